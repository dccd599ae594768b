/*
 * Listens for the system screen-off broadcast and reports the app as being in the background to
 * the injected AppLifecycleManager. The AndroidAnnotations-generated subclass performs the
 * injection and routes the action.
 */
package de.tellero.carnet.oldapp.base;

import android.content.Intent;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EReceiver;
import org.androidannotations.api.support.content.AbstractBroadcastReceiver;

@EReceiver
public class ScreenOffIntentReceiver extends AbstractBroadcastReceiver {

    @Bean
    AppLifecycleManager appLifecycleManager;

    @org.androidannotations.annotations.ReceiverAction(actions = Intent.ACTION_SCREEN_OFF)
    void screenTurnedOff() {
        appLifecycleManager.notifyAppIsInBackground();
    }
}
