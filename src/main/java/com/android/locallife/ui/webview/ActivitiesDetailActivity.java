package com.android.locallife.ui.webview;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.locallife.utils.RouterMapping;

/**
 * 活动详情网页：打开 extra "url"
 */
@Route(path = RouterMapping.HOME_ACTIVITIES_DETAIL_PATH)
public class ActivitiesDetailActivity extends WebViewActivity {
}
