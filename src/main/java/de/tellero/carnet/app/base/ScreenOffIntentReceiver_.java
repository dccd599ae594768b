/*
 * Subclass of ScreenOffIntentReceiver that injects the lifecycle manager on each broadcast and
 * adds a screen-off hook.
 */
package de.tellero.carnet.app.base;

import android.content.Context;
import android.content.Intent;

/**
 * Injects the lifecycle manager on each broadcast and passes a screen-off broadcast on.
 */
public final class ScreenOffIntentReceiver_ extends ScreenOffIntentReceiver {

    public static final String ACTIONS_SCREEN_TURNED_OFF = Intent.ACTION_SCREEN_OFF;

    private void init_(Context context) {
        appLifecycleManager = AppLifecycleManager_.getInstance_(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs on every call and before super.onReceive, so the parent's handling already has the
        // manager.
        init_(context);
        super.onReceive(context, intent);
        String action = intent.getAction();
        // Only the screen-off action calls screenTurnedOff, after the parent has handled the
        // intent; any other action gets just the parent's handling.
        if (ACTIONS_SCREEN_TURNED_OFF.equals(action)) {
            screenTurnedOff();
        }
    }
}
