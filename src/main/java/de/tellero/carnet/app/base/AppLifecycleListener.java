/*
 * Receives app foreground and background transitions from AppLifecycleManager.
 */
package de.tellero.carnet.app.base;

public interface AppLifecycleListener {
  void appInForeground();
  void appInBackground();
}
