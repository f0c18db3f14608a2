/*
 * Screen for changing the account password. A tap on the change button reads the three fields and
 * hands them to modPassword, which checks them locally and only sends a request through
 * MineRepository when every check passes. A tap on the forgot-password link opens
 * FindPasswordActivity instead. The loading view is visible only while the request is in flight.
 */
package com.android.locallife.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.core.connection.base.BaseEntity;
import com.android.locallife.R;
import com.android.locallife.base.BaseActivity;
import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.MineRepository;
import com.android.locallife.widget.LoadingView;
import com.android.locallife.widget.TitleView;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    private TitleView titleView;

    private EditText original_password;
    private EditText set_password;
    private EditText set_password_again;
    private Button change_password;
    private TextView forget_password;

    private LoadingView loading_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change);

        titleView = findViewById(R.id.title_view);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        original_password = findViewById(R.id.original_password);
        set_password = findViewById(R.id.set_password);
        set_password_again = findViewById(R.id.set_password_again);
        change_password = findViewById(R.id.change_password);
        change_password.setOnClickListener(this);
        forget_password = findViewById(R.id.forget_password);
        forget_password.setOnClickListener(this);

        loading_view = findViewById(R.id.loading_view);
    }


    /**
     * Both clickable views share this listener, so the view id decides which action runs.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.change_password) {
            String oldPass = original_password.getText().toString();
            String newPass = set_password.getText().toString();
            String confPass = set_password_again.getText().toString();
            modPassword(oldPass, newPass, confPass);
        } else if (v.getId() == R.id.forget_password) {
            Intent intent = new Intent();
            intent.setClass(ChangePasswordActivity.this, FindPasswordActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Checks run in order and the first failure shows its toast and stops, so only one message
     * appears per tap. For example, old "x", new "abc12", confirm "abc12" passes the two emptiness
     * checks but fails the length check, because 5 is below 6. Only the new password's length is
     * checked; the old one just has to be non-empty.
     */
    public void modPassword(String oldPass, String newPass, String confPass) {
        if (TextUtils.isEmpty(oldPass)) {
            Toast.makeText(ChangePasswordActivity.this, "请输入旧密码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(newPass)) {
            Toast.makeText(ChangePasswordActivity.this, "请输入新密码", Toast.LENGTH_SHORT).show();
        } else if (newPass.length() < 6 || newPass.length() > 20) {
            Toast.makeText(ChangePasswordActivity.this, "请设置6-20位新密码", Toast.LENGTH_SHORT).show();
        } else if (!confPass.equals(newPass)) {
            Toast.makeText(ChangePasswordActivity.this, "两次输入的新密码不一致", Toast.LENGTH_SHORT).show();
        } else {
            // The confirmation is sent as well even though it has already been matched locally.
            MineRepository.createRepository().modPassword(oldPass, newPass, confPass, new ConnectionCallBack<BaseEntity>() {
                @Override
                public void onStart() {
                    loading_view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(BaseEntity result) {
                    loading_view.setVisibility(View.GONE);
                    Toast.makeText(ChangePasswordActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                    finish();
                }

                // A failure only hides the loading view; no message is shown here, and the screen
                // stays open with the fields intact.
                @Override
                public void onFailure(Throwable throwable, boolean isNetworkError) {
                    loading_view.setVisibility(View.GONE);
                }

                @Override
                public void onEnd() {

                }
            });
        }
    }

}
