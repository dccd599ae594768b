/*
 * When the screen turns off, the app is reported as in the background to listeners.
 */
package de.tellero.carnet.app.base;

import org.androidannotations.api.support.content.AbstractBroadcastReceiver;

public class ScreenOffIntentReceiver extends AbstractBroadcastReceiver {

    AppLifecycleManager appLifecycleManager;

    void screenTurnedOff() {
        appLifecycleManager.notifyAppIsInBackground();
    }
}
