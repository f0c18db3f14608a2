/*
 * A help-and-feedback message dialog titled with the contact-us string, read through the
 * application singleton so construction needs no context.
 */
package com.android.locallife.widget;

import com.android.locallife.LifeCircleApplication;
import com.android.locallife.R;
import com.android.locallife.ui.mine.dialog.HelpFeedBackMessageDialogView;

/**
 * 联系我们
 */
public class ContactUsDialogView extends HelpFeedBackMessageDialogView {

    public ContactUsDialogView() {
        super(LifeCircleApplication.getInstance().getString(R.string.contact_us));
    }
}
