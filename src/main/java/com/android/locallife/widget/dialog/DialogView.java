/*
 * Supplies the theme, layout and view setup that CommonDialog uses.
 */
package com.android.locallife.widget.dialog;

import android.app.Dialog;

public interface DialogView {
    int getThemeResId();
    int getLayoutId();
    void initView(Dialog commonDialog);
}
