/*
 * Callbacks that AppLifecycleManager invokes when the app enters the foreground or background.
 */
package de.tellero.carnet.oldapp.base;

public interface AppLifecycleListener {
    void appInForeground();
    void appInBackground();
}
