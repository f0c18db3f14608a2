/*
 * Shows the settings screen. One onClick handler dispatches every row by view id. The rows open
 * the change password, about and user agreement screens, clear the image disk cache, run the
 * update check and log out. On creation the screen fills in the current cache size and the app
 * version name. The message switch checkbox reports to onCheckedChanged.
 */
package com.android.locallife.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.core.connection.base.BaseEntity;
import com.android.core.imageloader.ImageLoaderCompact;
import com.android.locallife.R;
import com.android.locallife.base.BaseActivity;
import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.UserRepository;
import com.android.locallife.manager.UpdaterManager;
import com.android.locallife.manager.UserManager;
import com.android.locallife.utils.CommonUtils;
import com.android.locallife.widget.TitleView;

/**
 * 设置
 */
@Route(path = "/mine/setting")
public class SettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private TitleView titleView;

    private FrameLayout setting_change_password;
    private FrameLayout setting_font_size;
    private FrameLayout setting_clear_cache;
    private FrameLayout setting_about;
    private TextView setting_cache_size;
    private Button setting_logout;
    private FrameLayout setting_upadte;
    private TextView setting_version;
    /**
     * Created at the end of onCreate and used only by the update row.
     */
    private UpdaterManager updaterManager;

    private CheckBox setting_message_switch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        titleView = (TitleView) findViewById(R.id.title_view);
        // Back clicks go to the shared onClick, which finishes only when the clicked view's id is
        // R.id.iv_back.
        titleView.setBackClickListener(this);

        setting_change_password = (FrameLayout) findViewById(R.id.setting_change_password);
        setting_change_password.setOnClickListener(this);
        setting_font_size = (FrameLayout) findViewById(R.id.setting_font_size);
        setting_font_size.setOnClickListener(this);
        setting_clear_cache = (FrameLayout) findViewById(R.id.setting_clear_cache);
        setting_clear_cache.setOnClickListener(this);
        setting_about = (FrameLayout) findViewById(R.id.setting_about);
        setting_about.setOnClickListener(this);
        setting_logout = (Button) findViewById(R.id.setting_logout);
        setting_logout.setOnClickListener(this);
        setting_cache_size = (TextView) findViewById(R.id.setting_cache_size);
        // The cache size is read only here. After a clear, the label is set to "0M" directly
        // instead of being read again.
        setting_cache_size.setText(ImageLoaderCompact.getInstance().getCacheSize(this));

        // No field is kept for this row; onClick recognises it by its id alone.
        findViewById(R.id.setting_agreement).setOnClickListener(this);//用户协议

        setting_upadte = (FrameLayout) findViewById(R.id.setting_upadte);
        setting_upadte.setOnClickListener(this);
        setting_version = (TextView) findViewById(R.id.setting_version);
        setting_version.setText(CommonUtils.getVersionName(this));

        setting_message_switch = (CheckBox) findViewById(R.id.setting_message_switch);
        setting_message_switch.setOnCheckedChangeListener(this);

        updaterManager = new UpdaterManager(this);
    }


    @Override
    public void onClick(View v) {
        // Each branch compares the clicked view's id, and an id that matches no branch does
        // nothing.
        if (v.getId() == R.id.setting_change_password) {   //修改密码
            Intent intent = new Intent();
            intent.setClass(this, ChangePasswordActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.setting_font_size) {  //字体大小

        } else if (v.getId() == R.id.setting_clear_cache) {  //清除缓存
            // The disk cache is cleared before the toast and the "0M" label, so the label changes
            // only after the clear call returns.
            ImageLoaderCompact.getInstance().clearImageDiskCache(this);
            Toast.makeText(this, "清理成功", Toast.LENGTH_SHORT).show();
            setting_cache_size.setText("0M");
        } else if (v.getId() == R.id.setting_about) {  //关于
            Intent intent = new Intent();
            intent.setClass(this, AboutActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.setting_agreement) {//用户协议
            // Opens UserAgreementActivity through its route path instead of through an explicit
            // Intent.
            ARouter.getInstance().build("/mine/user_agreement").navigation();
        } else if (v.getId() == R.id.setting_logout) {  //注销退出
            unLogin();
        } else if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.setting_upadte) {
            updaterManager.updateVersion(true);
        }
    }

    /**
     * Login cookies are cleared locally before the server call, so they are gone even if the
     * request fails. Only success navigates home and closes this screen. On failure the user stays
     * here and is told.
     */
    public void unLogin() {
        UserManager.getInstance().clearAllLoginCookie(this);
        UserRepository.getInstance().unLogin(new ConnectionCallBack<BaseEntity>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseEntity entity) {
                // On success the home route is opened in a new task with the extra "page" set to
                // "home". This screen is then finished so that back navigation does not return to
                // settings.
                ARouter.getInstance().build("/main/home").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).withString("page", "home").navigation();
                finish();
            }

            @Override
            public void onFailure(Throwable e, boolean isNetworkError) {
                Toast.makeText(SettingActivity.this, "退出登录失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd() {

            }
        });
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
