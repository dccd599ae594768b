package de.tellero.carnet.oldapp.utils;

import android.util.Log;


import de.tellero.carnet.app.BuildConfig;
import de.tellero.carnet.oldapp.legacy.log.LoggingManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Static logger. ERROR entries and p() entries are written in every build. VERBOSE, DEBUG, INFO
 * and WARN are dropped unless BuildConfig.DEBUG is set.
 */
public class L {
    private static final String APP_LOG_TAG = "carnet";//$NON-NLS-1$
    /**
     * Pseudo level used only by p(). It lets a message pass the release-build filter and is
     * rewritten to Log.INFO before dispatch.
     */
    private static final int PRODUCTION_LOG = 999;
    /**
     * The timestamp shows time of day down to milliseconds and no date, e.g. "14:03:27:051".
     */
    private static DateFormat formatter = new SimpleDateFormat("HH:mm:ss:SSS");//$NON-NLS-1$

    private L() {
    }

    /**
     * verbose log
     *
     * @param pThrowable An Exception
     */
    public static void v(Throwable pThrowable) {
        log(Log.VERBOSE, pThrowable, null);
    }

    /**
     * verbose log
     *
     * @param pMsg Log message
     */
    public static void v(Object pMsg, Object... pArgs) {
        log(Log.VERBOSE, null, pMsg, pArgs);
    }

    /**
     * verbose log
     *
     * @param pThrowable An Exception
     * @param pMsg       Log message
     */
    public static void v(Throwable pThrowable, Object pMsg, Object... pArgs) {
        log(Log.VERBOSE, pThrowable, pMsg, pArgs);
    }

    /**
     * debug log
     *
     * @param pThrowable An Exception
     */
    public static void d(Throwable pThrowable) {
        log(Log.DEBUG, pThrowable, null);
    }

    /**
     * debug log
     *
     * @param pMsg Log message
     */
    public static void d(Object pMsg, Object... pArgs) {
        log(Log.DEBUG, null, pMsg, pArgs);
    }

    /**
     * debug log
     *
     * @param pThrowable An Exception
     * @param pMsg       Log message
     */
    public static void d(Throwable pThrowable, Object pMsg, Object... pArgs) {
        log(Log.DEBUG, pThrowable, pMsg, pArgs);
    }

    /**
     * info log
     *
     * @param pThrowable An Exception
     */
    public static void i(Throwable pThrowable) {
        log(Log.INFO, pThrowable, null);
    }

    /**
     * info log
     *
     * @param pMsg Log message
     */
    public static void i(Object pMsg, Object... pArgs) {
        log(Log.INFO, null, pMsg, pArgs);
    }

    /**
     * info log
     *
     * @param pThrowable An Exception
     * @param pMsg       Log message
     */
    public static void i(Throwable pThrowable, Object pMsg, Object... pArgs) {
        log(Log.INFO, pThrowable, pMsg, pArgs);
    }

    /**
     * warning log
     *
     * @param pThrowable An Exception
     */
    public static void w(Throwable pThrowable) {
        log(Log.WARN, pThrowable, null);
    }

    /**
     * warning log
     *
     * @param pMsg Log message
     */
    public static void w(Object pMsg, Object... pArgs) {
        log(Log.WARN, null, pMsg, pArgs);
    }

    /**
     * warning log
     *
     * @param pThrowable An Exception
     * @param pMsg       Log message
     */
    public static void w(Throwable pThrowable, Object pMsg, Object... pArgs) {
        log(Log.WARN, pThrowable, pMsg, pArgs);
    }

    /**
     * error log
     *
     * @param pThrowable An Exception
     */
    public static void e(Throwable pThrowable) {
        log(Log.ERROR, pThrowable, null);
    }

    /**
     * error log
     *
     * @param pMsg Log message
     */
    public static void e(Object pMsg, Object... pArgs) {
        log(Log.ERROR, null, pMsg, pArgs);
    }

    /**
     * error log
     *
     * @param pThrowable An Exception
     * @param pMsg       Log message
     */
    public static void e(Throwable pThrowable, Object pMsg, Object... pArgs) {
        log(Log.ERROR, pThrowable, pMsg, pArgs);
    }

    /**
     * print log info
     */
    public static void p(Object pMsg, Object... pArgs) {
        log(PRODUCTION_LOG, null, pMsg, pArgs);
    }

