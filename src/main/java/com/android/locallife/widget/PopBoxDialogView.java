/*
 * Shows a pop-up dialog built from a PopBoxEntity. getLayoutId and getThemeResId supply the layout
 * and style, and initView sizes the window, loads the entity image and wires the two clicks.
 * Tapping the image opens the detail route with the entity url and dismisses the dialog; the close
 * view only dismisses it.
 */
package com.android.locallife.widget;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.core.imageloader.ImageLoaderCompact;
import com.android.locallife.R;
import com.android.locallife.data.entity.PopBoxEntity;
import com.android.locallife.utils.DisplayUtil;
import com.android.locallife.widget.dialog.DialogView;

public class PopBoxDialogView implements DialogView {

    private View close;
    private ImageView image;
    private PopBoxEntity entity;

    public PopBoxDialogView(PopBoxEntity popBoxEntity) {
        this.entity = popBoxEntity;
    }

    @Override
    public void initView(Dialog view) {
        initDialogLayoutParams(view);
        image = (ImageView) view.findViewById(R.id.dialog_image);
        close = view.findViewById(R.id.dialog_close);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null or empty url the tap does nothing, so the dialog stays open.
                if (!TextUtils.isEmpty(entity.url)) {
                    //跳转
                    ARouter.getInstance().build("/home/activities/detail")
                            .withString("url", entity.url)
                            .navigation();
                    view.dismiss();
                }
            }
        });
        // The image is loaded from img when img is non-empty. Otherwise the view stays blank.
        if (!TextUtils.isEmpty(entity.img)) {
            ImageLoaderCompact.getInstance().loadImage(entity.img, image);
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.dismiss();
            }
        });
    }

    public void initDialogLayoutParams(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Doubling before dividing keeps the width at two thirds of the screen and the height at
        // twice that width; for a 1080 px screen, 2160 / 3 = 720 wide and 720 * 2 = 1440 high.
        int width = 2 * DisplayUtil.getScreenWidth(dialog.getContext());
        lp.width = width / 3;
        lp.height = width / 3 * 2;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public int getLayoutId() {
        // The layout must hold dialog_image as an ImageView and a dialog_close view, or the
        // lookups in initView fail.
        return R.layout.dialog_yiyuanorder;
    }

    @Override
    public int getThemeResId() {
        return R.style.OpenBoxDialogStyle;
    }
}
