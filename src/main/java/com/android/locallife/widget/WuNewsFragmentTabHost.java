package com.android.locallife.widget;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.locallife.manager.UserManager;
import com.android.locallife.utils.TabEnum;

public class WuNewsFragmentTabHost extends FragmentTabHost {
    public WuNewsFragmentTabHost(Context context) {
        super(context);
    }

    public WuNewsFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentTab(int index) {
        // The mine tab needs login. When logged out, the login route opens and the current tab
        // stays unchanged.
        if (index == TabEnum.MINE.getIndex() && !UserManager.getInstance().isLogin()) {
            ARouter.getInstance().build("/mine/login").navigation();
            return;
        }
        super.setCurrentTab(index);
    }
}
