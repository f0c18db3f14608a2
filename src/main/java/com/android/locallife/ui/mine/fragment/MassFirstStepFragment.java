/*
 * First screen of a stepped flow hosted by MassIntroduceActivity. It shows an image fetched from a
 * server URL with the user's token appended and lets the user save that image to storage. The save
 * button writes the image as qrcode.png and reports the result with a toast. The next button asks
 * the activity to switch from the "first" fragment to the "second".
 */
package com.android.locallife.ui.mine.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.core.imageloader.ImageLoaderCompact;
import com.android.core.imageloader.listener.ImageSaveListener;
import com.android.locallife.R;
import com.android.locallife.base.BaseFragment;
import com.android.locallife.manager.UserManager;
import com.android.locallife.ui.mine.MassIntroduceActivity;
import com.android.locallife.utils.ServerAddressConstants;

public class MassFirstStepFragment extends BaseFragment {

    public MassIntroduceActivity mActivity;
    public ImageView mass_first_step_top_img;
    public TextView saveImg;
    public TextView nextStep;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mass_first_step;
    }

    @Override
    protected void initView(View root, final Bundle savedInstanceState) {
        // The cast requires MassIntroduceActivity as host; the save callbacks and the next-step
        // click both use this reference.
        mActivity = (MassIntroduceActivity) getActivity();

        mass_first_step_top_img = root.findViewById(R.id.mass_first_step_top_img);

        // The same URL, made of the constant plus the token, is used again for saving, so the
        // saved file is the image shown here.
        ImageLoaderCompact.getInstance().loadImage(ServerAddressConstants.MINE_MASS_FIRST_STEP_URL +
                UserManager.getInstance().getToken(), mass_first_step_top_img);

        saveImg = root.findViewById(R.id.btn_img_save);
        saveImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping save greys this button and gives the next button its active background.
                // nextStep is assigned further down in initView, which works because clicks arrive
                // only after initView returns.
                saveImg.setBackgroundResource(R.drawable.button_grey_bg);
                nextStep.setBackgroundResource(R.drawable.button_bg);

                // Uses external storage when it is mounted and a fixed fallback path otherwise;
                // the folder ends with a slash because the file name is appended directly, both
                // here and in the success toast.
                final String SAVE_REAL_PATH = (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) ?
                        Environment.getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard") + "/wunew/savePic/";

                // Always writes the file name qrcode.png into SAVE_REAL_PATH.
                ImageLoaderCompact.getInstance().saveImage(getActivity(), ServerAddressConstants.MINE_MASS_FIRST_STEP_URL +
                        UserManager.getInstance().getToken(), SAVE_REAL_PATH, "qrcode.png", new ImageSaveListener() {
                    @Override
                    public void onSaveSuccess() {

                        // Save callbacks may arrive off the main thread, so the toast is posted to
                        // the UI thread. mActivity stays set when the user has left the screen.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mActivity, "保存成功：" + SAVE_REAL_PATH + "qrcode.png", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onSaveFail() {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mActivity, "保存失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        });

        nextStep = root.findViewById(R.id.btn_next_step);
        nextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tags name the fragment to leave and the one to show; MassIntroduceActivity
                // maps them to fragments.
                mActivity.switchFragment("first", "second");
            }
        });
    }

    @Override
    protected void initData() {

    }
}
