/*
 * Invitation-code screen. When it opens, it asks MineRepository whether the user already has a
 * share code; if so, it shows that code and hides the input area. Otherwise the user types a code
 * and presses the gift button, which rejects an empty field and calls bindInvitationCode. Both
 * requests drive the same LoadingView, showing it in onStart and dismissing it from their result
 * callbacks. A bind response that carries a toast shows the award through AwardInvitationCodeToast
 * and closes the screen.
 */
package com.android.locallife.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.locallife.R;
import com.android.locallife.base.BaseActivity;
import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.MineRepository;
import com.android.locallife.data.entity.FindInvitationCodeEntity;
import com.android.locallife.data.entity.InvitationCodeAwardEntity;
import com.android.locallife.widget.AwardInvitationCodeToast;
import com.android.locallife.widget.LoadingView;

@Route(path = "/mine/invitation")
public class InvitationCodeActivity extends BaseActivity{

    private EditText input_invitation_code;
    private Button get_gift;

    private LoadingView loadingView;

    private LinearLayout find_invitation_code_container, input_invitation_code_container;
    private TextView find_invitation_code;  //已获取的邀请码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_code);
        input_invitation_code = (EditText)findViewById(R.id.input_invitation_code);
        get_gift = (Button)findViewById(R.id.get_gift);
        get_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String invitation_code = input_invitation_code.getText().toString();
                // Only emptiness is checked here. Any other text, including spaces alone, is sent
                // as typed.
                if (TextUtils.isEmpty(invitation_code)){
                    Toast.makeText(InvitationCodeActivity.this, "邀请码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                bindInvitationCode(invitation_code);
            }
        });

        loadingView = (LoadingView) findViewById(R.id.loading_view);
        find_invitation_code_container = (LinearLayout)findViewById(R.id.find_invitation_code_container);
        input_invitation_code_container = (LinearLayout)findViewById(R.id.input_invitation_code_container);
        find_invitation_code = (TextView) findViewById(R.id.find_invitation_code);

        // This call sits at the end of onCreate so that every view its callbacks touch has already
        // been looked up.
        findInvitationCode();
    }




    /**
     * Loading is dismissed in onSuccess and onFailure, and in onEnd for any other answer.
     */
    public void bindInvitationCode(String invitation_code){
        MineRepository.createRepository().bindInvitationCode(invitation_code, new ConnectionCallBack<InvitationCodeAwardEntity>(){

            @Override
            public void onStart() {
                loadingView.showLoading();

            }

            @Override
            public void onSuccess(InvitationCodeAwardEntity response) {
                // Only a response carrying a toast shows the award and closes the screen. Any other
                // success leaves the screen as it is.
                if (response != null){
                    if (response.toast != null){
                        AwardInvitationCodeToast.showInvitationCodeToast(InvitationCodeActivity.this, response.toast);
                        loadingView.dismissLoading();
                        finish();
                    }

                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetworkError) {
                loadingView.dismissLoading();
            }

            @Override
            public void onEnd() {
                loadingView.dismissLoading();
            }
        });
    }


    /**
     * Asks for the user's existing share code. With a non-empty code, the found-code container is
     * shown and the input container is hidden. With a null response or an empty code, both
     * containers keep the visibility they had.
     */
    public void findInvitationCode(){
        MineRepository.createRepository().findInvitationCode(new ConnectionCallBack<FindInvitationCodeEntity>(){
            @Override
            public void onStart() {
                loadingView.showLoading();
            }

            @Override
            public void onSuccess(FindInvitationCodeEntity response) {
                if (response != null){
                    if (!TextUtils.isEmpty(response.share_code)){
                        find_invitation_code.setText(response.share_code);
                        find_invitation_code_container.setVisibility(View.VISIBLE);
                        input_invitation_code_container.setVisibility(View.GONE);
                    }
                }
                // The loading view is dismissed on every success, whether or not a code was found.
                // Because onEnd is empty here, only onSuccess and onFailure dismiss it, unlike in
                // bindInvitationCode.
                loadingView.dismissLoading();
            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetworkError) {
                loadingView.dismissLoading();
            }

            @Override
            public void onEnd() {

            }

        });
    }
}
