/*
 * Shows a titleless dialog with the awarded coin count and closes it itself after SHOW_TIME
 * milliseconds. The private constructor makes the static factory the only way in, which fixes the
 * order: show first, then schedule the dismiss.
 */
package com.android.locallife.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.android.locallife.R;

/**
 * 阅读奖励提示：显示获得的金币数，2 秒后自动关闭
 */
public class AwardCoinDialog extends Dialog {
    private static final long SHOW_TIME = 2000;
    private final String coins;

    private AwardCoinDialog(Activity activity, String coins) {
        super(activity, R.style.OpenBoxDialogStyle);
        this.coins = coins;
    }

    /**
     * Returns the shown dialog, so the caller can still dismiss it early.
     */
    public static AwardCoinDialog showAwardCoinToast(Activity activity, String coins) {
        final AwardCoinDialog dialog = new AwardCoinDialog(activity, coins);
        dialog.show();
        // The dismiss is posted on the decor view, which exists once show() has run. The isShowing
        // check skips it when the user already closed the dialog.
        dialog.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) dialog.dismiss();
            }
        }, SHOW_TIME);
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the window refuses the feature
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_award_coin);
        ((TextView) findViewById(R.id.award_coin_count)).setText("+" + coins + "金币");
    }
}
