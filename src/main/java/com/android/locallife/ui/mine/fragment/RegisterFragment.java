/*
 * Registration form with phone, verification code, password, repeated password and invitation
 * code. onClick reads the fields as strings and hands them to getPhoneCode or register. Both
 * methods check the input locally, show a toast and return at the first failed check, and only
 * then call UserRepository. Requesting a code starts a 60-second countdown on the get-code text
 * before the request is sent. Neither request changes the screen on success; only a registration
 * failure is reported.
 */
package com.android.locallife.ui.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.core.connection.base.BaseEntity;
import com.android.core.connection.base.exception.ErrorCodeException;
import com.android.locallife.LifeCircleApplication;
import com.android.locallife.R;
import com.android.locallife.base.BaseFragment;
import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.UserRepository;
import com.android.locallife.data.entity.PhoneCodeEntity;
import com.android.locallife.utils.CommonUtils;
import com.android.locallife.utils.CountDownTimerUtils;

public class RegisterFragment extends BaseFragment implements View.OnClickListener {

    private EditText register_mobile;
    private EditText register_verification_code;
    private TextView register_get_verification_code;
    private EditText register_password;
    private EditText register_password_again;
    private EditText register_invitation_code;
    private Button register;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {


        register_mobile = (EditText) view.findViewById(R.id.register_mobile);

        register_verification_code = (EditText) view.findViewById(R.id.register_verification_code);

        register_get_verification_code = (TextView) view.findViewById(R.id.register_get_verification_code);

        register_password = (EditText) view.findViewById(R.id.register_password);

        register_password_again = (EditText) view.findViewById(R.id.register_password_again);

        register_invitation_code = (EditText) view.findViewById(R.id.register_invitation_code);

        register = (Button) view.findViewById(R.id.register);
        register.setOnClickListener(this);

        register_get_verification_code.setOnClickListener(this);

        // The agreement link opens the user agreement route; it is handled here rather than in
        // onClick.
        view.findViewById(R.id.agreement_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/mine/user_agreement").navigation();
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Field values are read at tap time, so the latest typed text is used.
        if (v.getId() == R.id.register_get_verification_code) {
            String phone = register_mobile.getText().toString();
            getPhoneCode(phone);
        } else if (v.getId() == R.id.register) {
            register(register_mobile.getText().toString(),
                    register_verification_code.getText().toString(),
                    register_password.getText().toString(),
                    register_password_again.getText().toString(),
                    register_invitation_code.getText().toString());
        }
    }

    /**
     * Checks the phone number, starts the countdown, then requests a code.
     */
    public void getPhoneCode(String phone) {
        // Empty input and input that CommonUtils.isPhoneLegal rejects get different prompts, and
        // neither sends a request.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        } else if (!CommonUtils.isPhoneLegal(phone)) {
            Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // 60000 ms in total with a 1000 ms tick gives 60 ticks on the get-code text view. A new
        // timer is created on each accepted tap.
        CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(register_get_verification_code, 60000, 1000);
        // Started before the request, so the countdown runs even if the request then fails.
        countDownTimerUtils.start();
        // All callbacks are empty, so neither the result nor an error is shown to the user.
        UserRepository.getInstance().phoneCode(phone, new ConnectionCallBack<PhoneCodeEntity>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(PhoneCodeEntity entity) {


            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) {

            }

            @Override
            public void onEnd() {

            }
        });
    }

    /**
     * Checks run in order: phone, then password, then the repeated password. The verification and
     * invitation codes are not checked here and are sent as typed.
     */
    public void register(String phone, String verification_code, String password, String password_again, String invitation_code) {
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        } else if (!CommonUtils.isPhoneLegal(phone)) {
            Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(getActivity(), "请设置密码", Toast.LENGTH_SHORT).show();
            return;
        } else if (password.length() < 6 || password.length() > 20) {
            Toast.makeText(getActivity(), "请设置6-20位密码", Toast.LENGTH_SHORT).show();
            return;
        }

        // Compares the raw strings exactly. An empty second field with a valid password stops
        // here.
        if (!password.equals(password_again)) {
            Toast.makeText(getActivity(), "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }

        // Sends both password fields to the repository along with the other values.
        UserRepository.getInstance().register(phone, verification_code, password, password_again, invitation_code, new ConnectionCallBack<BaseEntity>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseEntity entity) {

            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) {
                // The application context lets the toast show even if the fragment has been
                // detached. An ErrorCodeException shows its own message; any other failure shows a
                // generic network prompt.
                Toast.makeText(LifeCircleApplication.getInstance(), e instanceof ErrorCodeException ? e.getMessage() : "注册失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd() {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        // The layout must provide every register field id used in initView.
        return R.layout.fragment_register;
    }
}
