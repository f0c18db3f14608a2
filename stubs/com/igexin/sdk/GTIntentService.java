/*
 * Stand-in for the Getui push SDK (com.igexin.sdk), which no registry here serves. No push server
 * is reached: initialize makes a client id for this install and hands it to the registered
 * GTIntentService subclass.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class GTIntentService extends Service {

    public abstract void onReceiveClientId(Context context, String clientid);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
