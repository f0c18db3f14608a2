/*
 * Stand-in for the Getui push SDK (com.igexin.sdk), which no registry here serves. No push server
 * is reached: initialize makes a client id for this install and hands it to the registered
 * GTIntentService subclass.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Context context;
    private Class<? extends GTIntentService> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> pushService) {
        this.context = context.getApplicationContext();
        context.startService(new Intent(context, pushService));
        deliverClientId();
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
        deliverClientId();
    }

    private void deliverClientId() {
        if (context == null || intentService == null) return;
        SharedPreferences prefs = context.getSharedPreferences("getui", Context.MODE_PRIVATE);
        String clientId = prefs.getString("clientid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientid", clientId).apply();
        }
        final String id = clientId;
        final Class<? extends GTIntentService> target = intentService;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The library starts the registered GTIntentService as an Android service;
                    // here a bare object is built with newInstance, so it is never attached to a
                    // context and needs a public no-argument constructor.
                    target.newInstance().onReceiveClientId(context, id);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
