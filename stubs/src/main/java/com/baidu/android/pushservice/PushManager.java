// Stands in for the Baidu push SDK's com.baidu.android.pushservice.PushManager (never public on any
// registry). A plain stand-in for the push service: it keeps whether push work is on for this app
// (in the app's preferences) and the app's channel, made at the first start. Starting work hands the
// bind result to the app's push receiver (its PushMessageReceiver in the manifest); a message reaches
// that receiver while work is on, when a run's own call sends one (sendMessage) or a back end pushes one to
// the app's channel (sendToChannel: the push server's side, reaching the app that last started work on it).
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushManager {
    private static final String PREFS = "com.baidu.android.pushservice";
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_API_KEY = "api_key";
    private static final String KEY_CHANNEL = "channel_id";
    private static final String KEY_USER = "user_id";
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The apps that started push work, by their channel. */
    private static final Map<String, Context> CHANNELS = new ConcurrentHashMap<>();

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences prefs = prefs(context);
        prefs.edit().putBoolean(KEY_ENABLED, true).putString(KEY_API_KEY, apiKey).apply();
        if (prefs.getString(KEY_CHANNEL, null) == null) {
            prefs.edit().putString(KEY_CHANNEL, digits(19)).putString(KEY_USER, digits(18)).apply();
        }
        CHANNELS.put(prefs.getString(KEY_CHANNEL, null), context.getApplicationContext());
        context.sendBroadcast(toReceiver(context, PushMessageReceiver.ACTION_RECEIVE)
                .putExtra(PushMessageReceiver.EXTRA_ERROR, 0)
                .putExtra(PushMessageReceiver.EXTRA_APP_ID, apiKey)
                .putExtra(PushMessageReceiver.EXTRA_USER_ID, prefs.getString(KEY_USER, null))
                .putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, prefs.getString(KEY_CHANNEL, null))
                .putExtra(PushMessageReceiver.EXTRA_REQUEST_ID, digits(10)));
    }

    /**
     * The stand-in's own: sends a message to this app's channel, as the push server does; the app's receiver gets it
     * while push work is on. Returns whether it was delivered.
     */
    public static boolean sendMessage(Context context, String message) {
        if (!isPushEnabled(context)) {
            return false;
        }
        context.sendBroadcast(toReceiver(context, PushMessageReceiver.ACTION_MESSAGE)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
        return true;
    }

    /**
     * The stand-in's own: the push server's side of a back end's push to a channel (as the app registered it with the
     * back end); the app holding the channel gets the message while its push work is on. Returns whether it was delivered.
     */
    public static boolean sendToChannel(String channelId, String message) {
        Context context = channelId == null ? null : CHANNELS.get(channelId);
        return context != null && sendMessage(context, message);
    }

    private static Intent toReceiver(Context context, String action) {
        return new Intent(action).setPackage(context.getPackageName());
    }

    private static String digits(int n) {
        StringBuilder s = new StringBuilder().append(1 + RANDOM.nextInt(9));
        while (s.length() < n) {
            s.append(RANDOM.nextInt(10));
        }
        return s.toString();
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
