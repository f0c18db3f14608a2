/*
 * Shows the coin task screen: a marquee built from user/text pairs, the sign-in row with its award
 * strip, a treasure box with a countdown, and two expandable lists of novice and daily tasks. Task
 * data is fetched on every resume and drawn by showContent, which also keeps the payload in
 * entity, while the marquee is fetched from initData. Clicking sign-in or the box calls
 * commitTask, which on success edits entity in place and redraws it through showContent. The
 * novice adapter calls onBindWX after WeChat authorization, and that result is posted through
 * bindWx.
 */
package com.android.locallife.ui.coin;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.core.connection.base.BaseEntity;
import com.android.locallife.R;
import com.android.locallife.base.BaseFragment;
import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.CoinRepository;
import com.android.locallife.data.MineRepository;
import com.android.locallife.data.RepositoryFactory;
import com.android.locallife.data.entity.CoinTaskEntity;
import com.android.locallife.data.entity.MarqueeEntity;
import com.android.locallife.manager.UserManager;
import com.android.locallife.type.TaskType;
import com.android.locallife.ui.HomeActivity;
import com.android.locallife.ui.coin.adapter.CoinTaskEveryDayAdapter;
import com.android.locallife.ui.coin.adapter.CoinTaskNoviceAdapter;
import com.android.locallife.ui.coin.adapter.SignInAwardListAdapter;
import com.android.locallife.ui.coin.dialog.OpenBoxDialogView;
import com.android.locallife.ui.coin.dialog.SignInDialogView;
import com.android.locallife.ui.coin.entity.CompleteTaskEntity;
import com.android.locallife.ui.coin.listener.OnTaskListener;
import com.android.locallife.widget.CountDownView;
import com.android.locallife.widget.CustomExpandableListView;
import com.android.locallife.widget.LoadingView;
import com.android.locallife.widget.MarqueTextView;
import com.android.locallife.widget.dialog.CommonDialog;

import java.util.Map;

/*
*金币任务
*/
public class CoinFragment extends BaseFragment implements View.OnClickListener , OnTaskListener {

    private MarqueTextView coin_message;
    private TextView coin_signin;
    private TextView coin_count ;
    /**
     * Last payload passed to showContent. commitTask changes its box and sign parts and redraws
     * from it. It stays null until the first successful fetch, so sign-in clicks send nothing
     * before then.
     */
    public CoinTaskEntity entity;
    private TextView coin_course;
    private ImageView coin_open;
    private CustomExpandableListView mNoviceListview;
    private CustomExpandableListView mEveryDayListview;
    private CoinTaskNoviceAdapter mNoviceAdapter;
    private CoinTaskEveryDayAdapter mEveryDayAdapter;
    private LoadingView loadingView;
    private CountDownView coin_box_count_down;
    /**
     * Box cooldown of four hours in milliseconds: 4 × 60 × 60 × 1000 = 14,400,000.
     */
    private long countDownLength = 4 * 60*60*1000l;
    private RecyclerView signin_award_list;
    private SignInAwardListAdapter mSignInAwardListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coin;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        coin_message = (MarqueTextView) root.findViewById(R.id.coin_message);
        // A marquee-style TextView scrolls only while it is selected, so it is selected up front.
        coin_message.setSelected(true);
        coin_signin = (TextView) root.findViewById(R.id.coin_signin);
        coin_signin.setOnClickListener(this);
        coin_count = (TextView)root.findViewById(R.id.coin_count);
        coin_count.setOnClickListener(this);

        coin_course = (TextView)root.findViewById(R.id.coin_course);
        coin_course.setOnClickListener(this);

        coin_open = (ImageView)root.findViewById(R.id.coin_open);
        coin_open.setOnClickListener(this);

        loadingView = (LoadingView)root.findViewById(R.id.loading_view);

        coin_box_count_down = (CountDownView)root.findViewById(R.id.coin_box_count_down);

        signin_award_list = (RecyclerView)root.findViewById(R.id.signin_award_list);
        // The horizontal layout puts the sign-in awards in a single row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHoldingActivity(),LinearLayoutManager.HORIZONTAL,false);
        signin_award_list.setLayoutManager(layoutManager);
        mSignInAwardListAdapter = new SignInAwardListAdapter(getActivity());
        signin_award_list.setAdapter(mSignInAwardListAdapter);


