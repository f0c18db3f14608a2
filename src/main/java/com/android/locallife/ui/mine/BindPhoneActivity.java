/*
 * Finishes a login by binding a phone number to the WeChat account described by the injected
 * BindWxInfo. onCreate injects info and shows its avatar and nickname when present. The
 * verification-code button validates the number, starts a 60-second countdown on itself and
 * requests an SMS code. The bind button validates the number and code, writes both into info and
 * sends it to MineRepository.bindPhone. A successful bind stores the returned token and share code
 * in UserManager and closes the screen.
 */
package com.android.locallife.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.core.imageloader.ImageLoaderCompact;
import com.android.locallife.LifeCircleApplication;
import com.android.locallife.R;
import com.android.locallife.base.BaseActivity;
import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.MineRepository;
import com.android.locallife.data.UserRepository;
import com.android.locallife.data.entity.BindWxInfo;
import com.android.locallife.data.entity.LoginEntity;
import com.android.locallife.data.entity.PhoneCodeEntity;
import com.android.locallife.manager.UserManager;
import com.android.locallife.utils.CommonUtils;
import com.android.locallife.utils.CountDownTimerUtils;

/**
 * 绑定手机
 */
@Route(path = "/mine/bind/phone")
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener{

    private ImageView header;
    private TextView nickName;
    private EditText et_phone;
    private EditText et_code;
    private TextView get_verification_code;
    private Button bind_phone;
    /**
     * Stays null when the intent has no usable extra; bindPhone checks for that before sending.
     */
    @Autowired
    public BindWxInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        // Injection has to run before the null check on info further down in onCreate.
        ARouter.getInstance().inject(this);

        View title_view = findViewById(R.id.title_view);
        // The listener sits on the whole title view, so tapping anywhere on it closes the screen.
        title_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        header = (ImageView) findViewById(R.id.bind_phone_header);
        nickName = (TextView) findViewById(R.id.bind_nickname);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.bind_verification_code);
        get_verification_code = (TextView) findViewById(R.id.bind_get_verification_code);
        get_verification_code.setOnClickListener(this);
        bind_phone =  (Button) findViewById(R.id.bind_phone);
        bind_phone.setOnClickListener(this);

        // Without info the header and nickname keep their layout defaults; binding is still
        // refused later in bindPhone.
        if(info != null){
            // The avatar is drawn as a circle with a 2.0 border in the white colour resource.
            ImageLoaderCompact.getInstance().loadCircleBorderImage(info.headimage, 0, header, 2.0F, getResources().getColor(R.color.white));
            nickName.setText(info.nickname);
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.bind_get_verification_code){
            getPhoneCode(et_phone.getText().toString());
        }else if(view.getId() == R.id.bind_phone){
            bindPhone(et_phone.getText().toString(),et_code.getText().toString());
        }
    }

    public void getPhoneCode(String number){
        // The empty check runs first, so an empty field gets "enter phone number" rather than the
        // format message from CommonUtils.isPhoneLegal.
        if(TextUtils.isEmpty(number)){
            Toast.makeText(this,"请输入手机号",Toast.LENGTH_SHORT).show();
            return;
        }else if(!CommonUtils.isPhoneLegal(number)){
            Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
            return;
        }

        //发送验证码倒计时
        CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(get_verification_code, 60000, 1000);
        // The countdown starts before the request is sent and is not stopped by its outcome, so
        // after a failed request the user still waits the full 60000 ms, ticking every 1000 ms,
        // before asking again.
        countDownTimerUtils.start();

        UserRepository.getInstance().phoneCode(number, new ConnectionCallBack<PhoneCodeEntity>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(PhoneCodeEntity entity) {

            }

            @Override
            public void onFailure(Throwable exception, boolean isNetworkError) {

            }

            @Override
            public void onEnd() {

            }
        });
    }

    public void bindPhone(String number, String code){
        // Validation order is number present, number well-formed, then code present; only the
        // first failing check shows its message.
        if(TextUtils.isEmpty(number)){
            Toast.makeText(this,"请输入手机号",Toast.LENGTH_SHORT).show();
            return;
        }else if(!CommonUtils.isPhoneLegal(number)){
            Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
            return;
        }else if(TextUtils.isEmpty(code)){
            Toast.makeText(this,"请输入验证码",Toast.LENGTH_SHORT).show();
            return;
        }

        // Checked only after the inputs pass validation, so the user is sent back to log in again
        // only when the form is otherwise complete.
        if (info == null) {
            // 没有微信授权信息可绑定，回到登录页重新授权
            Toast.makeText(this, "请重新微信登录", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The phone number and code are written into the injected object itself, so one BindWxInfo
        // carries the WeChat data and the phone details in the request, and each retry overwrites
        // the previous values.
        info.phone_number = number;
        info.code = code;

        MineRepository.createRepository().bindPhone(info, new ConnectionCallBack<LoginEntity>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(LoginEntity entity) {
                if(entity != null){
                    UserManager.getInstance().saveToken(entity.token);
                    UserManager.getInstance().saveShareCode(entity.share_code);
                    // The toast uses the application context because this activity finishes right
                    // after showing it.
                    Toast.makeText(LifeCircleApplication.getInstance(),R.string.login_successed,Toast.LENGTH_LONG).show();
                }

                finish();
            }

            @Override
            public void onFailure(Throwable exception, boolean isNetworkError) {

            }

            @Override
            public void onEnd() {

            }
        });
    }
}
