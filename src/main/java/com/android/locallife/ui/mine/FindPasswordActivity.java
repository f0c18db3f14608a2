/*
 * Password-recovery screen: the user enters a phone number, asks for a verification code, then
 * submits the code together with a new password typed twice. A single onClick tells the back
 * control, the code button and the submit button apart by view id. getPhoneCode checks the number,
 * starts a countdown on the code button and asks UserRepository.phoneCode for a code.
 * findPasswordRequest checks the number and both passwords locally before calling
 * UserRepository.findPassword, and it closes the screen only on success.
 */
package com.android.locallife.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.core.connection.base.BaseEntity;
import com.android.locallife.R;
import com.android.locallife.base.BaseActivity;
import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.UserRepository;
import com.android.locallife.data.entity.PhoneCodeEntity;
import com.android.locallife.utils.CommonUtils;
import com.android.locallife.utils.CountDownTimerUtils;
import com.android.locallife.widget.TitleView;

/**
 * 找回密码
 *
 */

public class FindPasswordActivity extends BaseActivity implements View.OnClickListener{


    private TitleView titleView;

    private EditText fp_mobile, fp_verification_code, fp_password, fp_password_again;
    private Button fp_get_verification_code, find_password;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);


        titleView = (TitleView)findViewById(R.id.title_view);
        // The activity itself is the back listener, so onClick has to recognise whatever view id
        // TitleView reports when its back control is pressed.
        titleView.setBackClickListener(this);

        fp_mobile = (EditText) findViewById(R.id.fp_mobile);
        fp_verification_code = (EditText) findViewById(R.id.fp_verification_code);
        fp_get_verification_code = (Button) findViewById(R.id.fp_get_verification_code);
        fp_get_verification_code.setOnClickListener(this);

        fp_password = (EditText)findViewById(R.id.fp_password);
        fp_password_again = (EditText)findViewById(R.id.fp_password_again);
        find_password = (Button)findViewById(R.id.find_password);
        find_password.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view id, and each branch reads the current field texts at the
        // moment of the click.
        if (v.getId() == R.id.iv_back){
            finish();
        }else if (v.getId() == R.id.fp_get_verification_code) {
            //获取验证码
            getPhoneCode(fp_mobile.getText().toString());
        }else if (v.getId() == R.id.find_password) {
            // Raw field texts are passed on as typed, and all validation happens inside
            // findPasswordRequest.
            findPasswordRequest(fp_mobile.getText().toString(), fp_verification_code.getText().toString(),
                    fp_password.getText().toString(), fp_password_again.getText().toString());
        }
    }

    /** 获取手机验证码 */
    public void getPhoneCode(String mobile) {
        // The empty check runs before the format check, so a blank field gets the "enter number"
        // toast rather than the "invalid number" one.
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(FindPasswordActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!CommonUtils.isPhoneLegal(mobile)) {
            Toast.makeText(FindPasswordActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The timer runs 60000 ms with a 1000 ms tick, which is 60 ticks. It starts before the
        // request is sent, so it runs whether or not the request succeeds. Each valid press
        // creates a new timer.
        final CountDownTimerUtils mVcTimer = new CountDownTimerUtils(fp_get_verification_code, 60000L, 1000L);
        mVcTimer.start();

        // Every callback is empty: the returned PhoneCodeEntity is not read, and a failure shows
        // nothing to the user.
        UserRepository.getInstance().phoneCode(mobile, new ConnectionCallBack<PhoneCodeEntity>(){
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(PhoneCodeEntity phoneCodeEntity) {

            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetworkError) {

            }

            @Override
            public void onEnd() {

            }

        });
    }


    /***
     * 找回密码的接口请求
     * @param mobile1  手机号
     * @param verification_code  验证码
     * @param password1          密码
     * @param password2          再次输入密码
     */
    public void findPasswordRequest(String mobile1, String verification_code, String password1,
                                    String password2){
        // Checks run in a fixed order: number present, number format, password present, password
        // length, passwords match. The verification code is not checked here and is sent exactly
        // as typed.
        if (TextUtils.isEmpty(mobile1)) {
            Toast.makeText(FindPasswordActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!CommonUtils.isPhoneLegal(mobile1)) {
            Toast.makeText(FindPasswordActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(password1)) {
            Toast.makeText(FindPasswordActivity.this, "请设置密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both bounds are inclusive: a password of 6 or 20 characters passes, while one of 5 or 21
        // characters fails.
        if (password1.length() < 6 || password1.length() > 20) {
            Toast.makeText(FindPasswordActivity.this, "请设置6-20位密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // password1 is known to be non-empty at this point, so calling equals on it cannot throw.
        // An empty confirmation simply fails the match.
        if (!password1.equals(password2)) {
            Toast.makeText(FindPasswordActivity.this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }

        // Both password entries are sent. Only success closes the screen, and the other callbacks
        // do nothing.
        UserRepository.getInstance().findPassword(mobile1, verification_code, password1, password2,
                new ConnectionCallBack<BaseEntity>(){

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable throwable, boolean isNetworkError) {

                    }

                    @Override
                    public void onEnd() {

                    }
                });

    }
}