        mNoviceListview = (CustomExpandableListView) root.findViewById(R.id.coin_task_novice);
        mNoviceAdapter = new CoinTaskNoviceAdapter(getActivity(),this);
        mNoviceListview.setAdapter(mNoviceAdapter);
        // Passing null removes the default expand arrow from the group rows.
        mNoviceListview.setGroupIndicator(null);

        mEveryDayListview = (CustomExpandableListView) root.findViewById(R.id.coin_task_everyday);
        mEveryDayAdapter = new CoinTaskEveryDayAdapter(getActivity());
        mEveryDayListview.setAdapter(mEveryDayAdapter);
        mEveryDayListview.setGroupIndicator(null);
    }

    @Override
    protected void initData() {
         // Only the marquee is loaded here; task data is left to onResume so that it is fetched
         // again each time the fragment resumes.
         marqueeInfos();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The countdown view is resumed here and paused in onPause, so its timer follows the
        // fragment's visibility.
        coinTaskRequest();
        coin_box_count_down.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        coin_box_count_down.onPause();
    }

    public void coinTaskRequest() {
        // Only onSuccess acts, so a failed request leaves the views as they were.
        RepositoryFactory.createReposity(CoinRepository.class).coinTask(new ConnectionCallBack<CoinTaskEntity>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CoinTaskEntity data) {
                showContent(data);
            }

            @Override
            public void onFailure(Throwable error, boolean isNetworkError) {

            }

            @Override
            public void onEnd() {

            }
        });
    }

    public void marqueeInfos(){
        CoinRepository.createRepository().marqueeInfos(new ConnectionCallBack<MarqueeEntity>() {
            @Override
            public void onStart() {
                // The loading view is shown when this request starts and hidden in onEnd.
                loadingView.showLoading();
            }

            @Override
            public void onSuccess(MarqueeEntity data) {
                if(data != null && data.list != null ){
                    // Joins every non-null item as user, three spaces, text, three spaces. Items
                    // (A, hi) and (B, yo) give "A   hi   B   yo   ". A null payload or list leaves
                    // the old text in place.
                    StringBuilder builder = new StringBuilder();
                    for(MarqueeEntity.ItemEntity itemEntity :data.list){
                        if(itemEntity != null){
                            builder.append(itemEntity.user);
                            builder.append("   ");
                            builder.append(itemEntity.text);
                            builder.append("   ");
                        }
                    }
                    coin_message.setText(builder.toString());
                }
            }

            @Override
            public void onFailure(Throwable error, boolean isNetworkError) {

            }

            @Override
            public void onEnd() {
                loadingView.dismissLoading();
            }
        });
    }

    /**
     * A null payload changes nothing. Otherwise the payload is stored in entity, and both task
     * lists go through convertData before they reach their adapters.
     */
    public void showContent(CoinTaskEntity data) {
        if (data != null) {
            this.entity = data;
            mNoviceAdapter.setData(data.convertData(data.normal));
            mEveryDayAdapter.setData(data.convertData(data.daily));

            if(data.sign != null){
                if(data.sign.current != null){
                    coin_count.setText(String.valueOf(data.sign.current.current_integral));
                    mSignInAwardListAdapter.setData(data.sign.list,data.sign.current.current_time,data.sign.current.disabled);
                    // disabled 0 enables the button with the not-completed text, and 1 disables it
                    // with the completed text. Any other value leaves the button's text and state
                    // unchanged.
                    if(data.sign.current.disabled == 0){
                        coin_signin.setText(R.string.signin_uncompeleted);
                        coin_signin.setEnabled(true);
                    }else if(data.sign.current.disabled == 1){
                        coin_signin.setText(R.string.signin_compeleted);
                        coin_signin.setEnabled(false);
                    }
                }else{
                    // Without a current record, the award strip is drawn with 0 for both the time
                    // and the disabled flag.
                    mSignInAwardListAdapter.setData(data.sign.list,0,0);
                }
            }

            if(data.box != null ){
                // disabled 0 makes the box fully opaque and hides the countdown. disabled 1 dims
                // it to 40% and counts down the rest of the cooldown.
                if(data.box.disabled == 0){
                    coin_open.setAlpha(1f);
                    coin_box_count_down.setVisibility(View.GONE);
                }else if(data.box.disabled == 1){
                    coin_open.setAlpha(0.4f);
                    coin_box_count_down.setVisibility(View.VISIBLE);
                    // Remaining cooldown in ms, with last_time read as epoch milliseconds. A box
                    // opened one hour ago gives 14,400,000 − 3,600,000 = 10,800,000 ms, passed on
                    // as 10,800 seconds. A cooldown that has already run out gives a negative
                    // value.
                    long length =  countDownLength-(System.currentTimeMillis()-data.box.last_time);
                    coin_box_count_down.initTime(length/1000);
                    coin_box_count_down.setOnTimeCompleteListener(new CountDownView.OnTimeCompleteListener() {
                        @Override
                        public void onTimeComplete() {
                            coin_open.setAlpha(1f);
                            coin_box_count_down.setVisibility(View.GONE);
                        }
                    });
                    coin_box_count_down.start();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.coin_signin){
            // Sign-in is sent only after a payload with sign data has arrived.
            if (entity != null && entity.sign != null  ) {
                commitTask(TaskType.SIGN.value());
            }
        }else if(v.getId() == R.id.coin_count) {

        }else if(v.getId() == R.id.coin_course){
            ARouter.getInstance().build("/webview/custom").withString("url", "http://manual.example/pages/manual.html").navigation();
        }else if(v.getId() == R.id.coin_open){
            // The box dialog opens on every click, before the request and whatever its outcome. A
            // successful request opens a second dialog that carries the server's toast.
            new CommonDialog(getActivity(),new OpenBoxDialogView((HomeActivity) getActivity(),null)).show();
            if (entity != null && entity.box != null  ) {
                commitTask(TaskType.BOX.value());
            }
        }
    }

    /**
     * Reports a completed task for action. When the user is not logged in, it routes to the login
     * screen and sends nothing. The response is matched against the same action string that was
     * sent, so only BOX and SIGN update the screen.
     */
    public void commitTask(final String action){
        if(!UserManager.getInstance().isLogin()){
            ARouter.getInstance().build("/mine/login").navigation();
        }else{
            CoinRepository.createRepository().completeTask(action, new ConnectionCallBack<CompleteTaskEntity>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(CompleteTaskEntity data) {
                    if(TaskType.BOX.value().equals(action)){
                        if(data != null ) {
                            new CommonDialog(getActivity(),new OpenBoxDialogView((HomeActivity) getActivity(),data.toast)).show();
                            // Marking the box used and stamping it with the current time makes
                            // showContent start the full cooldown: 14,400,000 − 0 = 14,400,000 ms,
                            // shown as 14,400 seconds.
                            entity.box.disabled = 1;
                            entity.box.last_time = System.currentTimeMillis();
                            showContent(entity);
                        }
                        return;
                    }else if(TaskType.SIGN.value().equals(action)){
                        if(data != null ) {
                            // The local flag is flipped first so the button shows as done at once.
                            // coinTaskRequest then replaces the whole payload with a fresh fetch.
                            if (entity.sign.current != null) entity.sign.current.disabled = 1;
                            showContent(entity);
                            new CommonDialog(getActivity(),new SignInDialogView((HomeActivity) getActivity(),data.toast)).show();
                            coinTaskRequest();
                        }
                        return;
                    }
                }

                @Override
                public void onFailure(Throwable error, boolean isNetworkError) {

                }

                @Override
                public void onEnd() {

                }
            });
        }
    }

    public void bindWx(Map<String, String> data) {
        // Posts the auth map received from the novice adapter under the platform "wechat". The
        // loading view is hidden in onSuccess and onFailure rather than in onEnd.
        MineRepository.createRepository().bindWX("wechat", "", data,
                new ConnectionCallBack<BaseEntity>() {
                    @Override
                    public void onStart() {
                        loadingView.showLoading();
                    }

                    @Override
                    public void onEnd() {

                    }

                    @Override
                    public void onSuccess(BaseEntity result) {
                        loadingView.dismissLoading();
                        Toast.makeText(getActivity(),"绑定成功",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Throwable error, boolean isNetworkError) {
                        loadingView.dismissLoading();
                    }
                });
    }

    @Override
    public void onBindWX(Map<String, String> data) {
        bindWx(data);
    }

}
