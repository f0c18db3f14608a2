/*
 * Handles sign-in with a phone number and a verification code, plus a WEIXIN sign-in through
 * UMShareAPI. initView finds the input views and routes their clicks to onClick, which dispatches
 * by view id to getPhoneCode, login, wxLogin or the user agreement route. getPhoneCode checks the
 * number, starts a countdown on the code button and asks UserRepository to send a code. login
 * checks the number, the code and the agreement checkbox before it calls UserRepository.login. A
 * successful login stores the returned token and share code in UserManager and closes the host
 * activity.
 */
package com.android.locallife.ui.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.core.connection.base.exception.ErrorCodeException;
import com.android.locallife.LifeCircleApplication;
import com.android.locallife.R;
import com.android.locallife.base.BaseFragment;
import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.UserRepository;
import com.android.locallife.data.entity.LoginEntity;
import com.android.locallife.data.entity.PhoneCodeEntity;
import com.android.locallife.manager.UserManager;
import com.android.locallife.ui.mine.FindPasswordActivity;
import com.android.locallife.ui.mine.LoginActivity;
import com.android.locallife.utils.CommonUtils;
import com.android.locallife.utils.CountDownTimerUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class LoginFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private EditText et_login_mobile;
    private Button btn_login;
    private CheckBox ck_agreement;
    private TextView agreement_text;
    private ImageView iv_login_wx;
    private EditText login_verification_code;
    private TextView login_get_verification_code;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {

        et_login_mobile = root.findViewById(R.id.login_mobile);

        btn_login = root.findViewById(R.id.login);
        // The login button, the agreement checkbox and text, the WEIXIN icon and the code button
        // all use this fragment as their click listener.
        btn_login.setOnClickListener(this);

        ck_agreement = root.findViewById(R.id.agreement);
        ck_agreement.setOnClickListener(this);
        ck_agreement.setOnCheckedChangeListener(this);

        iv_login_wx = root.findViewById(R.id.login_wx);
        iv_login_wx.setOnClickListener(this);

        agreement_text = root.findViewById(R.id.agreement_text);
        agreement_text.setOnClickListener(this);

        login_verification_code = root.findViewById(R.id.login_verification_code);

        login_get_verification_code = root.findViewById(R.id.login_get_verification_code);
        login_get_verification_code.setOnClickListener(this);

        // The back arrow closes the host activity; getActivity() is checked because the fragment
        // may already be detached.
        root.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getActivity() != null) {
                    getActivity().finish();
                }

            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

        // Branches by view id; a click whose id has no branch has no effect.
        if (v.getId() == R.id.login) {

            // Passes the raw text of both fields, because all checks happen inside login.
            login(et_login_mobile.getText().toString(), login_verification_code.getText().toString());

        } else if (v.getId() == R.id.login_wx) {

            wxLogin();

        } else if (v.getId() == R.id.find_password) {

            Intent intent = new Intent();
            intent.setClass(getActivity(), FindPasswordActivity.class);
            startActivity(intent);

        } else if (v.getId() == R.id.agreement_text) {

            ARouter.getInstance().build("/mine/user_agreement").navigation();
        } else if (v.getId() == R.id.login_get_verification_code) {

            // Uses whatever is in the mobile field at the moment of the tap.
            getPhoneCode(et_login_mobile.getText().toString());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    public void getPhoneCode(String phone) {

        // An empty field gets its own prompt before the format check runs.
        if (TextUtils.isEmpty(phone)) {

            Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        // CommonUtils.isPhoneLegal decides which numbers are accepted; a rejected number returns
        // before the countdown starts, so no timer runs for it.
        if (!CommonUtils.isPhoneLegal(phone)) {

            Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        // The 60000 ms countdown ticks every 1000 ms, so 60 ticks; it starts before the request
        // and is ended if the request fails, so the user can ask again.
        final CountDownTimerUtils countDownTimer = new CountDownTimerUtils(login_get_verification_code, 60000, 1000);
        countDownTimer.start();
        UserRepository.getInstance().phoneCode(phone, new ConnectionCallBack<PhoneCodeEntity>() {

            @Override
            public void onSuccess(PhoneCodeEntity entity) {

                // Toasts in these callbacks use the application context because getActivity() may
                // be null by the time the response arrives.
                Toast.makeText(LifeCircleApplication.getInstance(), R.string.msg_code_successed, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetworkError) {
                // onFinish is called right after cancel, so whatever the timer does at its end
                // runs now instead of when the 60 seconds would have run out.
                countDownTimer.cancel();
                countDownTimer.onFinish();
                // An ErrorCodeException's message is shown as is; any other failure gets a generic
                // network message.
                Toast.makeText(LifeCircleApplication.getInstance(), throwable instanceof ErrorCodeException ? throwable.getMessage() : "获取验证码失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {

            }
        });
    }

    //验证码登录
    public void login(String phone, String verificationCode) {

        // Checks run in this order: number format, then a non-empty code, then the agreement box;
        // the first failure shows a toast and returns without sending a request.
        if (!CommonUtils.isPhoneLegal(phone)) {

            Toast.makeText(getActivity(), "请输入正确手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(verificationCode)) {

            Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }

        // Sign-in is refused until the agreement checkbox is ticked.
        if (!ck_agreement.isChecked()) {

            Toast.makeText(getActivity(), "请先阅读《本地乐享用户协议》", Toast.LENGTH_SHORT).show();
            return;
        }

        UserRepository.getInstance().login(phone, verificationCode, new ConnectionCallBack<LoginEntity>() {

            @Override
            public void onSuccess(LoginEntity entity) {

                if (entity != null) {
                    // Token and share code are saved only when an entity came back, but the
                    // activity below is closed either way.
                    UserManager.getInstance().saveToken(entity.token);
                    UserManager.getInstance().saveShareCode(entity.share_code);
                    Toast.makeText(LifeCircleApplication.getInstance(), R.string.login_successed, Toast.LENGTH_LONG).show();
                }
                // The null check covers a fragment that was detached before the response arrived.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            // Failure shows why and keeps the login screen open.
            @Override
            public void onFailure(Throwable throwable, boolean isNetworkError) {
                // Uses the same message rule as getPhoneCode: server text for an
                // ErrorCodeException, otherwise a generic network message.
                Toast.makeText(LifeCircleApplication.getInstance(), throwable instanceof ErrorCodeException ? throwable.getMessage() : "登录失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {

            }

        });

    }

    //微信登录
    public void wxLogin() {

        // The host activity is cast to LoginActivity and passed as the auth listener, so this
        // fragment must be hosted by LoginActivity or the cast throws ClassCastException; the
        // result goes to that activity, not to this fragment.
        UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, ((LoginActivity)getActivity()));

    }
}
