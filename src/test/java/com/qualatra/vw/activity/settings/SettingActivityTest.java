package com.qualatra.vw.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.ListView;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.PushConectionManager;
import com.qualatra.vw.R;
import com.qualatra.vw.VWApplication;
import com.qualatra.vw.activity.logging.LoggingActivity;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.common.AppInfo;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.vzt.VztBackend;

/**
 * Settings, opened from the main menu: the version entries are filled in; this version (SOP2) has
 * no social networks; a signed-in user whose car has the online unit (OCU) keeps the driving-data
 * settings; the login timeout is chosen from its list; the online unit's functions are turned on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VWApplication.class)
public class SettingActivityTest {

    /** Taps the settings row of this preference. */
    private static void tap(PrefsFragment prefs, String key) {
        ListView rows = LegacyRun.find(prefs.getView(), ListView.class);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (rows.getAdapter().getItem(i) == prefs.findPreference(key)) {
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
                return;
            }
        }
        throw new AssertionError("no settings row " + key);
    }

    private static PrefsFragment openSettings(MainMenuActivity menu) throws InterruptedException {
        SettingActivity settings = LegacyRun.openFromMenu(menu, R.string.txt_cnt_main_70, SettingActivity.class);
        return (PrefsFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void showsTheVersionAndTheCarsDrivingDataSettingsAndKeepsTheChosenLoginTimeout() throws Exception {
        VztBackend backend = LegacyRun.backend();
        try {
            PrefsFragment prefs = openSettings(LegacyRun.mainMenu());

            assertEquals(AppInfo.APP_VERSION, prefs.findPreference("versionnumber").getSummary());
            assertNull(prefs.findPreference("socialnetwork"));
            assertNotNull(prefs.findPreference("drivingdata"));

            tap(prefs, "logintimeout");
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            assertEquals("10 min", prefs.findPreference("logintimeout").getSummary());
            assertEquals(10, prefs.settingActivity.getLoginTimeOutValue());
        } finally {
            backend.stop();
        }
    }

    /**
     * In the default version, the settings' switch for the online unit's functions turns on the
     * version that has them; in it, a meet-me request pushed over the push link (opened by the
     * login's sign-on) becomes a notification, and the push is acknowledged.
     */
    @Test
    public void functionTypeTurnsOnPushNotifications() throws Exception {
        VztBackend backend = LegacyRun.backend();
        try {
            MainMenuActivity menu = LegacyRun.mainMenu();
            tap(openSettings(menu), "functionType");
            assertTrue(AppInfo.isVersionFinal());

            String user = AppUserManager.getInstance().getVWId();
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

    /**
     * In the version with the online unit's functions (turned on in the settings), the settings'
     * Logging entry opens the log info screen: its log switch and its categories, Info opened.
     */
    @Test
    public void loggingOpensTheLogInfoWithItsEntries() throws Exception {
        AppInfo.setVersionType(AppInfo.VERSION_FINAL);
        VztBackend backend = LegacyRun.backend();
        try {
            PrefsFragment prefs = openSettings(LegacyRun.mainMenu());

            tap(prefs, "logginfo");
            LoggingInfoActivity log = LegacyRun.start(LoggingInfoActivity.class,
                    LegacyRun.started(prefs.settingActivity, LoggingInfoActivity.class));
            log.findViewById(R.id.common_expandable_textlayout).performClick();

            assertEquals(Arrays.asList("Choose Whether Output Log", "Output", "Choose Logging Output Type", "Error", "Warn",
                    "Info", "Login", "Connected", "Connection", "Notification", "Job", "Event", "Logout", "Other"),
                    LegacyRun.texts(log.findViewById(R.id.setting_loginfo_layout)));
        } finally {
            AppInfo.setVersionType(AppInfo.VERSION_SOP2);
            backend.stop();
        }
    }

    /**
     * In that version, the log output turned on in Settings > Logging shows the menu's Log icon once
     * the log info and the settings are closed with back; the icon opens the log.
     */
    @Test
    public void logOutputTurnedOnShowsTheMenusLogIconWhichOpensTheLog() throws Exception {
        AppInfo.setVersionType(AppInfo.VERSION_FINAL);
        VztBackend backend = LegacyRun.backend();
        try {
            MainMenuActivity menu = LegacyRun.mainMenu();
            PrefsFragment prefs = openSettings(menu);
            long settingsTapped = System.currentTimeMillis();
            SettingActivity settings = prefs.settingActivity;

            tap(prefs, "logginfo");
            LoggingInfoActivity log = LegacyRun.start(LoggingInfoActivity.class,
                    LegacyRun.started(settings, LoggingInfoActivity.class));
            LegacyRun.find(log.findViewById(R.id.setting_loginfo_layout), CheckBox.class).performClick(); // Output
            log.onBackPressed();
            settings.onBackPressed();
            shadowOf(menu).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
            // the menu takes the next tap only after its double-tap time
            LegacyRun.waitFor(() -> System.currentTimeMillis() - settingsTapped > AppInfo.DOUBLE_CLICK_TIME);

            LoggingActivity logs = LegacyRun.openFromMenu(menu, R.string.mainmenu_log_info, LoggingActivity.class);
            assertTrue(logs.findViewById(R.id.dateAndTime).isShown()); // the day whose log it lists
        } finally {
            AppInfo.setVersionType(AppInfo.VERSION_SOP2);
            backend.stop();
        }
    }
}
