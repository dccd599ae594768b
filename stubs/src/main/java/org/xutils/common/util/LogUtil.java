// Stands in for xUtils3's org.xutils.common.util.LogUtil (not served by any registry): log lines
// tagged with the calling class.
package org.xutils.common.util;

import android.util.Log;

public class LogUtil {
    private static String tag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        String name = stack.length > 2 ? stack[2].getClassName() : "LogUtil";
        return name.substring(name.lastIndexOf('.') + 1);
    }

    public static void d(String content) {
        Log.d(tag(), content);
    }

    public static void i(String content) {
        Log.i(tag(), content);
    }

    public static void w(String content) {
        Log.w(tag(), content);
    }

    public static void e(String content) {
        Log.e(tag(), content);
    }
}
