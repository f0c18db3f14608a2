/*
 * ARouter interceptor for route navigation; its only visible effect is an error-level log entry
 * through LogUtil.e when the router calls init.
 */
package com.android.locallife.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.android.locallife.utils.LogUtil;

public class ShareRouterInterceptor implements IInterceptor {

    private String targetPath = "/coin/task_share";

    @Override
    public void init(Context context) {
        LogUtil.e("ShareRouterInterceptor init");
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {

    }
}
