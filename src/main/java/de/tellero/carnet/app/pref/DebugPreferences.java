/*
 * Declares the debug settings: push sender id, log mail address, mock stage and a flag for short
 * update date-times.
 */
package de.tellero.carnet.app.pref;

/**
 * Debug debugPreferences
 */
public interface DebugPreferences {

    String gcmSenderId();

    String logMail();

    String mockStage();

    boolean useShortUpdateDateTime();

}
