/*
 * Declares one string preference, gcmToken, for push settings.
 */
package de.tellero.carnet.oldapp.push;

public interface OldPushSharedPrefs {

    String gcmToken();
}
