/*
 * Help message dialog whose text is the apprentice rules string, read from the application
 * instance when it is constructed.
 */
package com.android.locallife.ui.mine.dialog;

import com.android.locallife.LifeCircleApplication;
import com.android.locallife.R;

/**
 * 收徒规则
 */
public class ApprenticeRuleDialogView extends HelpFeedBackMessageDialogView {

    public ApprenticeRuleDialogView() {
        super(LifeCircleApplication.getInstance().getString(R.string.apprentice_rule));
    }
}
