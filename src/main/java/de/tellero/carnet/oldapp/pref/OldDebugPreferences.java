/*
 * Declares four accessors for debug settings: three string values and one boolean flag.
 */
package de.tellero.carnet.oldapp.pref;

public interface OldDebugPreferences {
   String mockStage();

   boolean useShortUpdateDateTime();

   String logMail();

   String gcmSenderId();
}
