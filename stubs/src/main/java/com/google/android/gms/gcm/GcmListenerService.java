// Stands in for play-services-gcm's com.google.android.gms.gcm.GcmListenerService (play-services-gcm is not served;
// firebase-messaging is, but its service hears messages for Firebase's own tokens, not the InstanceID token the code
// registers). The push host's side: a back end's message to a token that InstanceID gave out reaches the app holding
// the token, at the service it declares for com.google.android.c2dm.intent.RECEIVE, with the message's data as a
// Bundle of strings, on a thread of its own, as the host delivers.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.iid.InstanceID;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GcmListenerService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** A message from the sender: its data. */
    public void onMessageReceived(String from, Bundle data) {
    }

    /**
     * The stand-in's own: the push server's side of a back end's message to a token (data: a JSON object of strings).
     * Returns whether an app holds the token; its listener services then hear the message.
     */
    public static boolean send(String token, String data) throws JSONException, ReflectiveOperationException {
        Context context = token == null ? null : InstanceID.holder(token);
        if (context == null) {
            return false;
        }
        JSONObject json = new JSONObject(data);
        Bundle bundle = new Bundle();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            bundle.putString(key, json.getString(key));
        }
        Intent receive = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryIntentServices(receive, 0)) {
            GcmListenerService service = (GcmListenerService) Class.forName(info.serviceInfo.name, true,
                    context.getClassLoader()).getDeclaredConstructor().newInstance();
            new Thread(() -> service.deliver(context, InstanceID.sender(token), bundle), "GcmListenerService").start();
        }
        return true;
    }

    /** As the host hands on a message: the service made, told and stopped. */
    private void deliver(Context base, String from, Bundle data) {
        attachBaseContext(base);
        onCreate();
        try {
            onMessageReceived(from, data);
        } finally {
            onDestroy();
        }
    }
}
