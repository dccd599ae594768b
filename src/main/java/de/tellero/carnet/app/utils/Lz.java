/*
 * Holds the Application and a debug flag in static fields that Config's setters write and Lz's
 * getters read. getApp returns null and isDebug returns false until the setters have run.
 */
package de.tellero.carnet.app.utils;

import android.app.Application;

public class Lz  {

    private Lz() {

    }

    public static Application getApp() {
        return Config.app;
    }

    public static boolean isDebug() {
        return Config.debug;
    }

    public static class Config {

        private static Application app;

        private static boolean debug;


        private Config() {

        }

        public static void setApp(Application app) {
            Config.app = app;
        }

        public static void setDebug(boolean debug) {
            Config.debug = debug;
        }

        public static void initOther() {

        }
    }

}
