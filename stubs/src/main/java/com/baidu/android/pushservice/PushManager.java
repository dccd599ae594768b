// Stands in for the Baidu push SDK's com.baidu.android.pushservice.PushManager (never public on any
// registry). A plain stand-in for the push service: it keeps whether push work is on for this app
// (in the app's preferences); no push channel is opened and no message arrives through it.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.SharedPreferences;

public class PushManager {
    private static final String PREFS = "com.baidu.android.pushservice";
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_API_KEY = "api_key";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void startWork(Context context, int loginType, String apiKey) {
        prefs(context).edit().putBoolean(KEY_ENABLED, true).putString(KEY_API_KEY, apiKey).apply();
    }

    public static void stopWork(Context context) {
        prefs(context).edit().putBoolean(KEY_ENABLED, false).apply();
    }

    /** Turns push work on again only where it was started before with an api key. */
    public static void resumeWork(Context context) {
        if (prefs(context).getString(KEY_API_KEY, null) != null) {
            prefs(context).edit().putBoolean(KEY_ENABLED, true).apply();
        }
    }

    public static boolean isPushEnabled(Context context) {
        return prefs(context).getBoolean(KEY_ENABLED, false);
    }
}
