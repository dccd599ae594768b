package de.tellero.carnet.app.pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import com.qualatra.vw.LegacyRun;

import androidx.drawerlayout.widget.DrawerLayout;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.MainLoop;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.base.ui.SliderView;
import de.tellero.carnet.app.main.CnMainActivity_;
import de.tellero.carnet.app.main.cnmenu.features.MenuItemSettings_;
import de.tellero.carnet.app.pref.ui.SimpleListItem;
import de.tellero.carnet.app.sync.DataSyncManager_;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/**
 * Settings, opened from the drawer menu: the units chosen are kept; the search history is deleted once confirmed; the push
 * settings show the rows that say which notices they switch under their headlines; a push notice switched on, and the
 * reminder to plug in before a departure timer, are saved with the back end; by finger, the minimum battery level and the climatisation open with
 * one finger each, the maximum current's row and screen read the car's level alike, and the push settings read their own
 * title, after which the burger opens the drawer.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SettingsTest {
    private VztBackend backend;
    private ActivityController<CnMainActivity_> main;

    @Before
    public void setUp() throws Exception {
        backend = SignedIn.backend();
    }

    @After
    public void tearDown() throws Exception {
        SignedIn.close(main);
        backend.stop();
        // the car's data refresh the app lets run on ends here: a late answer would reach the next test's app
        SignedIn.endCarData();
    }

    private CnMainActivity_ openSettings() throws Exception {
        main = SignedIn.signInController();
        CnMainActivity_ activity = main.get();
        View item = find(activity.findViewById(R.id.navigationView), MenuItemSettings_.class);
        assertNotNull("the menu lists the settings", item);
        item.findViewById(R.id.menuBadgeItemClickContainer).performClick();
        SignedIn.waitFor(() -> activity.findViewById(R.id.itemUnits) != null);
        return activity;
    }

    /** The push settings, once the app has the back end's push subscriptions. */
    private CnMainActivity_ openPushSettings() throws Exception {
        CnMainActivity_ activity = openSettings();
        activity.findViewById(R.id.itemPushNotifications).performClick();
        SignedIn.waitFor(() -> activity.findViewById(R.id.tvPushSpeedAlert) != null
                && !DataSyncManager_.getInstance_(activity).getCurrentVehicle().getPushSettings().getSubscriptionList().isEmpty());
        return activity;
    }

    @Test
    public void unitChosenInTheUnitsSettingIsKept() throws Exception {
        CnMainActivity_ activity = openSettings();
        AppPreferences_ preferences = new AppPreferences_(activity);
        Integer before = preferences.units().get();
        activity.findViewById(R.id.itemUnits).performClick();
        SignedIn.waitFor(() -> activity.findViewById(R.id.unitsFahrenheitToggle) != null);
        View celsius = activity.findViewById(R.id.unitsCelsiusToggle);
        View fahrenheit = activity.findViewById(R.id.unitsFahrenheitToggle);
        (((android.widget.Checkable) fahrenheit).isChecked() ? celsius : fahrenheit).performClick();
        assertNotEquals(before, (Integer) preferences.units().get());
    }

    /** The rows take a user's finger where they show: the units row opens its screen, a map type row is chosen. */
    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen, which holds all the rows
    public void settingsRowsTakeAFinger() throws Exception {
        CnMainActivity_ activity = openSettings();
        Finger.tap(activity.findViewById(R.id.itemUnits));
        SignedIn.waitFor(() -> activity.findViewById(R.id.unitsCelsiusToggle) != null);
        activity.onBackPressed();
        SignedIn.waitFor(() -> activity.findViewById(R.id.mapSatelliteToggle) != null && activity.findViewById(R.id.mapSatelliteToggle).isShown());
        Checkable satellite = activity.findViewById(R.id.mapSatelliteToggle);
        assertFalse(satellite.isChecked());
        Finger.tap((View) satellite);
        assertTrue(satellite.isChecked());
        assertFalse(((Checkable) activity.findViewById(R.id.mapStandardToggle)).isChecked());
    }

    @Test
    public void searchHistoryIsDeletedOnceConfirmed() throws Exception {
        CnMainActivity_ activity = openSettings();
        AppPreferences_ preferences = new AppPreferences_(activity);
        preferences.searchTermHistory().put("Berlin");
        main.pause().resume();
        SignedIn.waitFor(() -> activity.findViewById(R.id.itemDeleteSearchHistory).isEnabled());
        activity.findViewById(R.id.itemDeleteSearchHistory).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        click(confirm, activity.getString(R.string.Overall_BTN_Delete));
        assertFalse(preferences.searchTermHistory().exists());
        assertFalse(activity.findViewById(R.id.itemDeleteSearchHistory).isEnabled());
    }

    @Test
    public void pushNoticeSwitchedOnIsSavedWithTheBackEnd() throws Exception {
        CnMainActivity_ activity = openPushSettings();
        View speedAlert = activity.findViewById(R.id.tvPushSpeedAlert);
        assertFalse(((Checkable) speedAlert).isChecked());
        speedAlert.performClick();
        activity.findViewById(R.id.toolbarTwoButtonRight).performClick();
        // the rows are locked while saving
        assertFalse(speedAlert.isEnabled());
        SignedIn.waitFor(() -> backend.rest().notifies(VehicleGateway.USER, VehicleGateway.VIN, "speedalert_v1"));
        assertTrue(backend.rest().notifies(VehicleGateway.USER, VehicleGateway.VIN, "speedalert_v1"));
        assertFalse(backend.rest().notifies(VehicleGateway.USER, VehicleGateway.VIN, "geofence_v1"));
    }

    /**
     * By finger at a phone's size: the push settings show each headline with the rows of its notices beneath it, on the
     * screen, above the next headline.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void pushSettingsShowEachRowUnderItsHeadline() throws Exception {
        main = SignedIn.signInController();
        CnMainActivity_ activity = main.get();
        SignedIn.closeTutorial(activity);
        SignedIn.openFromDrawer(activity, MenuItemSettings_.class);
        View window = activity.getWindow().getDecorView();
        MainLoop.drawUntil(window, () -> shown(activity, R.id.itemPushNotifications));
        Finger.tap(activity.findViewById(R.id.itemPushNotifications));
        MainLoop.drawUntil(window, () -> shown(activity, R.id.tvPushDeparturePlugNotConnected));
        // each headline, then the rows beneath it, in the order a user reads them down the screen
        int[][] read = {{R.id.headerPushAlarms, R.string.Settings_Push_Header_Alarms},
                {R.id.tvPushSpeedAlert, R.string.Settings_Push_Label_RSA},
                {R.id.tvPushGeoFence, R.string.Settings_Push_Label_GeoFence},
                {R.id.headerPushChargingAndClima, R.string.Settings_Push_Header_ChargingAndClima},
                {R.id.tvPushChargingCancelled, R.string.Settings_Push_Label_ChargingCancelled},
                {R.id.tvPushClimaCancelled, R.string.Settings_Push_Label_ClimaCancelled},
                {R.id.headerPushDepartureTimer, R.string.Settings_Push_Header_DepartureTimer},
                {R.id.tvPushDeparturePlugNotConnected, R.string.Settings_Push_Label_DeparturePlugNotConnected}};
        int above = 0;
        for (int[] line : read) {
            View view = activity.findViewById(line[0]);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            String words = activity.getString(line[1]);
            assertTrue(words, shown(activity, line[0]) && LegacyRun.texts(view).contains(words));
            assertTrue(words + " at " + at[1] + " under what it belongs to, at " + above, at[1] >= above);
            assertTrue(words + " on the screen", at[1] + view.getHeight() <= window.getHeight());
            above = at[1] + view.getHeight();
        }
    }

    @Test
    public void reminderToPlugInBeforeATimerIsSavedWithTheBackEnd() throws Exception {
        CnMainActivity_ activity = openPushSettings();
        SliderView reminder = activity.findViewById(R.id.slDeparturePlugWarning);
        // 180 minutes, one step of half an hour later
        assertEquals(4, reminder.getValue());
        activity.findViewById(R.id.tvPushDeparturePlugNotConnected).performClick();
        reminder.findViewById(R.id.ibSliderIncrease).performClick();
        activity.findViewById(R.id.toolbarTwoButtonRight).performClick();
        SignedIn.waitFor(() -> "210".equals(backend.timers().reminder(VehicleGateway.VIN)));
        assertEquals("210", backend.timers().reminder(VehicleGateway.VIN));
        assertTrue(backend.rest().notifies(VehicleGateway.USER, VehicleGateway.VIN, "timerprogramming_v1"));
    }

    /**
     * By finger from the drawer at a phone's size: the minimum battery level opens with one finger and stays open to be
     * saved; then, back in the list, the climatisation opens with the first finger and is saved too.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void batteryLevelAndClimatisationOpenWithOneFingerEach() throws Exception {
        main = SignedIn.signInController();
        CnMainActivity_ activity = main.get();
        SignedIn.closeTutorial(activity);
        SignedIn.openFromDrawer(activity, MenuItemSettings_.class);
        View window = activity.getWindow().getDecorView();
        MainLoop.drawUntil(window, () -> ((SimpleListItem) activity.findViewById(R.id.itemMinBatteryLevel)).getInfoText().startsWith("20 "));
        Finger.tap(activity.findViewById(R.id.itemMinBatteryLevel));
        MainLoop.drawUntil(window, () -> shown(activity, R.id.minBatteryLevelSlider));
        Finger.tap(activity.findViewById(R.id.minBatteryLevelSlider).findViewById(R.id.ibSliderIncrease));
        Finger.tap(activity.findViewById(R.id.toolbarTwoButtonRight));
        SignedIn.waitFor(() -> backend.timers().timersAndProfiles(VehicleGateway.VIN).contains("<chargeMinLimit>30<"));
        assertTrue(backend.timers().timersAndProfiles(VehicleGateway.VIN).contains("<chargeMinLimit>30<"));
        backKey(activity);
        MainLoop.drawUntil(window, () -> shown(activity, R.id.itemClima));
        Finger.tap(activity.findViewById(R.id.itemClima));
        MainLoop.drawUntil(window, () -> shown(activity, R.id.targetTempSlider));
        Finger.tap(activity.findViewById(R.id.targetTempSlider).findViewById(R.id.ibSliderIncrease));
        Finger.tap(activity.findViewById(R.id.toolbarTwoButtonRight));
        SignedIn.waitFor(() -> "2960".equals(backend.climatisation().settings(VehicleGateway.VIN)[0]));
        assertEquals("2960", backend.climatisation().settings(VehicleGateway.VIN)[0]);
    }

    /**
     * By finger at a phone's size: the maximum current's row and its screen read the car's level alike, its 16 A as
     * "Max"; 10 A chosen there reaches the car, and the row and the screen read it back.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void maximumCurrentReadsTheCarsLevelOnItsRowAndItsScreen() throws Exception {
        main = SignedIn.signInController();
        CnMainActivity_ activity = main.get();
        SignedIn.closeTutorial(activity);
        SignedIn.openFromDrawer(activity, MenuItemSettings_.class);
        View window = activity.getWindow().getDecorView();
        String max = activity.getString(R.string.Settings_EV_Label_Max);
        MainLoop.drawUntil(window, () -> shown(activity, R.id.itemEvMaxCurrent)
                && max.equals(((SimpleListItem) activity.findViewById(R.id.itemEvMaxCurrent)).getInfoText()));
        assertEquals(max, ((SimpleListItem) activity.findViewById(R.id.itemEvMaxCurrent)).getInfoText());
        Finger.tap(activity.findViewById(R.id.itemEvMaxCurrent));
        MainLoop.drawUntil(window, () -> shown(activity, R.id.ampereSlider));
        View slider = activity.findViewById(R.id.ampereSlider);
        assertTrue(LegacyRun.texts(slider).toString(), LegacyRun.texts(slider).contains(max));
        // two steps down from the top: 13 A, then 10 A
        Finger.tap(slider.findViewById(R.id.ibSliderDecrease));
        Finger.tap(slider.findViewById(R.id.ibSliderDecrease));
        Finger.tap(activity.findViewById(R.id.toolbarTwoButtonRight));
        SignedIn.waitFor(() -> backend.charging().maxCurrent(VehicleGateway.VIN) == 10);
        assertEquals(10, backend.charging().maxCurrent(VehicleGateway.VIN));
        backKey(activity);
        MainLoop.drawUntil(window, () -> shown(activity, R.id.itemEvMaxCurrent)
                && ((SimpleListItem) activity.findViewById(R.id.itemEvMaxCurrent)).getInfoText().startsWith("10 "));
        assertTrue(((SimpleListItem) activity.findViewById(R.id.itemEvMaxCurrent)).getInfoText().startsWith("10 "));
        Finger.tap(activity.findViewById(R.id.itemEvMaxCurrent));
        // the screen takes a finger again once the car has taken the setting
        MainLoop.drawUntil(window, () -> shown(activity, R.id.ampereSlider) && activity.findViewById(R.id.ibSliderDecrease).isEnabled());
        List<String> reads = LegacyRun.texts(activity.findViewById(R.id.ampereSlider));
        assertTrue(reads.toString(), reads.contains("10"));
    }

    /**
     * By finger at a phone's size: the push settings' title bar reads their title, the settings' again once a back key
     * leaves them; left by a second back key, the burger opens the drawer.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void pushSettingsReadTheirTitleAndTheBurgerOpensTheDrawerAfterThem() throws Exception {
        main = SignedIn.signInController();
        CnMainActivity_ activity = main.get();
        SignedIn.closeTutorial(activity);
        SignedIn.openFromDrawer(activity, MenuItemSettings_.class);
        View window = activity.getWindow().getDecorView();
        TextView title = activity.findViewById(R.id.toolbarTitle);
        String push = activity.getString(R.string.Settings_Push_TopBar_Title);
        String settings = activity.getString(R.string.Settings_TopBar_Title);
        MainLoop.drawUntil(window, () -> shown(activity, R.id.itemPushNotifications));
        Finger.tap(activity.findViewById(R.id.itemPushNotifications));
        MainLoop.drawUntil(window, () -> shown(activity, R.id.tvPushSpeedAlert) && push.contentEquals(title.getText()));
        assertEquals(push, title.getText().toString());
        assertTrue(title.isShown());
        backKey(activity);
        MainLoop.drawUntil(window, () -> shown(activity, R.id.itemPushNotifications) && settings.contentEquals(title.getText()));
        assertEquals(settings, title.getText().toString());
        backKey(activity);
        MainLoop.drawUntil(window, () -> activity.findViewById(R.id.itemUnits) == null);
        DrawerLayout drawer = activity.findViewById(R.id.navigationDrawer);
        View menu = activity.findViewById(R.id.navigationView);
        Finger.tap(activity.findViewById(R.id.toolbarBurgerBackArrow));
        MainLoop.drawUntil(window, () -> drawer.isDrawerOpen(menu));
        assertTrue(drawer.isDrawerOpen(menu));
    }

    /** The view is on the screen. */
    private static boolean shown(CnMainActivity_ activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown() && view.getWidth() > 0;
    }

    /** The phone's back key. */
    private static void backKey(CnMainActivity_ activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static View find(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger on the dialog's button of that word (its title may hold the word too). */
    private static void click(Dialog dialog, String label) throws InterruptedException {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        View button = found.stream().filter(v -> v instanceof Button).findFirst().get();
        SignedIn.waitFor(() -> button.getWidth() > 0);
        Finger.tap(button);
    }
}
