/*
 * Main screen built on a tab host whose tabs come from TabEnum, with labels, icons and fragment
 * classes looked up in TabDb arrays by each tab's index. onCreate builds the tabs, registers
 * itself as the tab-change listener, paints the initial selection and then honours a "page" extra,
 * and onNewIntent reapplies that extra when the activity is reused. onTabChanged recolours every
 * indicator by comparing its position with the current tab. A main-thread event subscriber passes
 * a push client id that arrives later to ConfigRepository.
 */
package com.android.locallife.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.locallife.R;
import com.android.locallife.base.BaseShareActivity;
import com.android.locallife.data.ConfigRepository;
import com.android.locallife.eventbus.BindEventBus;
import com.android.locallife.eventbus.event.RegisterPushEvent;
import com.android.locallife.utils.RouterMapping;
import com.android.locallife.utils.TabDb;
import com.android.locallife.utils.TabEnum;
import com.android.locallife.widget.WuNewsFragmentTabHost;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页：首页、任务、我的 三个 tab
 */
@BindEventBus
@Route(path = RouterMapping.MAIN_HOME)
public class HomeActivity extends BaseShareActivity implements TabHost.OnTabChangeListener {
    private WuNewsFragmentTabHost mTabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mTabHost = findViewById(android.R.id.tabhost);
        // Setup comes before any tab is added and names R.id.home_content as the container that
        // tab fragments go into.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.home_content);
        mTabHost.getTabWidget().setDividerDrawable(null);
        String[] texts = TabDb.getTabsTxt();
        Class[] fragments = TabDb.getFragments();
        // Tabs are added in TabEnum declaration order, so each getIndex must equal that position
        // for setCurrentTab(tab.getIndex()) and the icon arrays in onTabChanged to reach the right
        // tab.
        for (TabEnum tab : TabEnum.values()) {
            View indicator = LayoutInflater.from(this).inflate(R.layout.layout_tab_item, null);
            ((TextView) indicator.findViewById(R.id.tab_text)).setText(texts[tab.getIndex()]);
            mTabHost.addTab(mTabHost.newTabSpec(tab.getKey()).setIndicator(indicator), fragments[tab.getIndex()], null);
        }
        mTabHost.setOnTabChangedListener(this);
        // The listener is attached only after the tabs exist, so the initial selection is painted
        // by calling it directly.
        onTabChanged(mTabHost.getCurrentTabTag());
        // Runs last because showPage switches tabs by index, which needs the tabs in place.
        showPage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this newer intent.
        setIntent(intent);
        showPage(intent);
    }

    /**
     * extra "page" 为 TabEnum 的 key：home、coin、mine
     */
    private void showPage(Intent intent) {
        String page = intent.getStringExtra("page");
        // A missing or unknown page matches no key, because equals with null is false, so the
        // current tab stays.
        for (TabEnum tab : TabEnum.values()) {
            if (tab.getKey().equals(page)) {
                changeTab(tab);
            }
        }
    }

    public void changeTab(TabEnum tab) {
        mTabHost.setCurrentTab(tab.getIndex());
    }

    @Override
    public void onTabChanged(String tabId) {
        // An indicator gets the light icon and color_EB2222 text when its position equals the
        // current tab, and the plain icon and color_666666 otherwise; e.g. with three tabs and
        // current 1, only the middle one is highlighted.
        int current = mTabHost.getCurrentTab();
        for (int i = 0; i < mTabHost.getTabWidget().getTabCount(); i++) {
            View indicator = mTabHost.getTabWidget().getChildTabViewAt(i);
            boolean selected = i == current;
            ((ImageView) indicator.findViewById(R.id.tab_icon)).setImageResource(selected ? TabDb.getTabsImgLight()[i] : TabDb.getTabsImg()[i]);
            ((TextView) indicator.findViewById(R.id.tab_text)).setTextColor(ContextCompat.getColor(this, selected ? R.color.color_EB2222 : R.color.color_666666));
        }
    }

    /**
     * 启动页之后才拿到的个推 client id 在这里上报
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerPushSuccess(RegisterPushEvent event) {
        ConfigRepository.getInstance().pushInit(event.client_id, null);
    }
}
