/*
 * Holds the process-wide Application and debug flag in static fields. The nested Config class
 * writes them and Lz reads them, so these values are set in one place and read everywhere.
 */
package com.brivebex.vzt.library.bean;

import android.app.Application;

public class Lz {
    public static class Config {

        private static Application app;
        private static boolean            debug;

        private Config() {

        }

        public static void setApp(Application application) {
            app = application;
        }

        public static void setDebug(boolean mDebug) {
            debug = mDebug;
        }
    }

    private Lz() {

    }

    /**
     * Returns null until Config.setApp has been called. isDebug stays false until setDebug is
     * called.
     */
    public static Application getApp() {
        return Config.app;
    }

    public static boolean isDebug() {
        return Config.debug;
    }
}
