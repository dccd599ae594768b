/*
 * Logging contract with info, debug, warn and error calls that take either an object or a string
 * as the log source. It also has helpers for an exception's stack trace, device and app details,
 * sending logs by email and printing JSON.
 */
package de.tellero.carnet.oldapp.legacy.log;

import org.json.JSONException;
import org.json.JSONObject;

public interface CarnetLogger {
    void i(Object from, String logText);

    void d(Object from, String logText);

    void w(Object from, String logText);

    void e(Object from, String logText);

    void i(String from, String logText);

    void d(String from, String logText);

    void w(String from, String logText);

    void e(String from, String logText);

    void e(Object from, Throwable throwable);

    void printGeneralAppInfo(Object from);

    void sendEmail(String emailAdress, String subject, String message, String attachmentDebug, String attachmentCrash, String intentTitle);

    void inspectJson(Object from, JSONObject json) throws JSONException;

    void inspectJson(String from, JSONObject json) throws JSONException;
}
