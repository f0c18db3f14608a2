package com.android.locallife.widget;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.android.locallife.R;
import com.android.locallife.widget.dialog.DialogView;

/**
 * 联系我们
 */
public class ContactUsDialogView implements DialogView {

    @Override
    public void initView(final Dialog dialog) {
        dialog.findViewById(R.id.apprentice_rule_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ((TextView) dialog.findViewById(R.id.message_content)).setText(R.string.contact_us);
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
