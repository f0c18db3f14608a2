/*
 * Shows the user center: the account name, the avatar, the coin, small_chang and total income
 * counts, and a set of entries that open other screens. initView finds the views and makes the
 * fragment the click handler for each one. initData sets up the retry hook and sends the first
 * request, which shows the loading overlay. onResume sends a silent request on every resume after
 * the first one, using isLoadSucessed as a first-resume flag. Both request paths store the latest
 * UserCenterEntity in entity and draw it through showContent. A tap on the header passes that
 * stored entity to the personal info screen.
 */
package com.android.locallife.ui.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.core.imageloader.ImageLoaderCompact;
import com.android.locallife.R;
import com.android.locallife.base.BaseFragment;
import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.UserRepository;
import com.android.locallife.data.entity.UserCenterEntity;
import com.android.locallife.ui.HomeActivity;
import com.android.locallife.utils.TabEnum;
import com.android.locallife.widget.ContactUsDialogView;
import com.android.locallife.widget.LoadingFailureView;
import com.android.locallife.widget.LoadingView;
import com.android.locallife.widget.dialog.CommonDialog;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The first onResume sets this to true whatever the outcome of the request, so it marks that a
     * resume has already happened, not that a load succeeded.
     */
    public boolean isLoadSucessed = false;

    private LoadingView loadingView;
    private TextView mine_account;
    private ImageView mine_header;
    private TextView mine_account_balance;
    private LinearLayout mine_coin;
    private TextView mine_coin_count;
    private LinearLayout small_chang;
    private TextView small_chang_count;
    private LinearLayout general_income;
    private TextView general_income_count;
    private TextView mine_everyday_task;
    private TextView mine_withdraw;
    private ImageView mine_message;
    private TextView mine_message_dot;
    private TextView mine_invitation_code;
    private TextView mine_recruit;
    private TextView mine_make_money_course;
    private TextView mine_help_feedback;
    private TextView mine_favorite;
    private TextView mine_setting;
    /**
     * The last successful user center response. It stays null until a request succeeds, and the
     * header click checks it.
     */
    private UserCenterEntity entity;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mine_header = (ImageView) view.findViewById(R.id.mine_header);
        mine_header.setOnClickListener(this);

        mine_account = (TextView) view.findViewById(R.id.mine_account);

        loadingView = (LoadingView) view.findViewById(R.id.loading_view);

        mine_account_balance = (TextView) view.findViewById(R.id.mine_account_balance);
        mine_account_balance.setOnClickListener(this);

        mine_coin = (LinearLayout) view.findViewById(R.id.mine_coin);
        mine_coin.setOnClickListener(this);
        mine_coin_count = (TextView) view.findViewById(R.id.mine_coin_count);

        small_chang = (LinearLayout) view.findViewById(R.id.small_chang);
        small_chang.setOnClickListener(this);
        small_chang_count = (TextView) view.findViewById(R.id.small_chang_count);

        general_income = (LinearLayout) view.findViewById(R.id.general_income);
        general_income.setOnClickListener(this);
        general_income_count = (TextView) view.findViewById(R.id.general_income_count);

        mine_everyday_task = (TextView) view.findViewById(R.id.mine_everyday_task);
        mine_everyday_task.setOnClickListener(this);

        mine_withdraw = (TextView) view.findViewById(R.id.mine_withdraw);
        mine_withdraw.setOnClickListener(this);

        mine_message = (ImageView) view.findViewById(R.id.mine_message);
        mine_message.setOnClickListener(this);

        mine_message_dot = (TextView) view.findViewById(R.id.mine_message_dot);

        mine_invitation_code = (TextView) view.findViewById(R.id.mine_invitation_code);
        mine_invitation_code.setOnClickListener(this);

        mine_recruit = (TextView) view.findViewById(R.id.mine_recruit);
        mine_recruit.setOnClickListener(this);

        mine_make_money_course = (TextView) view.findViewById(R.id.mine_make_money_course);
        mine_make_money_course.setOnClickListener(this);

        mine_help_feedback = (TextView) view.findViewById(R.id.mine_help_feedback);
        mine_help_feedback.setOnClickListener(this);

        mine_favorite = (TextView) view.findViewById(R.id.mine_favorite);
        mine_favorite.setOnClickListener(this);

        mine_setting = (TextView) view.findViewById(R.id.mine_setting);
        mine_setting.setOnClickListener(this);

        // The contact entry is not kept in a field because only its click handler is needed.
        view.findViewById(R.id.mine_contact).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Retry re-runs the request that shows the loading overlay, so the failure view can lead
        // back to a normal load.
        loadingView.setOnRetryListener(new LoadingFailureView.OnRetryListener() {
            @Override
            public void onRetry() {
                mineCenterRequest();
            }
        });
        // Uses loadingView, so it must run after initView has assigned it.
        mineCenterRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: on the first resume the flag is false, no request is sent (initData has already
        // loaded), and the flag becomes true. On a later resume, such as coming back from the
        // withdraw screen, the data is refetched without the overlay.
        if (isLoadSucessed) {
            mineCenterRequestWithoutLoading();
        }
        isLoadSucessed = true;
    }

    /**
     * 用户中心 loading请求
     */
    public void mineCenterRequest() {
        // onStart shows the overlay. Success stores the entity, draws it and hides the overlay.
        // Failure switches to the failure view, whose retry calls this method again.
        UserRepository.getInstance().userCenter(new ConnectionCallBack<UserCenterEntity>() {
            @Override
            public void onStart() {
                loadingView.showLoading();
            }

            @Override
            public void onSuccess(UserCenterEntity entity) {
                // The qualified form is needed because the parameter shadows the field.
                MineFragment.this.entity = entity;
                showContent(entity);
                loadingView.dismissLoading();
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) {
                loadingView.showLoadingFailure();
            }

            @Override
            public void onEnd() {

            }
        });
    }

    /**
     * 用户中心 无loading的请求
     */
    public void mineCenterRequestWithoutLoading() {
        // Silent variant: no overlay, and failures are ignored, so the content already on screen
        // stays as it was.
        UserRepository.getInstance().userCenter(new ConnectionCallBack<UserCenterEntity>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(UserCenterEntity entity) {
                MineFragment.this.entity = entity;
                showContent(entity);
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
     * Dereferences entity without a check. Both callers pass the success result directly.
     */
    public void showContent(UserCenterEntity entity) {
        mine_coin_count.setText(entity.integral);
        small_chang_count.setText(entity.money);
        general_income_count.setText(entity.total_money);
        // Example: an empty or null nick_name shows phone_number; a non-empty nickname is shown as
        // it is.
        if (TextUtils.isEmpty(entity.nick_name)) {
            mine_account.setText(entity.phone_number);
        } else {
            mine_account.setText(entity.nick_name);
        }
        // Loads headimgurl as a circular bordered image, with mine_default_header as the fallback
        // drawable.
        ImageLoaderCompact.getInstance().loadCircleBorderImage(entity.headimgurl, R.drawable.mine_default_header, mine_header, 0, getResources().getColor(R.color.white));
    }

    @Override
    public void onClick(View v) {
        // Most branches navigate by ARouter path string, so each path must match a route
        // registered elsewhere in the app.
        if (v.getId() == R.id.mine_account_balance) {
            ARouter.getInstance().build("/mine/account_balance").navigation();
        } else if (v.getId() == R.id.coin_count || v.getId() == R.id.small_chang
                || v.getId() == R.id.general_income) {
            // no action for these items
        } else if (v.getId() == R.id.mine_everyday_task) {
            ((HomeActivity) getActivity()).changeTab(TabEnum.TASK);
        } else if (v.getId() == R.id.mine_withdraw) {
            ARouter.getInstance().build("/mine/withdraw").navigation();
        } else if (v.getId() == R.id.mine_message) {
            ARouter.getInstance().build("/mine/message_center").navigation();
        } else if (v.getId() == R.id.mine_make_money_course) {
            // Opens the generic web view screen and passes the page address in the "url" extra.
            ARouter.getInstance().build("/webview/custom")
                    .withString("url", "http://app.vendor.example/pages/manual.html")
                    .navigation();
        } else if (v.getId() == R.id.mine_help_feedback) {
            ARouter.getInstance().build("/mine/help_feedback").navigation();
        } else if (v.getId() == R.id.mine_favorite) {
            ARouter.getInstance().build("/mine/favorite").navigation();
        } else if (v.getId() == R.id.mine_setting) {
            ARouter.getInstance().build("/mine/setting").navigation();
        } else if (v.getId() == R.id.mine_invitation_code) {
            ARouter.getInstance().build("/mine/invitation").navigation();
        } else if (v.getId() == R.id.mine_recruit) {
            ARouter.getInstance().build("/mine/apprentice").navigation();
        } else if (v.getId() == R.id.mine_header) {
            // Before any successful load, tapping the header does nothing.
            if (entity != null) {
                // Hands the cached response to the personal info screen as an object extra.
                ARouter.getInstance().build("/mine/add_personal").withObject("entity", entity).navigation();
            }
        } else if (v.getId() == R.id.mine_contact) {
            // Shows the contact view inside the shared CommonDialog container.
            new CommonDialog(getContext(), new ContactUsDialogView()).show();
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain every id that initView looks up.
        return R.layout.fragment_mine;
    }

}
