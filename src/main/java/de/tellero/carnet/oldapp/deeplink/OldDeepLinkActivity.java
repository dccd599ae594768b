/*
 * Dispatches a deep link to the DeepLinkManager and then closes itself.
 */
package de.tellero.carnet.oldapp.deeplink;

import android.app.Activity;

import de.tellero.carnet.oldapp.push.LoudPushMessage;

public class OldDeepLinkActivity extends Activity {

    DeepLinkManager deepLinkManager;

    LoudPushMessage loudPushMessage;
    String appointmentId;

    DeepLinkContext.DeepLinkType deepLinkType;

    /**
     * A missing type falls back to EXTERNAL_APP, which wraps this activity's intent. For the other
     * two types, the push message or appointment id field must already be set. finish runs after
     * dispatch in every case, so the activity shows nothing itself.
     */
    void handlePushMessage() {
        if (deepLinkType == null) {
            deepLinkType = DeepLinkContext.DeepLinkType.EXTERNAL_APP;
        }

        switch (deepLinkType) {
            case LOUD_PUSH:
                deepLinkManager.startDeepLinking(new DeepLinkContextLoudPush(loudPushMessage), this);
                break;
            case APPOINTMENT_REMINDER:
                deepLinkManager.startDeepLinking(new DeepLinkContextAppointment(appointmentId), this);
                break;
            case EXTERNAL_APP:
                deepLinkManager.startDeepLinking(new DeepLinkContextExternalApp(getIntent()), this);
                break;
        }
        finish();
    }
}
