/*
 * Builds a dialog whose theme, layout and view setup all come from a supplied DialogView, so one
 * class serves many dialog designs.
 */
package com.android.locallife.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

public class CommonDialog extends Dialog {

    private DialogView dialogView;
    public CommonDialog(@NonNull Context context, DialogView dialogView) {
        super(context, dialogView.getThemeResId());
        this.dialogView = dialogView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(dialogView.getLayoutId());
        // Runs after setContentView so the setup code can find the views of the inflated layout.
        dialogView.initView(this);
    }
}
