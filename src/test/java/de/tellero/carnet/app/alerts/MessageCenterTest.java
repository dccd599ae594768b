package de.tellero.carnet.app.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.MainLoop;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.main.CnMainActivity;
import de.tellero.carnet.app.main.cnmenu.features.MenuItemBoundaryAlert_;
import de.tellero.carnet.app.main.cnmenu.features.MenuItemMessageCenter_;
import de.tellero.carnet.app.main.cnmenu.features.MenuItemSettings_;
import de.tellero.carnet.app.sync.DataSyncManager_;

import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/**
 * The message centre from the main menu: the speed and zone alerts the car raised, as far as the user watches for them,
 * and those whose push notices the user switched on as soon as they are pushed (an area the user watches all day on chosen
 * weekdays too); with the app's notifications off, the
 * list starts with a link to the phone's settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen, on which a finger reaches the drawer's items
@LazyApplication(LazyLoad.ON)
public class MessageCenterTest {
    private VztBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = LocalBackend.start(0);
    }

    @After
    public void stopBackend() throws Exception {
        SignedIn.close();
        backend.stop();
        NIBusinessConstant.setFixedUrlHost(null);
    }

    /** The main screen with the message centre open, once it lists the item named. */
    private CnMainActivity openMessageCenter(String item) throws Exception {
        CnMainActivity main = SignedIn.mainScreen(backend);
        SignedIn.closeTutorial(main);
        SignedIn.openFromDrawer(main, MenuItemMessageCenter_.class);
        LegacyRun.waitFor(() -> main.findViewById(R.id.listView) != null && main.findViewById(R.id.listView).isShown()
                && Views.find(main.findViewById(R.id.listView), TextView.class, item) != null);
        return main;
    }

    /**
     * Opens the drawer, as a user swipes it open, taps the item of this type and lets the drawer close (the drawer moves
     * as the screen is drawn; its items take taps again once it has closed).
     */
    private static void openFromMenu(CnMainActivity main, Class<?> item) throws InterruptedException {
        DrawerLayout drawer = main.findViewById(R.id.navigationDrawer);
        View menu = main.findViewById(R.id.navigationView);
        View window = main.getWindow().getDecorView();
        drawer.openDrawer(GravityCompat.START);
        MainLoop.drawUntil(window, () -> drawer.isDrawerOpen(GravityCompat.START) && Views.find(menu, item, null) != null);
        Views.find(menu, item, null).findViewById(R.id.menuBadgeItemClickContainer).performClick();
        MainLoop.drawUntil(window, () -> !drawer.isDrawerVisible(GravityCompat.START));
    }

    @Test
    public void listsTheAlertsTheCarRaised() throws Exception {
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        backend.alerts().defineSpeedAlert(car.vin, "School road", 50);
        backend.alerts().defineGeofence(car.vin, "Depot", car.latitude + 0.1, car.longitude, 2000, false);
        backend.alerts().drive(car.vin, 80, car.latitude + 0.1, car.longitude);

        CnMainActivity main = openMessageCenter("Depot");
        View list = main.findViewById(R.id.listView);
        assertNotNull(Views.find(list, TextView.class, "School road"));
        assertNotNull(Views.find(list, TextView.class, "Depot"));
        assertNotNull(Views.find(list, TextView.class, main.getString(R.string.MC_Label_Geo_OnEntry)));
        // the rows on the centre's own background, which covers the map and its search bar
        View screen = (View) list.getParent();
        assertNotNull(screen.getBackground());
        int[] at = new int[2];
        screen.getLocationInWindow(at);
        assertTrue(at[1] <= main.findViewById(R.id.fragmentContainer).getTop() + main.findViewById(R.id.toolbarAppBarLayout).getHeight()
                && screen.getHeight() >= main.findViewById(R.id.fragmentContainer).getHeight());
        TextView depot = (TextView) Views.find(list, TextView.class, "Depot");
        assertTrue(depot.isShown() && depot.getWidth() >= depot.getPaint().measureText("Depot"));
        // the empty and expired texts sit in the containers hidden beside the list
        assertFalse(main.findViewById(R.id.tvEmptyOrErrorContent).isShown());
        assertFalse(main.findViewById(R.id.tvExpiredHeader).isShown());
    }

    @Test
    public void anAreaLeftComesByPushWhenTheUserHasItsNoticesOn() throws Exception {
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        backend.alerts().defineGeofence(car.vin, "Depot", car.latitude, car.longitude, 2000, true);
        leaveTheAreaWithItsNoticesOn(SignedIn.mainScreen(backend), car, "Depot");
    }

    @Test
    public void anAllDayAreaLeftComesByPush() throws Exception {
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        CnMainActivity main = SignedIn.mainScreen(backend);
        SignedIn.waitForCarData();
        // a new area round the car (the map's centre), watched on exit, all day every week on today's and tomorrow's weekday
        openFromMenu(main, MenuItemBoundaryAlert_.class);
        LegacyRun.waitFor(() -> main.findViewById(R.id.btnAddNewElement) != null && main.findViewById(R.id.btnAddNewElement).isShown());
        main.findViewById(R.id.btnAddNewElement).performClick();
        LegacyRun.waitFor(() -> main.findViewById(R.id.toolbarTwoButtonRight).isShown());
        main.findViewById(R.id.toolbarTwoButtonRight).performClick(); // Next: the area
        LegacyRun.waitFor(() -> main.findViewById(R.id.etBoundaryName) != null);
        main.findViewById(R.id.rbOnExit).performClick();
        main.findViewById(R.id.allDayRecurring).performClick();
        String today = String.format(Locale.US, "Every %tA", new Date());
        ((View) Views.find(main.findViewById(R.id.weekdayPicker), TextView.class, today).getParent()).performClick();
        main.findViewById(R.id.toolbarTwoButtonRight).performClick(); // Next: name and schedule
        LegacyRun.waitFor(() -> main.findViewById(R.id.etBoundaryName) == null && main.findViewById(R.id.toolbarTwoButtonRight).isShown());
        main.findViewById(R.id.toolbarTwoButtonRight).performClick(); // Sync
        LegacyRun.waitFor(() -> backend.alerts().geofences(car.vin) != null);
        main.onBackPressed(); // back to the map, the list of areas closed
        LegacyRun.waitFor(() -> main.findViewById(R.id.tvEmptyOrErrorContent) == null);
        leaveTheAreaWithItsNoticesOn(main, car, main.getString(R.string.GEO_Text_NewArea));
    }

    /** The area's notices switched on, the message centre open: the car leaves the area, which the centre then lists. */
    private void leaveTheAreaWithItsNoticesOn(CnMainActivity main, VehicleGateway.Vehicle car, String area) throws Exception {
        // the area notices switched on in the push settings (drawer, settings, push notifications) and saved
        openFromMenu(main, MenuItemSettings_.class);
        LegacyRun.waitFor(() -> main.findViewById(R.id.itemPushNotifications) != null);
        main.findViewById(R.id.itemPushNotifications).performClick();
        LegacyRun.waitFor(() -> main.findViewById(R.id.tvPushGeoFence) != null
                && !DataSyncManager_.getInstance_(main).getCurrentVehicle().getPushSettings().getSubscriptionList().isEmpty());
        main.findViewById(R.id.tvPushGeoFence).performClick();
        main.findViewById(R.id.toolbarTwoButtonRight).performClick();
        LegacyRun.waitFor(() -> backend.rest().notifies(VehicleGateway.USER, car.vin, "geofence_v1")
                && backend.users().registrations().containsValue(VehicleGateway.USER));

        // the message centre, empty so far, lists the area as soon as the car has left it
        openFromMenu(main, MenuItemMessageCenter_.class);
        LegacyRun.waitFor(() -> main.findViewById(R.id.tvEmptyOrErrorContent) != null && main.findViewById(R.id.tvEmptyOrErrorContent).isShown());
        assertEquals(main.getString(R.string.MC_Label_Empty), ((TextView) main.findViewById(R.id.tvEmptyOrErrorContent)).getText().toString());
        backend.alerts().drive(car.vin, 30, car.latitude + 1, car.longitude);
        View list = main.findViewById(R.id.listView);
        LegacyRun.waitFor(() -> list.isShown() && Views.find(list, TextView.class, area) != null);
        assertNotNull(Views.find(list, TextView.class, main.getString(R.string.MC_Label_Geo_OnExit)));
    }

    @Test
    public void withNotificationsOffTheListLinksToThePhonesSettings() throws Exception {
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        backend.alerts().defineSpeedAlert(car.vin, "School road", 50);
        backend.alerts().drive(car.vin, 80, car.latitude, car.longitude);

        CnMainActivity main = openMessageCenter("School road");
        TextView header = main.findViewById(R.id.tvListHeader);
        assertNotNull(header);
        assertEquals(main.getString(R.string.MC_Label_Push_Disabled, main.getString(R.string.MC_Link_PhoneSettings)),
                header.getText().toString());
    }

    @Test
    public void listsOnlyTheStartOfSpeedingAndTheZoneCrossingWatchedFor() throws Exception {
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        backend.alerts().defineSpeedAlert(car.vin, "School road", 50);
        backend.alerts().defineGeofence(car.vin, "Depot", car.latitude + 0.1, car.longitude, 2000, false);
        backend.alerts().drive(car.vin, 80, car.latitude + 0.1, car.longitude); // speeding into the zone
        backend.alerts().drive(car.vin, 40, car.latitude - 0.1, car.longitude); // slower, out of it

        CnMainActivity main = openMessageCenter("Depot");
        ListView list = main.findViewById(R.id.listView);
        // the car raised four alerts; the end of speeding and the exit from an on-entry zone are not listed
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
        assertNotNull(Views.find(list, TextView.class, "School road"));
        assertNotNull(Views.find(list, TextView.class, main.getString(R.string.MC_Label_Geo_OnEntry)));
        // the rows on the centre's own background, which covers the map and its search bar
        View screen = (View) list.getParent();
        assertNotNull(screen.getBackground());
        int[] at = new int[2];
        screen.getLocationInWindow(at);
        assertTrue(at[1] <= main.findViewById(R.id.fragmentContainer).getTop() + main.findViewById(R.id.toolbarAppBarLayout).getHeight()
                && screen.getHeight() >= main.findViewById(R.id.fragmentContainer).getHeight());
        TextView depot = (TextView) Views.find(list, TextView.class, "Depot");
        assertTrue(depot.isShown() && depot.getWidth() >= depot.getPaint().measureText("Depot"));
        assertNull(Views.find(list, TextView.class, main.getString(R.string.MC_Label_Geo_OnExit)));
    }
}
