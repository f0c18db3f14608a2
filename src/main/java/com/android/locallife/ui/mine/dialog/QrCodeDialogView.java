/*
 * Shows a dialog whose image is loaded from the share-code address joined with the current user's
 * token, so the picture depends on who is logged in.
 */
package com.android.locallife.ui.mine.dialog;

import android.app.Dialog;
import android.widget.ImageView;

import com.android.core.imageloader.ImageLoaderCompact;
import com.android.locallife.R;
import com.android.locallife.manager.UserManager;
import com.android.locallife.utils.ServerAddressConstants;
import com.android.locallife.widget.dialog.DialogView;

public class QrCodeDialogView implements DialogView {
    @Override
    public void initView(final Dialog dialog) {
        ImageView shareCode = dialog.findViewById(R.id.apprentice_share_code);
        // The token is appended as-is, so the request is built from whatever getToken returns at
        // the moment the dialog opens.
        ImageLoaderCompact.getInstance().loadImage(ServerAddressConstants.MINE_APPRENTICE_SHARE_CODE_URL + UserManager.getInstance().getToken(), shareCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_apprentice_qrcode;
    }

    @Override
    public int getThemeResId() {
        return R.style.OpenBoxDialogStyle;
    }
}
