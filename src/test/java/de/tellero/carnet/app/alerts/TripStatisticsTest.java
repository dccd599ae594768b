/*
 * Drives the app's trip statistics through the signed-in main screen against a local backend that
 * each test starts fresh. One test checks the last trip and deletes it with a long press, one
 * switches the view to cyclic totals, and one deletes all trip data from the settings. Each test
 * adds a trip on the backend first, then waits until the app's data sync has loaded it, because
 * the screens draw only what is already loaded when they open. The results are checked both on the
 * screen and in the backend's stored trips.
 */
package de.tellero.carnet.app.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.main.CnMainActivity;
import de.tellero.carnet.app.main.CnMainActivity_;
import de.tellero.carnet.app.main.cnmenu.features.MenuItemSettings_;
import de.tellero.carnet.app.main.cnmenu.features.MenuItemTripStatistic_;
import de.tellero.carnet.app.sync.DataSyncManager_;
import de.tellero.carnet.app.tripstatistics.model.TripType;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.backend.TripStatistics;
import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/**
 * Trip statistics from the main menu: the car's last trip, and a trip deleted by a long press on its bar; the cyclic
 * totals chosen in the statistics' settings; the settings delete all trips of the types the car has trips of.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen, on which a finger reaches the statistics
public class TripStatisticsTest {
    /**
     * Backend started anew before each test and stopped after it; the tests add trips to it and
     * read its trips back.
     */
    private VztBackend backend;
    /**
     * Only the cyclic test sets this; the other tests open the main screen through
     * SignedIn.mainScreen, so here it stays null.
     */
    private ActivityController<CnMainActivity_> signedIn;

    @Before
    public void startBackend() throws Exception {
        backend = SignedIn.backend();
    }

    /**
     * Cleanup runs after every test, including failed ones: the activity and session are closed
     * first, then the backend is stopped.
     */
    @After
    public void stopBackend() throws Exception {
        SignedIn.close(signedIn);
        SignedIn.close();
        backend.stop();
        // Clears the fixed URL host, a class-wide setting, so it does not carry over into the next
        // test.
        NIBusinessConstant.setFixedUrlHost(null);
        SignedIn.endCarData();
    }

    @Test
    public void lastTripIsShownAndDeleted() throws Exception {
        // Taken before the new trip is driven, so this is the trip already on the backend, the one
        // expected to survive the deletion.
        TripStatistics.Trip first = backend.trips().trips(VehicleGateway.VIN, TripStatistics.SHORT_TERM).get(0);
        // Adds a second short-term trip; the wait below checks that the app holds two.
        backend.trips().drive(VehicleGateway.VIN, 27, 30, 0, 160);
        CnMainActivity main = SignedIn.mainScreen(backend);
        // the statistics draw the trips the app has loaded when they open
        LegacyRun.waitFor(() -> DataSyncManager_.getInstance_(main).getCurrentVehicle().getTripDataFor(TripType.SHORT_TERM).getTripData().size() == 2);
        SignedIn.closeTutorial(main);
        SignedIn.openFromDrawer(main, MenuItemTripStatistic_.class);
        // The screen opens asynchronously, so the test polls until the distance view exists and is
        // visible before reading it.
        LegacyRun.waitFor(() -> main.findViewById(R.id.distance) != null && main.findViewById(R.id.distance).isShown());
        TextView distance = main.findViewById(R.id.distance);
        // The actual text is the failure message; a distance of 27 starts the shown text, whatever
        // its unit suffix.
        assertTrue(distance.getText().toString(), distance.getText().toString().startsWith("27"));
        assertTrue("the trip's distance off the screen", onScreen(distance));

        // a finger held on the trip's bar asks whether to delete it
        Finger.hold(main.findViewById(R.id.graphView), 1000);
        // The long press opens the confirmation as a dialog, which is the latest one shown.
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The delete button is found by its localized text inside the dialog's own view tree, not
        // the activity's.
        Finger.tap(Views.find(confirm.getWindow().getDecorView(), TextView.class, main.getString(R.string.Overall_BTN_Delete)));
        // Deletion reaches the backend asynchronously; one short-term trip left means the driven
        // trip is gone.
        LegacyRun.waitFor(() -> backend.trips().trips(VehicleGateway.VIN, TripStatistics.SHORT_TERM).size() == 1);
        // The trip left must be the one that was there first, so the long press deleted the newest
        // trip.
        assertEquals(first.id, backend.trips().trips(VehicleGateway.VIN, TripStatistics.SHORT_TERM).get(0).id);
        // The screen then redraws with the remaining trip, whose distance starts with 45.
        LegacyRun.waitFor(() -> distance.getText().toString().startsWith("45"));
        assertTrue(distance.getText().toString(), distance.getText().toString().startsWith("45"));
    }

    @Test
    public void cyclicViewShowsTheCarsTotals() throws Exception {
        // 39 km in 45 minutes; the cyclic totals are expected to show a distance starting with 39.
        backend.trips().drive(VehicleGateway.VIN, 39, 45, 0, 160);
        signedIn = SignedIn.signInController();
        CnMainActivity main = signedIn.get();
        // The cyclic list must be loaded before the statistics open, or the view would show its
        // empty state.
        LegacyRun.waitFor(() -> !DataSyncManager_.getInstance_(main).getCurrentVehicle().getTripDataFor(TripType.CYCLIC).getTripData().isEmpty());
        SignedIn.openFromDrawer(main, MenuItemTripStatistic_.class);
        LegacyRun.waitFor(() -> main.findViewById(R.id.unitButton) != null && main.findViewById(R.id.unitButton).isShown());
        Finger.tap(main.findViewById(R.id.unitButton));
        LegacyRun.waitFor(() -> main.findViewById(R.id.rbCyclicTerm) != null && main.findViewById(R.id.rbCyclicTerm).isShown());
        Finger.tap(main.findViewById(R.id.rbCyclicTerm));
        // Going back from the unit chooser returns to the statistics; idling the main looper runs
        // the pending redraw before the checks.
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        // the view draws the totals the app has, at once (not "No trips yet")
        TextView distance = main.findViewById(R.id.distance);
        assertFalse(main.findViewById(R.id.emptyOrErrorLayout).isShown());
        assertTrue(distance.isShown());
        // The unit button's label shows the chosen cyclic view.
        assertEquals(main.getString(R.string.RTS_Label_CyclicTerm_Short), ((TextView) main.findViewById(R.id.unitButton)).getText().toString());
        assertTrue(distance.getText().toString(), distance.getText().toString().startsWith("39"));
        assertTrue("the totals off the screen", onScreen(distance));
    }

    /** Whether the view shows whole within the screen. */
    private static boolean onScreen(View view) {
        // Holds x then y, in pixels relative to the window.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        // All four edges must lie inside the root view. For example, a view at y 800 with height
        // 120 in a root 891 high ends at 920, which is past 891, so it is not on screen.
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight();
    }

    @Test
    public void settingsDeleteTheTripsOfEachTypeTheCarHas() throws Exception {
        // a trip driven: the car holds short-term trips, long-term and cyclic totals
        backend.trips().drive(VehicleGateway.VIN, 27, 30, 0, 160);
        // Here mainScreen is used, so the signedIn field stays null.
        CnMainActivity main = SignedIn.mainScreen(backend);
        // the settings read the trips the app has loaded when they open
        LegacyRun.waitFor(() -> !DataSyncManager_.getInstance_(main).getCurrentVehicle().getTripDataFor(TripType.CYCLIC).getTripData().isEmpty());
        // the user looks at the statistics first and goes back with the toolbar's arrow: the main screen's title again
        SignedIn.closeTutorial(main);
        SignedIn.openFromDrawer(main, MenuItemTripStatistic_.class);
        LegacyRun.waitFor(() -> main.findViewById(R.id.distance) != null && main.findViewById(R.id.distance).isShown());
        // Tapping the toolbar's back arrow leaves the statistics; the title no longer reading the
        // statistics' title shows the main screen is back.
        Finger.tap(main.findViewById(R.id.toolbarBurgerBackArrow));
        TextView title = main.findViewById(R.id.toolbarTitle);
        LegacyRun.waitFor(() -> !main.getString(R.string.RTS_TopBar_Title).contentEquals(title.getText()));
        assertFalse(main.getString(R.string.RTS_TopBar_Title).contentEquals(title.getText()));
        // then the settings, by finger from the drawer
        SignedIn.openFromDrawer(main, MenuItemSettings_.class);
        // The delete item is polled until enabled, since it waits for the loaded trips.
        LegacyRun.waitFor(() -> main.findViewById(R.id.itemDeleteTripData) != null && main.findViewById(R.id.itemDeleteTripData).isEnabled());
        assertTrue(main.findViewById(R.id.itemDeleteTripData).isEnabled());
        Finger.tap(main.findViewById(R.id.itemDeleteTripData));
        Dialog choice = ShadowDialog.getLatestDialog();
        // Both options are enabled only when the car has trips of those kinds.
        assertTrue(choice.findViewById(R.id.optionSinceStart).isEnabled());
        assertTrue(choice.findViewById(R.id.optionCyclic).isEnabled());
        // each kind of trip reads its name beside its box
        for (int name : new int[] {R.string.RTS_Label_ShortTerm_Long, R.string.RTS_Label_LongTerm_Short, R.string.RTS_Label_CyclicTerm_Short}) {
            assertTrue(main.getString(name), LegacyRun.findText(choice.getWindow().getDecorView(), main.getString(name)).isShown());
        }
        Finger.tap(choice.findViewById(R.id.btnDelete));
        // Tapping delete closes the dialog at once; the deletion itself reaches the backend later.
        assertFalse(choice.isShowing());
        // All three trip types must be empty on the backend before the assertions below run.
        LegacyRun.waitFor(() -> backend.trips().trips(VehicleGateway.VIN, TripStatistics.LONG_TERM).isEmpty()
                && backend.trips().trips(VehicleGateway.VIN, TripStatistics.SHORT_TERM).isEmpty()
                && backend.trips().trips(VehicleGateway.VIN, TripStatistics.CYCLIC).isEmpty());
        assertTrue(backend.trips().trips(VehicleGateway.VIN, TripStatistics.SHORT_TERM).isEmpty());
        assertTrue(backend.trips().trips(VehicleGateway.VIN, TripStatistics.LONG_TERM).isEmpty());
        assertTrue(backend.trips().trips(VehicleGateway.VIN, TripStatistics.CYCLIC).isEmpty());
    }
}
