/*
 * Entry activity for deep links. It wraps the incoming data in a context that matches the deep
 * link type, passes it to the manager, and then closes at once. The manager then starts the main
 * screen.
 */
package de.tellero.carnet.app.deeplink;

import android.app.Activity;

import de.tellero.carnet.app.push.LoudPushMessage;

public class DeepLinkActivity extends Activity {

    DeepLinkContext.DeepLinkType deepLinkType;

    String appointmentId;

    LoudPushMessage loudPushMessage;

    DeepLinkManager deepLinkManager;

    void handlePushMessage() {

        // A missing type is treated as a link from an external app, so the intent itself is handed
        // on.
        if (deepLinkType == null) {
            deepLinkType = DeepLinkContext.DeepLinkType.EXTERNAL_APP;
        }

        switch (deepLinkType){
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
        // Finishes whichever branch ran, because this activity only forwards the link and has no
        // screen of its own.
        finish();
    }
}