    /**
     * pArgs is never null when a public method is used, because a varargs call with no extra
     * arguments passes an empty array. The format branch below therefore runs for every non-null
     * message.
     */
    private static void log(int pType, Throwable pThrowable, Object pMsg, Object... pArgs) {
        
        // Release builds only let through ERROR and the PRODUCTION_LOG level from p().
        if (pType == Log.ERROR || BuildConfig.DEBUG || pType == PRODUCTION_LOG) {

            if(pType == PRODUCTION_LOG) {
                pType = Log.INFO;
            }

            // index 4 is the caller of the public logging method
            StackTraceElement ste = Thread.currentThread().getStackTrace()[4];
            // The depth is fixed. Calling log from any other depth inside L shifts which frame is
            // reported.
            String testClass = ste.getClassName();
            // Keeps the simple name, e.g. "de.tellero.carnet.app.utils.MapUtils" becomes "MapUtils".
            // With no dot, lastIndexOf gives -1, so the whole name is kept.
            String className = testClass.substring(testClass.lastIndexOf('.') + 1);
            int line = ste.getLineNumber();
            String methodname = ste.getMethodName();
            // Resulting prefix example:
            // "14:03:27:051-MapUtils:511/getDistanceBetweenTwoPointsInKilometer(): ".
            String classLinemethod = className + ":" + line + "/";
            StringBuilder messageBuilder = new StringBuilder();

            synchronized (formatter) {
                messageBuilder.append(formatter.format(new Date()));
            }
            messageBuilder.append("-");//$NON-NLS-1$
            
            messageBuilder.append(classLinemethod);
            messageBuilder.append(methodname);
            messageBuilder.append("(): ");//$NON-NLS-1$

            if (pMsg != null) {
                String message;
                try {
                    if(pArgs == null || pArgs.length == 0 || !(pMsg instanceof String)) {
                        message = pMsg.toString();
                    }
                    else {
                        // A format string with more specifiers than arguments throws, which falls
                        // into the catch.
                        message = String.format((String)pMsg,pArgs);
                    }
                } catch (Exception e) {
                    // This nested call runs one frame deeper, so it reports L.log itself as the
                    // caller. The unformatted message is still appended afterwards.
                    e(e);
                    message = pMsg.toString();
                }
                messageBuilder.append(message);
            }

            // VERBOSE goes to logcat only. DEBUG, INFO, WARN and ERROR are also passed to
            // LoggingManager, but without the throwable. Any other priority is silently dropped.
            switch (pType) {
                case Log.VERBOSE:
                    if (pThrowable != null) {
                        Log.v(APP_LOG_TAG, messageBuilder.toString(), pThrowable);
                    } else {
                        Log.v(APP_LOG_TAG, messageBuilder.toString());
                    }
                    break;
                case Log.DEBUG:
                    if (pThrowable != null) {
                        Log.d(APP_LOG_TAG, messageBuilder.toString(), pThrowable);
                    } else {
                        Log.d(APP_LOG_TAG, messageBuilder.toString());
                    }
                    LoggingManager.d(APP_LOG_TAG, messageBuilder.toString());
                    break;

                case Log.INFO:

                    if (pThrowable != null) {
                        Log.i(APP_LOG_TAG, messageBuilder.toString(), pThrowable);
                    } else {
                        Log.i(APP_LOG_TAG, messageBuilder.toString());
                    }
                    LoggingManager.i(APP_LOG_TAG, messageBuilder.toString());
                    break;

                case Log.WARN:
                    if (pThrowable != null) {
                        Log.w(APP_LOG_TAG, messageBuilder.toString(), pThrowable);
                    } else {
                        Log.w(APP_LOG_TAG, messageBuilder.toString());
                    }
                    LoggingManager.w(APP_LOG_TAG, messageBuilder.toString());
                    break;

                case Log.ERROR:
                    if (pThrowable != null) {
                        Log.e(APP_LOG_TAG, messageBuilder.toString(), pThrowable);
                    } else {
                        Log.e(APP_LOG_TAG, messageBuilder.toString());
                    }
                    LoggingManager.e(APP_LOG_TAG, messageBuilder.toString());
                    break;
                default:

                    break;
            }
        }
    }
}
