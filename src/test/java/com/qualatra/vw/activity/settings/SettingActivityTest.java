package com.qualatra.vw.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.PushConectionManager;
import com.qualatra.vw.R;
import com.qualatra.vw.VWApplication;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.common.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.vzt.VztBackend;

/**
 * Settings: the version entries are filled in; this version (SOP2) has no social networks, and a
 * signed-in user whose car has the online unit (OCU) keeps the driving-data settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VWApplication.class)
public class SettingActivityTest {

    @Test
    public void showsTheVersionAndTheCarsDrivingDataSettings() throws Exception {
        VztBackend backend = LegacyRun.backend();
        try {
            LegacyRun.signIn();
            LegacyRun.waitFor(() -> AppUserManager.getInstance().getAccountList() != null);
            SettingActivity settings = LegacyRun.start(SettingActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
            PrefsFragment prefs = (PrefsFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);

            assertEquals(AppInfo.APP_VERSION, prefs.findPreference("versionnumber").getSummary());
            assertNull(prefs.findPreference("socialnetwork"));
            assertNotNull(prefs.findPreference("drivingdata"));
        } finally {
            backend.stop();
        }
    }

    /**
     * In the first version (SOP1, whose settings keep the log info entries), opened from the main
     * menu, the settings' function type turns on the version with the online unit's functions; in it, a meet-me request pushed over the push link (started as the login
     * starts it) becomes a notification, and the push is acknowledged.
     */
    @Test
    public void functionTypeTurnsOnPushNotifications() throws Exception {
        AppInfo.setVersionType(AppInfo.VERSION_SOP1);
        VztBackend backend = LegacyRun.backend();
        try {
            MainMenuActivity menu = LegacyRun.mainMenu();
            SettingActivity settings = LegacyRun.openFromMenu(menu, R.string.txt_cnt_main_70, SettingActivity.class);
            PrefsFragment prefs = (PrefsFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
            ListView rows = LegacyRun.find(prefs.getView(), ListView.class);
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                if (rows.getAdapter().getItem(i) == prefs.findPreference("functionType")) {
                    rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
                }
            }
            assertTrue(AppInfo.isVersionFinal());

            String user = AppUserManager.getInstance().getVWId();
            PushConectionManager push = PushConectionManager.getInstance(menu);
            push.setUserIdAndToken(user, "session-token");
            push.beginPushConection();
            LegacyRun.waitFor(() -> backend.legacyPush().loggedIn(user));
            String id = backend.legacyPush().meetRequest(user, "CU-0002", "Anna");
            LegacyRun.waitFor(() -> backend.legacyPush().acknowledged().contains(id));

            assertEquals("Anna asks to meet you", PushConectionManager.getTempNotificationList().get(0).getMessageText());
            assertTrue(backend.legacyPush().acknowledged().contains(id));
        } finally {
            AppInfo.setVersionType(AppInfo.VERSION_SOP2);
            backend.stop();
        }
    }
}
