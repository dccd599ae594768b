package com.qualatra.vw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.qualatra.vw.activity.meetme.MeetMainActivity;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.common.AppInfo;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.vzt.VztBackend;

/**
 * A push that arrives while the program is in the background goes to the system notifications;
 * tapping it brings the main menu back, which opens the screen of the notice's kind for a signed-in
 * user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VWApplication.class)
public class PushNotificationTapTest {
    private VztBackend backend;

    @Before
    public void setUp() throws Exception {
        AppInfo.setVersionType(AppInfo.VERSION_FINAL);
        backend = LegacyRun.backend();
    }

    @After
    public void tearDown() {
        backend.stop();
        AppInfo.setVersionType(AppInfo.VERSION_SOP2);
    }

    /** A meet-me request tapped in the system notifications opens meet-me for the signed-in user. */
    @Test
    public void tappedMeetRequestOpensMeetMe() throws Exception {
        MainMenuActivity menu = LegacyRun.mainMenu();
        String user = AppUserManager.getInstance().getVWId();
        // the login's sign-on opened the push link with its session
        LegacyRun.waitFor(() -> backend.legacyPush().loggedIn(user));

        // the user leaves the program: its process goes to the background
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                menu.getPackageName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) menu.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        backend.legacyPush().meetRequest(user, "CU-0002", "Anna");
        NotificationManager notifications = (NotificationManager) menu.getSystemService(Context.NOTIFICATION_SERVICE);
        LegacyRun.waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Anna asks to meet you", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // the tap reaches the main menu at the top of its task (single top), which opens meet-me
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(menu, tap);

        LegacyRun.started(menu, MeetMainActivity.class);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
