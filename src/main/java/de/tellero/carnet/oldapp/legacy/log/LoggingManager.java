/*
 * Gives the whole app one static entry point for logging, JSON inspection, app info output and
 * sending log emails, all forwarded to a single CarnetLogger installed with setLogger. Every
 * method reads the same static field, checks it for null and passes its arguments on unchanged, so
 * what gets written, and where, is decided entirely by the installed back end.
 */
package de.tellero.carnet.oldapp.legacy.log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A wrapper for log histories, like {@link DefaultLogger#i(Object, String)}.
 */

public class LoggingManager {

    /**
     * Static delegate. Every call is a no-op until setLogger installs a back end.
     */
    private static CarnetLogger logger;

    /**
     * Only static members exist, so instances are ruled out.
     */
    private LoggingManager() {
    }

    /**
     * The Object and String overloads differ only in the type of from; a String argument picks the
     * String overload at compile time, and anything else lands here.
     */
    public static void i(Object from, String logText) {
        if (logger != null) {
            logger.i(from, logText);
        }
    }

    public static void d(Object from, String logText) {
        if (logger != null) {
            logger.d(from, logText);
        }
    }

    public static void w(Object from, String logText) {
        if (logger != null) {
            logger.w(from, logText);
        }
    }

    public static void e(Object from, String logText) {
        if (logger != null) {
            logger.e(from, logText);
        }
    }

    public static void i(String from, String logText) {
        if (logger != null) {
            logger.i(from, logText);
        }
    }

    public static void d(String from, String logText) {
        if (logger != null) {
            logger.d(from, logText);
        }
    }

    public static void w(String from, String logText) {
        if (logger != null) {
            logger.w(from, logText);
        }
    }

    public static void e(String from, String logText) {
        if (logger != null) {
            logger.e(from, logText);
        }
    }
    /**
     * Throwables are accepted only with an Object source; there is no String overload for them.
     */
    public static void e(Object from, Throwable throwable) {
        if (logger != null) {
            logger.e(from,throwable);
        }
    }
    /**
     * JSONException is declared for the back end's sake; with no logger installed the call returns
     * without throwing.
     */
    public static void inspectJson(String from, JSONObject json) throws JSONException {
        if (logger != null) {
            logger.inspectJson(from, json);
        }
    }

    public static void inspectJson(Object from, JSONObject json) throws JSONException {
        if (logger != null) {
            logger.inspectJson(from, json);
        }
    }

    public static void printGeneralAppInfo(Object from) {
        if (logger != null) {
            logger.printGeneralAppInfo(from);
        }
    }

    /**
     * Also does nothing without a logger, in which case no email chooser appears.
     */
    public static void sendEmail(String emailAdress, String subject, String message, String attachmentDebug, String attachmentCrash, String intentTitle) {
        if (logger != null) {
            logger.sendEmail(emailAdress, subject, message, attachmentDebug, attachmentCrash, intentTitle);
        }
    }

    /**
     * Replaces the back end for all callers. Passing null turns logging off again.
     */
    public static void setLogger(CarnetLogger carnetLogger) {
        logger = carnetLogger;
    }
}
