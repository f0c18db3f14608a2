/*
 * Screen that collects a feedback text and an email address and submits them through
 * MineRepository.addAdvise. The commit button's listener checks the opinion first and the email
 * second, and calls commitFeedback only when neither is empty. A successful response shows a toast
 * and closes the screen. The title bar's back control simply finishes the activity.
 */
package com.android.locallife.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.core.connection.base.BaseEntity;
import com.android.locallife.R;
import com.android.locallife.base.BaseActivity;
import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.MineRepository;
import com.android.locallife.widget.TitleView;

/**
 * HelpFeedbackActivity opens this screen by building the same path string through ARouter, so the
 * two strings must stay identical.
 */
@Route(path = "/mine/feedback")
public class FeedBackActivity extends BaseActivity{

    private TitleView title_view;

    private EditText feedback_opinion, feedback_email;
    private Button feedback_commit;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);

        title_view = (TitleView)findViewById(R.id.title_view);
        title_view.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        feedback_opinion = (EditText)findViewById(R.id.feedback_opinion);
        feedback_email = (EditText)findViewById(R.id.feedback_email);
        feedback_commit = (Button)findViewById(R.id.feedback_commit);

        feedback_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String feedbackopinion = feedback_opinion.getText().toString();
                // The checks stop at the first empty field, so with both fields blank only the
                // opinion prompt appears. Text made only of spaces is not empty and passes.
                if (TextUtils.isEmpty(feedbackopinion)){
                    Toast.makeText(FeedBackActivity.this, "请输入反馈意见", Toast.LENGTH_SHORT).show();
                    return;
                }

                String email = feedback_email.getText().toString();
                if (TextUtils.isEmpty(email)){
                    Toast.makeText(FeedBackActivity.this,"请输入邮箱",Toast.LENGTH_SHORT).show();
                    return;
                }
                commitFeedback(feedbackopinion, email);
            }
        });
    }



    /**
     * The repository call takes the email first and the feedback second, the reverse of this
     * method's parameter order. The start, failure and end callbacks are empty, so a failed submit
     * leaves the screen open without a message and the user can press commit again.
     */
    public void commitFeedback(String feedback,String email){
        MineRepository.createRepository().addAdvise(email, feedback, new ConnectionCallBack<BaseEntity>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseEntity response) {
                Toast.makeText(FeedBackActivity.this, "意见反馈成功", Toast.LENGTH_SHORT).show();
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
