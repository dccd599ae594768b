// Stands in for play-services-wearable's com.google.android.gms.wearable.WearableListenerService (no
// version of it is served): a service that hears messages from wear devices.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class WearableListenerService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }

    /** As the Wear service hands on a watch's message: the service made, told and stopped. */
    final void deliver(Context base, MessageEvent messageEvent) {
        attachBaseContext(base);
        onCreate();
        try {
            onMessageReceived(messageEvent);
        } finally {
            onDestroy();
        }
    }
}
