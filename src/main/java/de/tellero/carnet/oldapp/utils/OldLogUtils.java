/*
 * Wraps android.util.Log so that output appears only in debug builds and only for non-empty
 * messages. println logs at info level under the fixed tag "LogUtils", and the other methods take
 * the caller's tag. eInfo(tag, tr) skips the message check and logs "Exception" with the stack
 * trace whenever debug is on.
 */
package de.tellero.carnet.oldapp.utils;

import android.text.TextUtils;
import android.util.Log;

import de.tellero.carnet.app.BuildConfig;

/**
 * LogUtils
 * 
 */
public class OldLogUtils {
    private static final String TAG = "LogUtils";
    /**
     * BuildConfig.DEBUG is read once, when the class loads; in a release build every method
     * returns without logging.
     */
    private static final boolean VW_LOG = BuildConfig.DEBUG;

    private OldLogUtils() {
    }

    public static void println(String info) {
        if (isLog(info)) {
            iInfo(TAG, info);
        }
    }

    public static void eInfo(String info) {
        if (isLog(info)) {
            Log.e(TAG, info);
        }
    }

    public static void eInfo(String tag, String info) {
        if (isLog(info)) {
            Log.e(tag, info);
        }
    }

    public static void eInfo(String tag, String info, Throwable tr) {
        if (isLog(info)) {
            Log.e(tag, info, tr);
        }
    }

    public static void vInfo(String tag, String info) {
        if (isLog(info)) {
            Log.v(tag, info);
        }
    }

    public static void iInfo(String tag, String info) {
        if (isLog(info)) {
            if (!TextUtils.isEmpty(info)) {
                Log.i(tag, info);
            }
        }
    }

    public static void dInfo(String tag, String info) {
        if (isLog(info)) {
            Log.d(tag, info);
        }
    }

    public static void eInfo(String tag, Throwable tr) {
        if (VW_LOG) {
            Log.e(tag, "Exception", tr);
        }
    }

    /**
     * A null or empty info suppresses logging even in debug builds, and that includes the
     * Throwable passed to eInfo(tag, info, tr).
     */
    private static boolean isLog(String info) {
        return VW_LOG && !TextUtils.isEmpty(info);
    }
}
