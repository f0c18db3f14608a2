/*
 * Shows a bottom-anchored, cancelable input for a new nickname and passes the entered text to the
 * listener when the send button is tapped. Empty input keeps the dialog open and shows a short
 * toast instead.
 */
package com.android.locallife.ui.mine.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.locallife.R;
import com.android.locallife.widget.dialog.DialogView;

public class ModNickNameDialogView implements DialogView {
    public ModNickNameListener mListener;

    public ModNickNameDialogView(ModNickNameListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void initView(final Dialog dialog) {
        // Back press and outside taps can close it without the listener being called.
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(attributes);
        final EditText et_nickname = dialog.findViewById(R.id.et_nickname);
        TextView tv_nickname_send = dialog.findViewById(R.id.tv_nickname_send);
        tv_nickname_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    String nickname = et_nickname.getText().toString();
                    // TextUtils.isEmpty treats only zero-length text as empty, so a name made of
                    // spaces passes through unchanged.
                    if (TextUtils.isEmpty(nickname)) {
                        Toast.makeText(dialog.getContext(), "昵称不能为空！", Toast.LENGTH_SHORT).show();
                        // Returning here skips dismiss, leaving the dialog open for correction.
                        return;
                    }
                    mListener.onModNickName(nickname);
                }
                // Reached after a successful callback, or at once when there is no listener, in
                // which case the text is not checked.
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.nickname_mod_layout;
    }

    @Override
    public int getThemeResId() {
        return R.style.dialog_bottom_full;
    }

    public interface ModNickNameListener {
        void onModNickName(String name);
    }
}
