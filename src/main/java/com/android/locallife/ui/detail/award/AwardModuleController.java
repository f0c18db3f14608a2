/*
 * Runs a five-count AwardTimer for an award token. When the timer finishes, it sends the token to
 * the award endpoint and shows the returned integral in an AwardCoinDialog. startTimer stores the
 * token and the timer callback reads it, so a later startTimer replaces the token the next request
 * uses. detach dismisses any open dialog and drops the Activity reference, after which
 * showAwardDialog does nothing.
 */
package com.android.locallife.ui.detail.award;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.android.core.connection.ConnectionManager;
import com.android.locallife.callback.CallBackObserver;
import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.apis.DetailApi;
import com.android.locallife.data.entity.AwardEntity;
import com.android.locallife.manager.CommonRequestParamManager;
import com.android.locallife.utils.Des3;
import com.android.locallife.utils.ServerAddressConstants;
import com.android.locallife.widget.AwardCoinDialog;

import java.util.HashMap;
import java.util.Map;

public class AwardModuleController {
    private Activity mActivity;
    private String awardToken;
    public AwardCoinDialog dialog;

    public AwardModuleController(Activity activity) {
        mActivity = activity;
    }

    /**
     * The field initializer runs before the constructor body; the callback reads the awardToken
     * field when the timer finishes, not when the timer is created.
     */
    public AwardTimer mTimer = new AwardTimer(5, new AwardTimer.TimerCallback() {
        @Override
        public void onFinish() {
            awardRequest(awardToken);
        }
    });

    public void startTimer(String awardToken) {
        this.awardToken = awardToken;
        mTimer.start();
    }

    public void resumeTimer() {
        mTimer.resume();
    }

    public void stopTimer() {
        mTimer.stop();
    }

    public void detach() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        mTimer.cancel();
        // With mActivity cleared, a network response arriving later shows no dialog.
        mActivity = null;
    }

    private void awardRequest(String awardToken) {

        try {
            Map<String, String> requestParams = new HashMap<>();

            // The shared request fields plus awardToken are serialized to a JSON string and passed
            // through Des3.encode into the single "p" parameter.
            JSONObject jsonObject = CommonRequestParamManager.getInstance().createJsonObject();
            jsonObject.put("awardToken", awardToken);

            requestParams.put("p", Des3.encode(jsonObject.toJSONString()));

            ConnectionManager.getInstance().newClassInsance(DetailApi.class).award(ServerAddressConstants.DETAIL_AWARD_URL, requestParams)
                    .compose(ConnectionManager.io_main())
                    .subscribe(new CallBackObserver(new ConnectionCallBack<AwardEntity>() {
                        @Override
                        public void onSuccess(AwardEntity response) {
                            // A null response shows nothing, and failures are ignored without a
                            // retry.
                            if (response != null) {
                                showAwardDialog(response.integral);
                            }
                        }

                        @Override
                        public void onFailure(Throwable error, boolean isNetWorkError) {

                        }
                    }));

        } catch (Exception e) {
            // Exceptions while building or encoding the request are printed and swallowed, so no
            // award request is sent.
            e.printStackTrace();
        }
    }

    public void showAwardDialog(final String num) {
        if (mActivity == null) {
            return;
        }
        // The dialog is handled on the UI thread. mActivity is checked again inside the Runnable
        // because detach may clear it before the Runnable runs.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any earlier dialog is dismissed first, so at most one award dialog stays open.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                if (mActivity != null) {
                    dialog = AwardCoinDialog.showAwardCoinToast(mActivity, num);
                }
            }
        });
    }
}
