/*
 * Login screen that hosts LoginFragment and handles the result of a social-platform authorisation
 * delivered to onComplete from BaseAuthActivity. The returned profile map is copied into a
 * BindWxInfo and sent to MineRepository.bindPhone. A response carrying a token is saved through
 * UserManager as a login, while error code 3004 forwards the same BindWxInfo to the
 * /mine/bind/phone route. onEnd finishes the activity once the request ends.
 */
package com.android.locallife.ui.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.core.connection.base.exception.ErrorCodeException;
import com.android.locallife.R;
import com.android.locallife.base.BaseAuthActivity;
import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.MineRepository;
import com.android.locallife.data.entity.BindWxInfo;
import com.android.locallife.data.entity.LoginEntity;
import com.android.locallife.manager.UserManager;
import com.android.locallife.ui.mine.fragment.LoginFragment;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

@Route(path = "/mine/login")
public class LoginActivity extends BaseAuthActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        LoginFragment fragment = new LoginFragment();
        ft.replace(R.id.login_container, fragment);
        // commitAllowingStateLoss lets the commit go through even after the activity's state has
        // been saved. The cost is that the transaction can be lost if that saved state is later
        // restored.
        ft.commitAllowingStateLoss();

    }


    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // The base class handles the result first. The work below runs only when the platform
        // returned a data map.
        super.onComplete(platform, action, data);

        if (null != data) {
            // The object is final so the failure callback can pass this same instance to the
            // bind-phone screen.
            final BindWxInfo info = new BindWxInfo();
            // Each field is read from the platform's profile map by key, and a key the map lacks
            // leaves that field null.
            info.city = data.get("city");
            info.country = data.get("country");
            info.headimage = data.get("profile_image_url");
            info.nickname = data.get("name");
            info.openid = data.get("openid");
            info.privilege = data.get("");
            info.province = data.get("province");
            info.sex = data.get("gender");
            info.unionid = data.get("unionid");
            MineRepository.createRepository().bindPhone(info, new ConnectionCallBack<LoginEntity>(){
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(LoginEntity loginEntity) {
                    // A success without a token is ignored: nothing is saved and no toast appears,
                    // but onEnd still closes the screen.
                    if (loginEntity != null && !TextUtils.isEmpty(loginEntity.token)){
                        UserManager.getInstance().saveToken(loginEntity.token);
                        UserManager.getInstance().saveShareCode(loginEntity.share_code);
                        Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Throwable throwable, boolean isNetworkError) {
                    //code=3004时跳转绑定手机号页面
                    if (throwable != null && throwable instanceof ErrorCodeException){
                        ErrorCodeException ece = (ErrorCodeException)throwable;
                        // Only error code 3004 leads to the bind-phone route, which receives the
                        // profile as its "info" object. Every other failure just lets the request
                        // end.
                        if (ece.errorCode == 3004){
                            ARouter.getInstance().build("/mine/bind/phone").withObject("info", info).navigation();
                        }
                    }

                }

                @Override
                public void onEnd() {
                    // Finishing here removes the login screen once the request ends. If the
                    // bind-phone route was opened, that screen is left on top.
                    finish();
                }
            });

        }
    }

    @Override
    public void onCancel(SHARE_MEDIA formPlatform, int action) {
        super.onCancel(formPlatform, action);
    }

    @Override
    public void onError(SHARE_MEDIA formPlatform, int action, Throwable e) {
        super.onError(formPlatform, action, e);
    }

}
