/*
 * Builds the home screen: a tab indicator over a pager that holds one CardFragment per channel,
 * plus a coin counter and a search entry. Channels first come from the JSON saved under
 * "config_app_cate", read in initData. Each HomeChannelChangeEvent can replace them later. Either
 * source rebuilds the pager through initChannelList, which falls back to DEFAULT_MENUS when the
 * list is empty. initData also starts the version check, asks the presenter for a pop box and may
 * show the privacy dialog; the presenter answers through notifyPopBoxData and notifyRewardTimes.
 * onResume and onPause start and stop the coin animation, and onResume refreshes the coin text.
 */
package com.android.locallife.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.locallife.R;
import com.android.locallife.anim.ViewYAnimation;
import com.android.locallife.base.BaseMvpFragment;
import com.android.locallife.data.entity.HomeChannelEntity;
import com.android.locallife.data.entity.HomeChannelResponse;
import com.android.locallife.data.entity.PopBoxEntity;
import com.android.locallife.eventbus.BindEventBus;
import com.android.locallife.eventbus.EventBusHelper;
import com.android.locallife.eventbus.event.HomeChannelChangeEvent;
import com.android.locallife.manager.ConfigManager;
import com.android.locallife.manager.UpdaterManager;
import com.android.locallife.manager.UserManager;
import com.android.locallife.ui.home.SearchActivity;
import com.android.locallife.ui.home.adapter.ViewPagerIndicatorAdapter;
import com.android.locallife.ui.home.contract.HomeContract;
import com.android.locallife.ui.home.dialog.PrivacyAgreementDialogView;
import com.android.locallife.ui.home.presenter.HomePresenter;
import com.android.locallife.utils.LogUtil;
import com.android.locallife.utils.SharedPreferencesUtil;
import com.android.locallife.widget.CustomViewPager;
import com.android.locallife.widget.PopBoxDialogView;
import com.android.locallife.widget.TabPageIndicator;
import com.android.locallife.widget.dialog.CommonDialog;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view side of HomeContract: HomePresenter is created with this fragment and reports
 * back through notifyPopBoxData and notifyRewardTimes.
 */
@BindEventBus
public class HomeFragment extends BaseMvpFragment<HomePresenter> implements View.OnClickListener, HomeContract.IView {
    //默认菜单
    private final static String[][] DEFAULT_MENUS = new String[][]{{"热点", "0"}, {"娱乐", "29"}, {"健康", "30"}, {"趣闻", "52"}, {"科技", "55"}};

    private TextView home_title_coin;
    private ImageView home_coin_iv;
    private View home_coin_view;
    private View home_title_search;
    private CustomViewPager mCustomViewPager;
    private TabPageIndicator mTabPageIndicator;
    private ViewPagerIndicatorAdapter mAdapter;
    /**
     * Pages shown by the pager, rebuilt in step with channels on every initChannelList call so
     * that the page and the tab at one index belong to the same channel.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    //频道栏数据
    public List<HomeChannelEntity> channels = new ArrayList<>();
    /**
     * Disposed in onDestroy.
     */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Built once in initCoinAnim, started on every onResume and cancelled on every onPause.
     */
    private Animation coinAnim;

