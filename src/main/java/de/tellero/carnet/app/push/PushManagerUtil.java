/*
 * Starts the Baidu push service with the key that Utils.getMetaValue returns for "api_key".
 */
package de.tellero.carnet.app.push;

import android.content.Context;
import android.util.Log;

import com.baidu.android.pushservice.PushManager;

import de.tellero.carnet.app.baidupush.Utils;

/**
 * Utility class to start Baidu Push.
 */
public class PushManagerUtil {

    /**
     * The from label is only logged, to show which caller started the service.
     */
    public static void startWork(Context context, String from) {
        Log.e("PushManagerUtil", "startWork from " + from);
        PushManager.startWork(context, 0, Utils.getMetaValue(context, "api_key"));
    }

}
