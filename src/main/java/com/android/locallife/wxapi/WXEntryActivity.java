/*
 * Activity that receives WeChat callbacks; all of its handling comes from the Umeng
 * WXCallbackActivity it extends.
 */
package com.android.locallife.wxapi;

import android.os.Bundle;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
