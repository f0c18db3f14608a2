/*
 * Builds a non-cancelable confirmation dialog showing an account name and an amount with a unit
 * suffix; confirm calls the withdraw listener and closes, cancel only closes.
 */
package com.android.locallife.ui.mine.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.android.locallife.R;
import com.android.locallife.widget.dialog.DialogView;

public class BalanceDialogView implements DialogView {
    private OnWithdrawListener listener;
    private String accountName;
    private String price;

    private TextView name;
    private TextView withdraw_money;

    public BalanceDialogView(String accountName, String price, OnWithdrawListener listener) {
        this.accountName = accountName;
        this.price = price;
        this.listener = listener;
    }

    @Override
    public void initView(final Dialog dialog) {
        // Back press and outside taps don't close the dialog, so the user has to pick one of the
        // two buttons.
        dialog.setCancelable(false);
        name = dialog.findViewById(R.id.name);
        withdraw_money = dialog.findViewById(R.id.withdraw_money);
        name.setText(accountName);
        // price is inserted exactly as given, so formatting such as decimal places is up to the
        // caller.
        withdraw_money.setText(price + "元");
        dialog.findViewById(R.id.btn_affirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The listener runs before dismiss, and the dialog closes even when no
                    // listener was given.
                    listener.onWithdraw();
                }

                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_balance;
    }

    @Override
    public int getThemeResId() {
        return R.style.Theme_AppCompat_Dialog_Alert;
    }

    public interface OnWithdrawListener {
        void onWithdraw();
    }
}
