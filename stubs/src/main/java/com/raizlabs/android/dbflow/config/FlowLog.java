// Stands in for DBFlow's com.raizlabs.android.dbflow.config.FlowLog (DBFlow is not served by any registry): the library's log with a minimum level.
package com.raizlabs.android.dbflow.config;

import android.util.Log;

public class FlowLog {
    public enum Level {
        V(Log.VERBOSE), D(Log.DEBUG), I(Log.INFO), W(Log.WARN), E(Log.ERROR), WTF(Log.ASSERT);

        final int priority;

        Level(int priority) {
            this.priority = priority;
        }
    }

    private static Level minimumLevel = Level.E;

    public static void setMinimumLoggingLevel(Level level) {
        minimumLevel = level;
    }

    public static void log(Level level, String message) {
        if (level.priority >= minimumLevel.priority) {
            Log.println(level.priority, "FlowLog", message);
        }
    }
}
