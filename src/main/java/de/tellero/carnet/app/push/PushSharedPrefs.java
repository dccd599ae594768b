/*
 * Declares a single string preference named gcmToken.
 */
package de.tellero.carnet.app.push;

public interface PushSharedPrefs {
	String gcmToken();
}
