/*
 * Asks the server for a newer app version and shows an update dialog over the given activity when
 * one is offered. Unforced checks run at most once per saved date, while forced ones always reach
 * the server. The forced flag is passed on to the dialog view.
 */
package com.android.locallife.manager;

import android.app.Activity;

import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.MineRepository;
import com.android.locallife.data.entity.UpadteVersionEntity;
import com.android.locallife.ui.home.dialog.UpdateDialogView;
import com.android.locallife.utils.CommonUtils;
import com.android.locallife.utils.SharedPreferencesUtil;
import com.android.locallife.widget.dialog.CommonDialog;

/**
 * 升级
 */

public class UpdaterManager {

    public Activity activity;

    public UpdaterManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * 升级
     *
     * @param isForce 是否强制更新
     */
    public void updateVersion(final boolean isForce) {
        // A non-forced check returns early when today's date string equals the update date saved
        // in preferences.
        if (!isForce) {
            String date = CommonUtils.getNowTime2String(null);
            if (date.equals(SharedPreferencesUtil.getUpdateDate(activity))) {
                return;
            }
        }
        MineRepository.createRepository()
                .updateVersion(CommonUtils.getChannel(activity), CommonUtils.getVersionCode(activity), new ConnectionCallBack<UpadteVersionEntity>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onEnd() {

                    }

                    @Override
                    public void onSuccess(UpadteVersionEntity data) {
                        updateDialog(isForce, data);
                    }

                    @Override
                    public void onFailure(Throwable throwable, boolean isNetworkError) {
                    }
                });
    }

    private void updateDialog(boolean isForce, UpadteVersionEntity updateVersionNetBean) {
        // A null response, or one with isUpdate false, shows nothing.
        if (updateVersionNetBean != null && updateVersionNetBean.isUpdate) {
            CommonDialog dialog = new CommonDialog(activity, new UpdateDialogView(isForce, updateVersionNetBean));
            dialog.show();
        }
    }

}