    private UpdaterManager updaterManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }


    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    /**
     * initChannelList uses mCustomViewPager and mTabPageIndicator, so these lookups must run
     * before initData or any channel event reaches refreshChannels.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        EventBusHelper.register(getContext());
        home_title_coin = view.findViewById(R.id.home_title_coin);
        home_coin_iv = view.findViewById(R.id.home_coin_iv);
        home_coin_view = view.findViewById(R.id.home_coin_view);
        home_coin_view.setOnClickListener(this);
        home_title_search = view.findViewById(R.id.home_title_search);
        home_title_search.setOnClickListener(this);
        mTabPageIndicator = (TabPageIndicator) view.findViewById(R.id.indicator);
        mCustomViewPager = (CustomViewPager) view.findViewById(R.id.viewpager);
        initCoinAnim();
    }

    /**
     * Runs on the main thread because it rebuilds views; a null or empty JSON string is ignored,
     * so the current tabs stay as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshChannels(HomeChannelChangeEvent event) {
        if (!TextUtils.isEmpty(event.homeChannelsstr)) {
            channels = HomeChannelResponse.json2HomeChannel(event.homeChannelsstr);
            initChannelList();
        }
    }

    @Override
    protected void initData() {
        // Falls back to "" when nothing is stored; whatever list this parses, including null or
        // empty, is handled by initChannelList.
        channels = HomeChannelResponse.json2HomeChannel(SharedPreferencesUtil.getString("config_app_cate", "", getActivity()));
        initChannelList();
        updaterManager = new UpdaterManager(getActivity());
        updaterManager.updateVersion(false);
        getPresenter().popBoxRequest();
        showPrivacyAgreementDialog();
        // Kept after showPrivacyAgreementDialog, which reads isFirstRunning, so that check sees
        // the first-run state from before this call.
        ConfigManager.getInstance().changeFirstRunningState();
    }

    /**
     * Rebuilds pages, adapter and indicator from channels; the indicator always returns to the
     * first tab afterwards.
     */
    public void initChannelList() {
        mFragmentList.clear();
        if (channels != null && channels.size() > 0) {
            for (HomeChannelEntity channel : channels) {
                if (channel != null) {
                    LogUtil.e("appcate name:" + channel.cate_name);
                    mFragmentList.add(CardFragment.newInstance(channel));
                }
            }
        } else {
            // A null list is replaced so the defaults can be appended; an empty list is reused as
            // it is.
            if (channels == null) {
                channels = new ArrayList<HomeChannelEntity>();
            }
            // Each DEFAULT_MENUS row is {cate_name, cate_code}; with no stored channels this adds
            // five entries, the first with code "0", to both channels and mFragmentList.
            for (int i = 0; i < DEFAULT_MENUS.length; i++) {
                HomeChannelEntity entity = new HomeChannelEntity();
                entity.cate_name = DEFAULT_MENUS[i][0];
                entity.cate_code = DEFAULT_MENUS[i][1];
                channels.add(entity);
                mFragmentList.add(CardFragment.newInstance(entity));
            }
        }
        // A new adapter replaces the old one on every rebuild and uses the activity's fragment
        // manager.
        mAdapter = new ViewPagerIndicatorAdapter(getActivity().getSupportFragmentManager(), mFragmentList, channels);
        mCustomViewPager.setAdapter(mAdapter);
        mTabPageIndicator.setViewPager(mCustomViewPager, 0);
        mTabPageIndicator.notifyDataSetChanged();
        mTabPageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Redraws the indicator on each page change so its tabs follow the selected page.
                mTabPageIndicator.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Either condition alone is enough to show the dialog: a first run, or an agreement status
     * that is not set.
     */
    public void showPrivacyAgreementDialog() {
        if (ConfigManager.getInstance().isFirstRunning() || !ConfigManager.getInstance().getPrivacyAgreementStatus()) {
            new CommonDialog(getActivity(), new PrivacyAgreementDialogView()).show();
        }
    }

    /**
     * Integer.MAX_VALUE repeats make the 500 ms cycle loop until onPause cancels it; fillAfter
     * keeps the view where the animation leaves it.
     */
    public void initCoinAnim() {
        coinAnim = new ViewYAnimation();
        coinAnim.setFillAfter(true);
        coinAnim.setDuration(500);
        coinAnim.setRepeatCount(Integer.MAX_VALUE);
    }

    @Override
    public void onResume() {
        super.onResume();
        home_coin_iv.startAnimation(coinAnim);
        // When logged in, the presenter fetches the count and notifyRewardTimes writes it; when
        // logged out, a fixed prompt text is shown.
        if (UserManager.getInstance().isLogin()) {
            getPresenter().requestRewardTimes();
        } else {
            home_title_coin.setText("赚金币");
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        coinAnim.cancel();
    }

    @Override
    public void onClick(View v) {
        // Tapping the coin area opens login only for a logged-out user; a logged-in user's tap
        // does nothing.
        if (v.getId() == R.id.home_coin_view) {
            if (!UserManager.getInstance().isLogin()) {
                ARouter.getInstance().build("/mine/login").navigation();
            }
        } else if (v.getId() == R.id.home_title_search) {
            Intent intent = new Intent();
            intent.setClass(getHoldingActivity(), SearchActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.home_coin_tip) {
            ARouter.getInstance().build("/mine/login").navigation();
        }
    }

    @Override
    public void notifyPopBoxData(PopBoxEntity data) {
        // The presenter's reply can arrive after the fragment has left its activity; with no
        // activity there is nothing to attach the dialog to.
        if (getActivity() == null) {
            return;
        }
        // The dialog appears only when is_show is exactly "1"; null data or any other value shows
        // nothing.
        if (data != null && "1".equals(data.is_show)) {
            new CommonDialog(getActivity(), new PopBoxDialogView(data)).show();
        }
    }

    @Override
    public void notifyRewardTimes(int count) {
        // Replaces the logged-out prompt text with the count in decimal.
        home_title_coin.setText(String.valueOf(count));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
