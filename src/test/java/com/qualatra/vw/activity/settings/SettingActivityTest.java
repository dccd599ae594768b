package com.qualatra.vw.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.qualatra.common.log.LoggingManager;
import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.PushConectionManager;
import com.qualatra.vw.R;
import com.qualatra.vw.RealTabHost;
import com.qualatra.vw.VWApplication;
import com.qualatra.vw.activity.carinfo.CarInfoMainActivity;
import com.qualatra.vw.activity.logging.LoggingActivity;
import com.qualatra.vw.activity.logging.LoggingDetailactivity;
import com.qualatra.vw.activity.navigate.NavigateMainActivity;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.common.AppInfo;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import de.tellero.carnet.app.Finger;

import standin.vzt.VztBackend;

/**
 * Settings, opened from the main menu: the version entries are filled in; this version (SOP2) has
 * no social networks; a signed-in user whose car has the online unit (OCU) keeps the driving-data
 * settings; the login timeout is chosen from its list; the online unit's functions are turned on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VWApplication.class, shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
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
            LegacyRun.waitFor(() -> backend.legacyPush().acknowledged().contains(id) && !PushConectionManager.getTempNotificationList().isEmpty());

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
            turnLogOutputOn(menu);

            LoggingActivity logs = LegacyRun.openFromMenu(menu, R.string.mainmenu_log_info, LoggingActivity.class);
            assertTrue(logs.findViewById(R.id.dateAndTime).isShown()); // the day whose log it lists
        } finally {
            AppInfo.setVersionType(AppInfo.VERSION_SOP2);
            backend.stop();
        }
    }

    /**
     * Turns the log output on in Settings > Logging and closes the log info and the settings with back; returns once
     * the menu takes the next tap (after its double-tap time).
     */
    private static void turnLogOutputOn(MainMenuActivity menu) throws InterruptedException {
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
        waitForTheMenu(settingsTapped);
    }

    /** The menu takes the next tap only after its double-tap time from the last one. */
    private static void waitForTheMenu(long lastTap) throws InterruptedException {
        LegacyRun.waitFor(() -> System.currentTimeMillis() - lastTap > AppInfo.DOUBLE_CLICK_TIME);
    }

    /**
     * On a phone in UTC with the log output on, the user's place search and car-info visit are listed in the log under
     * today; an entry's arrow opens its details; Clear asks first: Cancel keeps the day's entries, OK empties the day.
     */
    @Test
    public void theLogListsTodaysSearchAndCarInfoVisitAndClearEmptiesTheDay() throws Exception {
        AppInfo.setVersionType(AppInfo.VERSION_FINAL);
        TimeZone phoneZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        VztBackend backend = LegacyRun.backend();
        try {
            MainMenuActivity menu = LegacyRun.mainMenu();
            turnLogOutputOn(menu);
            NavigateMainActivity navigate = LegacyRun.openFromMenu(menu, R.string.txt_cnt_main_65, NavigateMainActivity.class);
            long tapped = System.currentTimeMillis();
            navigate.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "sanlitun"));
            LegacyRun.waitFor(() -> LegacyRun.texts(navigate.getWindow().getDecorView()).contains("Sanlitun Shopping Mall"));
            navigate.onBackPressed();
            waitForTheMenu(tapped);
            CarInfoMainActivity carInfo = LegacyRun.openFromMenu(menu, R.string.txt_cnt_main_55, CarInfoMainActivity.class);
            tapped = System.currentTimeMillis();
            // car info asks the gateway for the car's status as it opens; the gateway's answer is logged
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            LegacyRun.waitFor(() -> LoggingManager.getLoggingInfoListByType(LoggingManager.TYPE_ALL, today).stream()
                    .anyMatch(entry -> entry.getContent().contains("GetRecentVehicleStatusData")));
            carInfo.onBackPressed();
            waitForTheMenu(tapped);

            LoggingActivity logs = LegacyRun.openFromMenu(menu, R.string.mainmenu_log_info, LoggingActivity.class);
            ListView entries = LegacyRun.find(logs.findViewById(R.id.logging_main_listcontainer_ll), ListView.class);
            List<String> shown = LegacyRun.texts(entries);
            assertEquals(new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date()),
                    ((TextView) logs.findViewById(R.id.dateAndTime)).getText().toString());
            assertTrue(shown.toString(), shown.contains("Search KeyWord: sanlitun"));
            assertTrue(shown.stream().anyMatch(text -> text.contains("GetRecentVehicleStatusData")));

            shadowOf(Looper.getMainLooper()).idle();
            Finger.tap(entries.getChildAt(0).findViewById(R.id.logging_arror_iv));
            LoggingDetailactivity details = LegacyRun.start(LoggingDetailactivity.class,
                    LegacyRun.started(logs, LoggingDetailactivity.class));
            assertTrue(LegacyRun.texts(details.getWindow().getDecorView()).contains(shown.get(1)));

            Finger.tap(LegacyRun.findText(logs.getWindow().getDecorView(), "Clear"));
            Finger.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
            assertEquals(shown, LegacyRun.texts(entries));
            Finger.tap(LegacyRun.findText(logs.getWindow().getDecorView(), "Clear"));
            Finger.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
            assertEquals(0, entries.getAdapter().getCount());
        } finally {
            TimeZone.setDefault(phoneZone);
            AppInfo.setVersionType(AppInfo.VERSION_SOP2);
            backend.stop();
        }
    }
}
