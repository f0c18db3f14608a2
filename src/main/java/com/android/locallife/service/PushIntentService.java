/*
 * Receives the push SDK's client id callback and posts it on the event bus as a RegisterPushEvent,
 * where a subscriber such as HomeActivity reports it.
 */
package com.android.locallife.service;

import android.content.Context;

import com.android.locallife.eventbus.EventBusHelper;
import com.android.locallife.eventbus.event.RegisterPushEvent;
import com.igexin.sdk.GTIntentService;

/**
 * 个推回调：拿到 client id 后发出 RegisterPushEvent
 */
public class PushIntentService extends GTIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        RegisterPushEvent event = new RegisterPushEvent();
        event.client_id = clientid;
        EventBusHelper.sendEvent(event);
    }
}
