/*
 * Receives each push message, wraps its data bundle in a PushMessage and logs it. Silent pushes go
 * to the silent push manager and the rest to the loud push manager, each only if the converted
 * message is valid; an invalid message is logged as a warning and dropped.
 */
package de.tellero.carnet.oldapp.push;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;

import de.tellero.carnet.oldapp.utils.L;

/**
 * The push host's listener (declared in the manifest): each push's data goes to the silent or the loud push
 * handling.
 */
public class PushListenerService extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {
        PushMessage pushMessage = new PushMessage(data);
        pushMessage.log();

        // The silent check decides the branch; every message that is not silent is treated as
        // loud.
        if (pushMessage.isSilentPush()) {
            SilentPushMessage silentPushMessage = pushMessage.asSilentPushMessage();
            if (silentPushMessage.isValid()) {
                SilentPushManager_.getInstance_(this).handleMessage(silentPushMessage);
            } else {
                L.w("Could not handle silent push message. Message is invalid.");
            }
        } else {
            // The loud conversion takes this service as a context, while the silent conversion
            // needs none.
            LoudPushMessage loudPushMessage = pushMessage.asLoudPushMessage(this);
            if (loudPushMessage.isValid()) {
                LoudPushManager_.getInstance_(this).handleMessage(loudPushMessage);
            } else {
                L.w("Could not handle loud push message. Message is invalid.");
            }
        }
    }
}
