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

import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.activity.login.LoginUserNameActivity;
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
 * user, and otherwise keeps the notice and opens the login.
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

    /** A meet-me request tapped in the system notifications, the user not signed in. */
    @Test
    public void tappedMeetRequestWaitsForTheLogin() throws Exception {
        MainMenuActivity menu = LegacyRun.mainMenu();
        String user = AppUserManager.getInstance().getVWId();
        PushConectionManager push = PushConectionManager.getInstance(menu);
        push.setUserIdAndToken(user, "session-token");
        push.beginPushConection();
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

        // the tap reaches the main menu at the top of its task (single top); the sign-in didn't complete (the
        // single sign-on's key is the first commit's placeholder), so the menu keeps the notice for after the
        // login and opens it
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(menu, tap);

        LegacyRun.started(menu, LoginUserNameActivity.class);
        assertEquals(1, AppUserManager.getInstance().getTaskIntent().getIntExtra(VWBaseActivity.NOTIFICATION_MODULE_INDEX, -1));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
