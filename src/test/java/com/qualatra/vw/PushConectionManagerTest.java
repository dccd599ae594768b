package com.qualatra.vw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.bo.notification.NotificationMessage;
import com.qualatra.vw.common.AppInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.vzt.VztBackend;

/**
 * Socket push: the push link (its address from the back end's profile) logs the signed-in user in;
 * a meet-me request pushed to the user becomes a notification, kept for the main menu while
 * notifications are held back after the login, and the push is acknowledged.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VWApplication.class)
public class PushConectionManagerTest {

    @Test
    public void pushedMeetRequestBecomesANotification() throws Exception {
        VztBackend backend = LegacyRun.backend();
        // the settings' "functionType" entry turns on the full version, the one that shows pushes
        AppInfo.setVersionType(AppInfo.VERSION_FINAL);
        try {
            String user = signedInAtTheMenu(backend);

            String id = backend.legacyPush().meetRequest(user, "CU-0002", "Anna");
            LegacyRun.waitFor(() -> !PushConectionManager.getTempNotificationList().isEmpty());

            ArrayList<NotificationMessage> kept = PushConectionManager.getTempNotificationList();
            assertEquals(1, kept.size());
            assertEquals("New Meet me request", kept.get(0).getMessageTitle());
            assertEquals("Anna asks to meet you", kept.get(0).getMessageText());
            LegacyRun.waitFor(() -> backend.legacyPush().acknowledged().contains(id));
            assertTrue(backend.legacyPush().acknowledged().contains(id));
        } finally {
            AppInfo.setVersionType(AppInfo.VERSION_SOP2);
            backend.stop();
        }
    }

    /** A place a friend shared, pushed to the user, becomes a notification too. */
    @Test
    public void pushedSharedPlaceBecomesANotification() throws Exception {
        VztBackend backend = LegacyRun.backend();
        AppInfo.setVersionType(AppInfo.VERSION_FINAL);
        try {
            String user = signedInAtTheMenu(backend);

            backend.legacyPush().forwardPoi(user, "CU-0002", "Anna", "Lakeside Cafe");
            LegacyRun.waitFor(() -> !PushConectionManager.getTempNotificationList().isEmpty());

            ArrayList<NotificationMessage> kept = PushConectionManager.getTempNotificationList();
            assertEquals(1, kept.size());
            assertEquals("Shared place", kept.get(0).getMessageTitle());
            assertEquals("Anna shared a place with you", kept.get(0).getMessageText());
        } finally {
            AppInfo.setVersionType(AppInfo.VERSION_SOP2);
            backend.stop();
        }
    }

    /** Signs in, opens the main menu and waits for the push link the login opened; returns the user's id. */
    private static String signedInAtTheMenu(VztBackend backend) throws InterruptedException {
        LegacyRun.signIn();
        LegacyRun.waitFor(() -> AppUserManager.getInstance().getAccountList() != null);
        String user = AppUserManager.getInstance().getVWId();
        LegacyRun.start(MainMenuActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainMenuActivity.class));
        // the push link is the one the login opened (a second one would get the push too)
        LegacyRun.waitFor(() -> backend.legacyPush().loggedIn(user));
        return user;
    }
}
