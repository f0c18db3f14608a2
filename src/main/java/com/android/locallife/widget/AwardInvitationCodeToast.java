/*
 * Builds a custom centered long toast from an invitation-code award. The amount line shows either
 * money or coins, depending on the award type, followed by the award's title and description.
 */
package com.android.locallife.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.locallife.R;
import com.android.locallife.data.entity.InvitationCodeAwardEntity;
import com.android.locallife.type.AwardType;

/**
 * 填写邀请码的奖励提示，页面关闭后仍会显示
 */
public class AwardInvitationCodeToast {

    public static void showInvitationCodeToast(Activity activity, InvitationCodeAwardEntity.Data data) {
        // Inflated with a null parent, so the Toast itself sizes and places the view.
        View view = activity.getLayoutInflater().inflate(R.layout.toast_invitation_code_award, null);
        // An award_type equal to AwardType.MONEY's value shows money in yuan, for example money
        // 1.5 gives "+1.5元". Any other type shows integral as coins, for example "+100金币".
        String amount = AwardType.MONEY.getValue().equals(data.award_type) ? "+" + data.money + "元" : "+" + data.integral + "金币";
        ((TextView) view.findViewById(R.id.award_amount)).setText(amount);
        ((TextView) view.findViewById(R.id.award_title)).setText(data.title);
        ((TextView) view.findViewById(R.id.award_desc)).setText(data.desc);
        // Built on the application context, so the toast holds no reference to the activity.
        Toast toast = new Toast(activity.getApplicationContext());
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
}
