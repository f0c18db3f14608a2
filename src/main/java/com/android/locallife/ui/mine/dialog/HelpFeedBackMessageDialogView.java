/*
 * Shows a given message text in a dialog with a close button; the static show wraps it in a
 * CommonDialog so callers need only a Context and the text.
 */
package com.android.locallife.ui.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.locallife.R;
import com.android.locallife.widget.dialog.CommonDialog;
import com.android.locallife.widget.dialog.DialogView;

public class HelpFeedBackMessageDialogView implements DialogView {
    private String content;

    public HelpFeedBackMessageDialogView(String content) {
        this.content = content;
    }

    @Override
    public void initView(final Dialog dialog) {
        // Tapping the close view dismisses the dialog; nothing is reported back to the caller.
        dialog.findViewById(R.id.apprentice_rule_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView textView = dialog.findViewById(R.id.message_content);
        textView.setText(content);
    }

    public static void show(Context context, String content) {
        // Each call creates a fresh view and dialog.
        new CommonDialog(context, new HelpFeedBackMessageDialogView(content)).show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_help_feedback_message_view;
    }

    @Override
    public int getThemeResId() {
        return R.style.OpenBoxDialogStyle;
    }
}
