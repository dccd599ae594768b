/*
 * Drives the signed-in legacy main screen against a local backend and checks that the drawer's
 * charging, climatisation and window-heating items reach the backend's car and that each item's
 * state follows it. signIn starts a fresh backend and session for every test, and stopBackend
 * closes both and clears the fixed URL host. Helpers find a drawer item by its view class, read
 * its START or STOP state, answer the plug question and open the debug log. Waits go through
 * LegacyRun.waitFor until both the car's flag in the backend's gateway and the item's state agree,
 * since the command and the screen update arrive separately.
 */
package de.tellero.carnet.oldapp.electric;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.R;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.oldapp.OldSession;
import de.tellero.carnet.oldapp.log.model.LogObject;
import de.tellero.carnet.oldapp.main.OldCnMainActivity_;
import de.tellero.carnet.oldapp.main.cnmenu.actions.MenuItemAirConditioning;
import de.tellero.carnet.oldapp.main.cnmenu.actions.MenuItemBatteryCharging;
import de.tellero.carnet.oldapp.main.cnmenu.actions.MenuItemWindowHeating;
import de.tellero.carnet.oldapp.main.cnmenu.debug.MenuItemDebugLog;
import de.tellero.carnet.oldapp.main.cnmenu.ui.MenuItemActionView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Remote functions of a legacy plug-in hybrid, from the main screen's drawer. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class OldRemoteFunctionsTest {
    /**
     * Backend for one test; its gateway holds the car whose charging, climatising and
     * windowHeating flags the tests read.
     */
    private VztBackend backend;
    /**
     * Controller of the signed-in main activity; every lookup goes through screen.get(), so it
     * sees the current activity.
     */
    private ActivityController<OldCnMainActivity_> screen;

    @Before
    public void signIn() throws Exception {
        backend = LocalBackend.start(0);
        screen = OldSession.openSignedIn();
        // the car's unified status, fetched after login, has reached the drawer: climatisation shows its target
        LegacyRun.waitFor(() -> climateLabel().startsWith("22.0"));
    }

    /**
     * Reads the label afresh on each call, so it can be polled inside waitFor.
     */
    private String climateLabel() {
        return ((TextView) item(MenuItemAirConditioning.class).findViewById(R.id.labelTV)).getText().toString();
    }

    @After
    public void stopBackend() {
        // The session is closed before the backend stops, and the host fixed for this run is reset
        // to null so that static setting does not carry into the next test.
        OldSession.close(screen);
        backend.stop();
        NIBusinessConstant.setFixedUrlHost(null);
    }

    /**
     * Returns the first direct child of the drawer's menu container that is an instance of the
     * given class. Nested views are not searched, and a missing item fails the test with an
     * AssertionError naming the class.
     */
    private View item(Class<?> type) {
        ViewGroup menu = screen.get().findViewById(R.id.menuItemContainer);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (type.isInstance(menu.getChildAt(i))) {
                return menu.getChildAt(i);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Where the app asks whether to start although it doesn't see the plug connected, the user starts anyway. */
    private void answerPlugQuestion() {
        // Only the latest dialog is checked; if none is showing nothing is clicked, so the helper
        // does nothing when the app saw the plug connected and asked no question.
        Dialog question = ShadowDialog.getLatestDialog();
        if (question != null && question.isShowing()) {
            clickText(question.getWindow().getDecorView(), screen.get().getString(R.string.Error_Popup_BTN_StartAnyway));
        }
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text; that view is
     * clicked and the result of performClick is returned. contentEquals compares against any
     * CharSequence, so styled text matches too. Returns false when no view matches.
     */
    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void chargingStarts() throws Exception {
        View charging = item(MenuItemBatteryCharging.class);
        // The tap goes to the item's click container, not to the item view itself.
        charging.findViewById(R.id.menuActionItemClickContainer).performClick();
        answerPlugQuestion();
        // the car charges and the item follows it: the app's job is done before the next test's app starts
        LegacyRun.waitFor(() -> backend.gateway().vehicle(VehicleGateway.LEGACY_VIN).charging
                && state(MenuItemBatteryCharging.class) == MenuItemActionView.State.STOP);

        assertTrue(backend.gateway().vehicle(VehicleGateway.LEGACY_VIN).charging);
        assertTrue("the row's label has room on screen", charging.findViewById(R.id.labelTV).getWidth() > 0);
    }

    @Test
    public void chargingStartedFromTheItemStopsFromIt() throws Exception {
        // The same vehicle object is polled by both waits below, and its charging field is read on
        // every poll.
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.LEGACY_VIN);
        item(MenuItemBatteryCharging.class).findViewById(R.id.menuActionItemClickContainer).performClick();
        LegacyRun.waitFor(() -> car.charging && state(MenuItemBatteryCharging.class) == MenuItemActionView.State.STOP);
        // the app saw the plug connected (no question asked) and the item follows the charging car: the time it
        // has left, as the car reports it (an hour from 80 %)
        assertEquals(MenuItemActionView.State.STOP, state(MenuItemBatteryCharging.class));
        // The label formats Remote_Label_Ready with the Overall_Units_85 string and the remaining
        // time "1:00"; both strings come from the activity's resources, so the check follows the
        // active locale.
        assertEquals(screen.get().getString(R.string.Remote_Label_Ready, screen.get().getString(R.string.Overall_Units_85), "1:00"),
                ((TextView) item(MenuItemBatteryCharging.class).findViewById(R.id.labelTV)).getText().toString());
        // A second tap on the item, now in STOP state, sends the stop command.
        item(MenuItemBatteryCharging.class).findViewById(R.id.menuActionItemClickContainer).performClick();
        LegacyRun.waitFor(() -> !car.charging && state(MenuItemBatteryCharging.class) == MenuItemActionView.State.START);

        assertFalse(car.charging);
        assertEquals(MenuItemActionView.State.START, state(MenuItemBatteryCharging.class));
        // each job is in the debug log
        List<String> jobs = loggedJobs();
        // The assertion message lists every logged title, so a failure shows what was logged.
        assertTrue(jobs.toString(), jobs.contains("START_CHARGING") && jobs.contains("STOP_CHARGING"));
    }

    @Test
    public void climatisationStartsAtTheCarsTargetTemperature() throws Exception {
        View climate = item(MenuItemAirConditioning.class);
        // Already true after signIn, whose wait covers this label.
        assertTrue(climateLabel().startsWith("22.0"));
        climate.findViewById(R.id.menuActionItemClickContainer).performClick();
        answerPlugQuestion();
        LegacyRun.waitFor(() -> backend.gateway().vehicle(VehicleGateway.LEGACY_VIN).climatising
                && state(MenuItemAirConditioning.class) == MenuItemActionView.State.STOP);

        assertTrue(backend.gateway().vehicle(VehicleGateway.LEGACY_VIN).climatising);
        // the job is in the debug log (the drawer's "View Logs"), whose entry opens on its details
        ListView log = openDebugLog();
        int row = 0;
        // Scans from the top for the first log row titled START_CLIMATISATION; the loop has no
        // bound and needs that entry to be listed.
        while (!"START_CLIMATISATION".equals(((LogObject) log.getItemAtPosition(row)).getTitle())) {
            row++;
        }
        // performItemClick needs the row's view, built here from the adapter with no recycled
        // view; the row index also serves as the id.
        log.performItemClick(log.getAdapter().getView(row, null, log), row, row);
        // The details screen counts as open once tvUser exists; its text must begin with "Account:
        // ".
        LegacyRun.waitFor(() -> screen.get().findViewById(R.id.tvUser) != null);
        assertTrue(((TextView) screen.get().findViewById(R.id.tvUser)).getText().toString().startsWith("Account: "));
    }

    @Test
    public void aFingerHeldOnClimatisationShowsTheCarsTargetTemperature() throws Exception {
        // the drawer's button opens it; a finger held on climatisation opens the temperature to start at, the car's
        OldCnMainActivity_ main = screen.get();
        Finger.tap(main.findViewById(R.id.toolbarBurgerBackArrow));
        DrawerLayout drawer = main.findViewById(R.id.navigationDrawer);
        View window = main.getWindow().getDecorView();
        // The canvas wraps a bitmap the size of the window. Each poll draws the whole window into
        // it, and the wait ends only when the drawer reports open and its navigation view sits at
        // x = 0.
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        LegacyRun.waitFor(() -> {
            window.draw(frame);
            return drawer.isDrawerOpen(GravityCompat.START) && drawer.findViewById(R.id.navigationView).getX() == 0;
        });
        // A held finger, not a tap, opens the dialog; the latest dialog afterwards is the
        // temperature dialog, checked by title and slider value.
        Finger.hold(item(MenuItemAirConditioning.class).findViewById(R.id.menuActionItemClickContainer));
        Dialog temperature = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.Remote_PopupTilte_Temp), ((TextView) temperature.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("22.0", ((TextView) temperature.findViewById(R.id.sliderView).findViewById(R.id.tvValue)).getText().toString());
        // Cancel closes it and leaves the car as it is
        Finger.tap(temperature.findViewById(R.id.btCancel));

        assertFalse(temperature.isShowing());
        // After Cancel the car is still not climatising.
        assertFalse(backend.gateway().vehicle(VehicleGateway.LEGACY_VIN).climatising);
    }

    @Test
    public void aLogSentFromTheDebugLogAsksInTheMailWhyItIsSent() throws Exception {
        // Write-storage permission is granted before the log's send path runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openDebugLog();
        // the toolbar's "Options", then "Send" in its dialog
        screen.get().findViewById(R.id.btnToolbarPrevious).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSend).performClick();

        Intent chooser;
        // Drains the started activities in order until a chooser intent turns up and skips the
        // rest; if none is a chooser, chooser ends null and the next line fails.
        do {
            chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (chooser != null && !Intent.ACTION_CHOOSER.equals(chooser.getAction()));
        // The chooser carries the mail intent in EXTRA_INTENT; its EXTRA_TEXT must hold the
        // two-language request exactly, line break included.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Bitte teilen Sie uns mit, warum Sie uns dieses Log schicken.\nPlease tell us why you are sending the log file.",
                mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Opens the debug log (the drawer's "View Logs"); the list once it holds entries. */
    private ListView openDebugLog() throws InterruptedException {
        // The debug-log item is clicked through its badge container, unlike the action items,
        // which use menuActionItemClickContainer.
        item(MenuItemDebugLog.class).findViewById(R.id.menuBadgeItemClickContainer).performClick();
        // Waits until listView exists as a ListView with at least one row, so callers never get an
        // empty list.
        LegacyRun.waitFor(() -> screen.get().findViewById(R.id.listView) instanceof ListView
                && ((ListView) screen.get().findViewById(R.id.listView)).getCount() > 0);
        return screen.get().findViewById(R.id.listView);
    }

    /** The jobs the debug log lists. */
    private List<String> loggedJobs() throws InterruptedException {
        ListView log = openDebugLog();
        List<String> jobs = new ArrayList<>();
        // One title per row, in list order.
        for (int i = 0; i < log.getCount(); i++) {
            jobs.add(((LogObject) log.getItemAtPosition(i)).getTitle());
        }
        return jobs;
    }

    /**
     * Casts the drawer item to MenuItemActionView, so it works only for action items; its state is
     * what the tests compare with START and STOP.
     */
    private MenuItemActionView.State state(Class<?> type) {
        return ((MenuItemActionView) item(type)).getCurrentState();
    }

    @Test
    public void climatisationStartedFromTheItemStopsFromIt() throws Exception {
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.LEGACY_VIN);
        // The first tap starts climatisation and the wait holds until both the car and the item
        // agree before the second tap stops it.
        item(MenuItemAirConditioning.class).findViewById(R.id.menuActionItemClickContainer).performClick();
        LegacyRun.waitFor(() -> car.climatising && state(MenuItemAirConditioning.class) == MenuItemActionView.State.STOP);
        item(MenuItemAirConditioning.class).findViewById(R.id.menuActionItemClickContainer).performClick();
        LegacyRun.waitFor(() -> !car.climatising && state(MenuItemAirConditioning.class) == MenuItemActionView.State.START);

        assertFalse(car.climatising);
        assertEquals(MenuItemActionView.State.START, state(MenuItemAirConditioning.class));
    }

    @Test
    public void windowHeatingStarts() throws Exception {
        View heating = item(MenuItemWindowHeating.class);
        heating.findViewById(R.id.menuActionItemClickContainer).performClick();
        // the label right after the tap: once the car has taken the command the item follows the car's state
        assertEquals(screen.get().getString(R.string.Remote_BTN_Starting),
                ((TextView) heating.findViewById(R.id.labelTV)).getText().toString());
        // Both conditions must hold at once: the backend's car heats and the item has switched to
        // STOP.
        LegacyRun.waitFor(() -> backend.gateway().vehicle(VehicleGateway.LEGACY_VIN).windowHeating
                && heatingState() == MenuItemActionView.State.STOP);

        assertTrue(backend.gateway().vehicle(VehicleGateway.LEGACY_VIN).windowHeating);
    }

    /**
     * Same as state(MenuItemWindowHeating.class), kept as a shorter form for the heating tests.
     */
    private MenuItemActionView.State heatingState() {
        return ((MenuItemActionView) item(MenuItemWindowHeating.class)).getCurrentState();
    }

    @Test
    public void windowHeatingStartedFromTheItemStopsFromIt() throws Exception {
        item(MenuItemWindowHeating.class).findViewById(R.id.menuActionItemClickContainer).performClick();
        LegacyRun.waitFor(() -> backend.gateway().vehicle(VehicleGateway.LEGACY_VIN).windowHeating
                && heatingState() == MenuItemActionView.State.STOP);
        // The item in STOP state turns the second tap into the stop command.
        item(MenuItemWindowHeating.class).findViewById(R.id.menuActionItemClickContainer).performClick();
        LegacyRun.waitFor(() -> !backend.gateway().vehicle(VehicleGateway.LEGACY_VIN).windowHeating
                && heatingState() == MenuItemActionView.State.START);

        assertFalse(backend.gateway().vehicle(VehicleGateway.LEGACY_VIN).windowHeating);
        assertEquals(MenuItemActionView.State.START, heatingState());
        // The log is opened only after both jobs have finished, so both titles can be listed.
        List<String> jobs = loggedJobs();
        assertTrue(jobs.toString(), jobs.contains("START_WINDOW_HEATING") && jobs.contains("STOP_WINDOW_HEATING"));
    }
}
