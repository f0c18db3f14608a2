/*
 * Screen that binds a WeChat account to a typed real name. Tapping the authorize text asks the
 * Umeng SDK for WeChat platform info, with this activity as the listener; the result arrives in
 * onComplete and is kept in data. Tapping bind checks that a name was typed and that data is
 * non-empty, and only then does bindAccount send both to MineRepository. The name field is
 * prefilled from the injected entity when it already holds a WeChat real name.
 */
package com.android.locallife.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.core.connection.base.BaseEntity;
import com.android.core.connection.base.exception.ErrorCodeException;
import com.android.locallife.R;
import com.android.locallife.base.BaseAuthActivity;
import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.MineRepository;
import com.android.locallife.data.entity.PayInfoEntity;
import com.android.locallife.widget.LoadingView;
import com.android.locallife.widget.TitleView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

@Route(path = "/mine/bind_wx")
public class BindWxActivity extends BaseAuthActivity implements View.OnClickListener {

    private TitleView titleView;
    private LoadingView loading_view;
    private Button btn_bind;
    private EditText user_name;
    private TextView wx_auth;

    /**
     * Authorization result from onComplete; null until the user authorizes, and onClick refuses to
     * bind while it is null or empty.
     */
    public Map<String, String> data;
    @Autowired
    public PayInfoEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_wx);
        // Must run before entity is read below. Without a SerializationService, entity stays null
        // and the wechat_realname read throws.
        ARouter.getInstance().inject(this);
        titleView = findViewById(R.id.title_view);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        loading_view = findViewById(R.id.loading_view);
        user_name = findViewById(R.id.user_name);

        wx_auth = findViewById(R.id.wx_auth);
        wx_auth.setOnClickListener(this);
        btn_bind = findViewById(R.id.btn_bind);
        btn_bind.setOnClickListener(this);

        // Prefill only when a real name is present; otherwise the field keeps whatever the layout
        // gives it.
        if (!TextUtils.isEmpty(entity.wechat_realname)) {
            user_name.setText(entity.wechat_realname);
        }
    }

    /**
     * Sends the platform key "wechat", the name and the stored authorization map. The loading view
     * is shown in onStart and hidden on either outcome; success shows a toast and closes the
     * screen.
     */
    public void bindAccount(String realName) {
        MineRepository.createRepository().bindWX("wechat", realName, data, new ConnectionCallBack<BaseEntity>() {
            @Override
            public void onStart() {
                loading_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(BaseEntity result) {
                loading_view.setVisibility(View.GONE);
                Toast.makeText(BindWxActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetworkError) {
                loading_view.setVisibility(View.GONE);
                // Only error code 3003 closes the screen; any other failure just hides the loading
                // view and leaves the user here to try again.
                if (throwable != null && throwable instanceof ErrorCodeException) {
                    ErrorCodeException exception = (ErrorCodeException) throwable;
                    if (exception.errorCode == 3003) {
                        finish();
                    }
                }

            }

            @Override
            public void onEnd() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_bind) {
            String realName = user_name.getText().toString();
            if (TextUtils.isEmpty(realName)) {
                Toast.makeText(this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
            } else if (data == null || data.size() == 0) {
                wx_auth.setText("去授权");
                Toast.makeText(this, "请微信授权", Toast.LENGTH_SHORT).show();
            } else {
                bindAccount(realName);
            }
        } else if (v.getId() == R.id.wx_auth) {
            bindWx();
        }
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        super.onComplete(platform, action, data);
        this.data = data;
        wx_auth.setText("已授权");
    }

    public void bindWx() {
        // Passing this as the listener routes the result back into onComplete.
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, this);
    }


}
