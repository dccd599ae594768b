/*
 * Writes messages to Android logcat only in debug builds. Most methods pass through isLog, which
 * requires the DEBUG flag and a non-empty message. eInfo with a Throwable checks only the flag,
 * while the two e methods check neither and log an exception's message at info level in any build.
 * The FullInfo variants format the message with its arguments and prefix the caller's simple class
 * name under the Jestar tag.
 */
package com.brivebex.vzt.library.util;

import android.text.TextUtils;
import android.util.Log;

import com.qualatra.vw.net.BuildConfig;

/**
 * 输出日志内容
 */
public class LogUtils {
    /**
     * VW_LOG : 开启或关闭日志输出
     */
    private final static boolean VW_LOG = BuildConfig.DEBUG;


    private static final String TAG = "LogUtils";

    private static final String JESTAR_TAG = "Jestar";

    private LogUtils() {

    }

    public static void println(String str) {
        if (isLog(str)) {
            iInfo(TAG, str);
        }
    }

    public static void eInfo(String msg) {
        if (isLog(msg))
            Log.e(TAG, msg);
    }

    /**
     * The TAG parameter hides the TAG field, so the caller's tag is used here and in the other
     * overloads that take one.
     */
    public static void eInfo(String TAG, String msg) {
        if (isLog(msg))
            Log.e(TAG, msg);
    }

    public static void eInfo(String TAG, String msg, Throwable error) {
        if (isLog(msg))
            Log.e(TAG, msg, error);
    }

    public static void vInfo(String TAG, String msg) {
        if (isLog(msg))
            Log.v(TAG, msg);
    }

    public static void iInfo(String TAG, String msg) {
        if (isLog(msg)) {
            if (!TextUtils.isEmpty(msg)) {
                Log.i(TAG, msg);
            }
        }
    }

    public static void iInfo(String msg) {
        if (isLog(msg)) {
            if (!TextUtils.isEmpty(msg)) {
                Log.i(TAG, msg);
            }
        }
    }


    public static void dInfo(String TAG, String msg) {
        if (isLog(msg))
            Log.d(TAG, msg);
    }

    /**
     * Needs no message: with the flag on, it always logs the fixed text "Exception" with the stack
     * trace of e.
     */
    public static void eInfo(String TAG, Throwable e) {
        if (VW_LOG)
            Log.e(TAG, "Exception", e);
    }

    /**
     * True only when the flag is on and str is neither null nor empty; e.g. "" or null returns
     * false even in a debug build.
     */
    private static boolean isLog(String str) {
        boolean flag = false;

        if (VW_LOG && !TextUtils.isEmpty(str))
            flag = true;

        return flag;
    }

    /**
     * 输出异常信息
     *
     * @param e
     */
    public static void e(Exception e) {
        e(TAG, e);
    }

    /**
     * 输出异常信息
     *
     * @param e
     * @param TAG
     */
    public static void e(String TAG, Exception e) {
        // Not gated by the flag; a null exception or one with a null or empty message logs
        // nothing, and the message goes out at info level, not error.
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            Log.i(TAG, e.getMessage());
        }
    }

    /**
     * 输出警告信息
     *
     * @param str
     */
    public static void w(String str) {
        if (isLog(str))
            Log.w(TAG, str);
    }

    /**
     * 按格式输出信息，前缀为调用者类名
     *
     * @param caller
     * @param msg
     * @param args
     */

    public static void iFullInfo(Object caller, String msg, Object... args) {
        try {
            if (isLog(msg)) {
                // msg is a format string: with msg "id=%d", args {5} and a caller of class Foo,
                // the logged line is "Foo id=5". A bad format or a null caller throws inside the
                // try, so the stack trace is printed and nothing is logged.
                String tmp = String.format(msg, args);
                tmp = String.format("%s %s", caller.getClass().getSimpleName(), tmp);
                Log.i(JESTAR_TAG, tmp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void eFullInfo(Object caller, String msg, Object... args) {
        try {
            if (isLog(msg)) {
                String tmp = String.format(msg, args);
                tmp = String.format("%s %s", caller.getClass().getSimpleName(), tmp);
                // Same path as iFullInfo, logged at error level.
                Log.e(JESTAR_TAG, tmp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
