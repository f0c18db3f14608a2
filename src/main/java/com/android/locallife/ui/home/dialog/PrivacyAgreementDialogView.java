/*
 * Builds a privacy agreement dialog that can't be cancelled, whose agree and cancel buttons both
 * dismiss it and store true or false in ConfigManager. initView finds the content view first and
 * wires the buttons before calling setTextLight, which needs mContentView already set.
 * setTextLight rebuilds the layout's text with two clickable red, non-underlined ranges that both
 * open the user agreement route.
 */
package com.android.locallife.ui.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.locallife.R;
import com.android.locallife.manager.ConfigManager;
import com.android.locallife.widget.dialog.DialogView;

public class PrivacyAgreementDialogView implements DialogView {

    private TextView mContentView;
    @Override
    public int getLayoutId() {
        return R.layout.dialog_privacy_agreement;
    }

    @Override
    public void initView(final Dialog dialog) {
        // Back press and outside touches don't close it, so a choice is recorded only through the
        // buttons.
        dialog.setCancelable(false);

        mContentView = (TextView) dialog.findViewById(R.id.privacy_agreement_content_view);
        // 同意按钮
        dialog.findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ConfigManager.getInstance().setPrivacyAgreement(true);
            }
        });

        // 取消按钮
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ConfigManager.getInstance().setPrivacyAgreement(false);
            }
        });

        setTextLight(dialog.getContext());
    }

    @Override
    public int getThemeResId() {
        return R.style.Theme_AppCompat_Dialog_Alert;
    }


    /**
     *  对《用户协议》做高亮处理
     */
    private void setTextLight(final Context context) {
        SpannableStringBuilder spanable = new SpannableStringBuilder();
        // Starts from the text the layout put in the view, so the fixed offsets below only fit
        // that exact string; setSpan throws if an offset runs past its length.
        spanable.append(mContentView.getText());

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ARouter.getInstance().build("/mine/user_agreement").navigation();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.color_EB2222));
                ds.setUnderlineText(false);
            }
        };

        // Characters 26 up to, but not including, 34 become clickable; EXCLUSIVE_EXCLUSIVE keeps
        // the span from growing when text is inserted at either edge.
        spanable.setSpan(
                clickableSpan,
                26,
                34,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // A second span object is needed because setting the same instance again would move it
        // rather than add a second range.
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ARouter.getInstance().build("/mine/user_agreement").navigation();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.color_EB2222));
                ds.setUnderlineText(false);
            }
        };

        spanable.setSpan(
                clickableSpan2,
                35,
                41,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // LinkMovementMethod is what lets the spans receive taps; the transparent highlight stops
        // the tapped range from flashing a background.
        mContentView.setHighlightColor(Color.TRANSPARENT);
        mContentView.setMovementMethod(LinkMovementMethod.getInstance());
        mContentView.setText(spanable);
    }

}
