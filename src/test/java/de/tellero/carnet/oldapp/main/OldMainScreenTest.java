/*
 * Robolectric tests that drive the legacy main activity end to end against a backend started
 * locally for each test, covering sign-in, the drawer's menu, place search, favourites, routing,
 * and calendar appointments with their reminders. Each test opens the screen through OldSession,
 * acts on it with Finger taps, drags and swipes, then polls with LegacyRun.waitFor or
 * MainLoop.waitFor and drawUntil until the asynchronous UI settles before asserting. The fields
 * backend, screen and lastServiceStart are shared between a test and its helpers, and stopBackend
 * tears the first two down after every test. Helpers are meant to be chained:
 * signedInNearTiananmen, then search, then pullUp for a place's panel. Because the app's services
 * are not started by themselves here, runServicesUntil starts them, and calendar tests call it
 * before reading appointments.
 */
package de.tellero.carnet.oldapp.main;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.R;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.MainLoop;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.commuter.DeviceCalendar;
import de.tellero.carnet.app.commuter.KnownAddresses;
import de.tellero.carnet.app.legacy.log.CrashActivity;
import de.tellero.carnet.app.main.MapPlaceSearchTest;
import de.tellero.carnet.oldapp.OldSession;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.bo.ev.manager.ChargingManagerImpl;
import de.tellero.carnet.oldapp.bo.ev.model.DBChargingData;
import de.tellero.carnet.oldapp.cnfavorite.FavoriteManager_;
import de.tellero.carnet.oldapp.cnfavorite.model.Favorite;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.oldapp.commuter.service.ShowAppointmentReminderService_;
import de.tellero.carnet.oldapp.deeplink.OldDeepLinkActivity_;
import de.tellero.carnet.oldapp.main.cnsplitview.content.AppointmentDetailContent;
import de.tellero.carnet.oldapp.main.cnsplitview.content.FavoriteContent;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.calendar.AppointmentItemView;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.calendar.PreviousAppointmentToggle;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.calendar.SetAlarmButton;
import de.tellero.carnet.oldapp.utils.FormatUtils;
import de.tellero.carnet.oldapp.main.cnmenu.actions.MenuItemAirConditioning;
import de.tellero.carnet.oldapp.main.cnmenu.actions.MenuItemBatteryCharging;
import de.tellero.carnet.oldapp.main.cnmenu.actions.MenuItemWindowHeating;
import de.tellero.carnet.oldapp.main.cnmenu.debug.MenuItemVehicleInfo;
import de.tellero.carnet.oldapp.main.cnmenu.features.MenuItemDepartureTimers;
import de.tellero.carnet.oldapp.main.cnmenu.features.MenuItemSettings;
import de.tellero.carnet.oldapp.main.cnmenu.features.MenuItemSpeedAlert;
import de.tellero.carnet.oldapp.main.cnmenu.features.MenuItemTripStatistic;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.Routing;
import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The legacy platform's main screen, as the app opens it for a legacy user (login type 2). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(shadows = KnownAddresses.class)
public class OldMainScreenTest {
    /** What the map and the calendar ask the user for. */
    private static final String[] MAP_AND_CALENDAR = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CALENDAR};
    /**
     * Calendar locations; each test that uses them registers them with KnownAddresses before
     * adding the appointments placed there, so the app can resolve them to coordinates.
     */
    private static final String WANGFUJING = "Wangfujing Street 88, Beijing";
    private static final String QIANMEN = "Qianmen Street 1, Beijing";
    private VztBackend backend;
    /**
     * The controller of the activity the current test drives; stopBackend closes it, and the
     * reminder test swaps it for a freshly built activity.
     */
    private ActivityController<OldCnMainActivity_> screen;
    /** When runServicesUntil last started one of the legacy appointment services. */
    private long lastServiceStart;

    /**
     * A new backend per test, so requests and routes recorded by one test are never seen by the
     * next.
     */
    @Before
    public void startBackend() throws Exception {
        backend = LocalBackend.start(0);
    }

    /**
     * Runs after each test, even a failed one.
     */
    @After
    public void stopBackend() {
        // The screen is closed before the backend stops, so the activity is not left talking to a
        // server that has gone.
        OldSession.close(screen);
        backend.stop();
        // The fixed URL host is a static setting; clearing it keeps it from carrying over into the
        // next test run in the same process.
        NIBusinessConstant.setFixedUrlHost(null);
    }

    @Test
    public void legacyUserSeesMapDrawerAndLegacyLogin() throws Exception {
        // Opened without signing in, so the legacy login fields must show in place of the
        // account's content.
        screen = OldSession.open();
        OldCnMainActivity_ main = screen.get();

        assertNotNull("map", main.findViewById(R.id.mapFragment));
        assertNotNull("drawer menu", main.findViewById(R.id.menuItemContainer));
        DrawerLayout drawer = main.findViewById(R.id.navigationDrawer);
        // The drawer stays locked closed for a user who has not signed in.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(main.findViewById(R.id.navigationView)));
        View userId = main.findViewById(R.id.old_login_username_edittext);
        assertEquals(View.VISIBLE, userId.getVisibility());
        assertNotNull("PIN field", main.findViewById(R.id.old_login_password_edittext));
    }

    @Test
    public void signedInDrawerOffersThePluginHybridsRemoteFunctions() throws Exception {
        screen = OldSession.openSignedIn();
        OldCnMainActivity_ main = screen.get();

        // The signed-in account must have picked the legacy vehicle, and it must be a plug-in
        // hybrid, before the hybrid's remote functions are expected in the menu.
        assertEquals(VehicleGateway.LEGACY_VIN, AppUserManager.getInstance().getCurrCarVin());
        assertTrue(AppUserManager.getInstance().isPHEV());
        List<Class<?>> items = new ArrayList<>();
        ViewGroup menu = main.findViewById(R.id.menuItemContainer);
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Each child's direct superclass is collected, not its own class, so the assertions
            // below only match children whose immediate parent class is the listed menu item
            // class.
            items.add(menu.getChildAt(i).getClass().getSuperclass());
        }
        // Only the first three items are checked by position; the later features are only required
        // to be present somewhere.
        assertEquals(MenuItemAirConditioning.class, items.get(0));
        assertEquals(MenuItemBatteryCharging.class, items.get(1));
        assertEquals(MenuItemWindowHeating.class, items.get(2));
        assertTrue(items.contains(MenuItemDepartureTimers.class));
        assertTrue(items.contains(MenuItemTripStatistic.class));
        assertTrue(items.contains(MenuItemSpeedAlert.class));
        // The sign-in must also have asked the gateway for the vehicle status.
        assertTrue(backend.requests().contains("POST /HTIWebGateway/GateWay/VehicleStatusServiceV3_0"));
    }

    @Test
    public void vehicleInfoShowsThePickedCar() throws Exception {
        screen = OldSession.openSignedIn();
        OldCnMainActivity_ main = screen.get();
        ViewGroup menu = main.findViewById(R.id.menuItemContainer);
        // Clicks every vehicle-info item found; if there is none, nothing is clicked and the wait
        // below times out.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (menu.getChildAt(i) instanceof MenuItemVehicleInfo) {
                menu.getChildAt(i).findViewById(R.id.menuBadgeItemClickContainer).performClick();
            }
        }
        // The info list is filled asynchronously, so the test waits until it exists and holds at
        // least one row.
        LegacyRun.waitFor(() -> main.findViewById(R.id.infoRecyclerView) != null
                && ((RecyclerView) main.findViewById(R.id.infoRecyclerView)).getChildCount() > 0);

        List<String> shown = new ArrayList<>();
        RecyclerView rows = main.findViewById(R.id.infoRecyclerView);
        // Only rows laid out as children are read, and rows without a value field, such as
        // headers, are skipped.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView value = rows.getChildAt(i).findViewById(R.id.tvValue);
            if (value != null) {
                shown.add(value.getText().toString());
            }
        }
        // The collected values serve as the failure message, so a mismatch shows what the screen
        // listed.
        assertTrue(shown.toString(), shown.contains(VehicleGateway.LEGACY_VIN));
        assertTrue(shown.toString(), shown.contains("VW"));
        assertTrue(shown.toString(), shown.contains("Golf 1.4 GTEBM HY 110TSI D6F"));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void anEmptyCalendarsOverlayLinksToThePhonesCalendar() throws Exception {
        // the user allows what the map asks for (its position, in debug builds the storage) and the calendar
        screen = OldSession.openSignedIn(MAP_AND_CALENDAR);
        OldCnMainActivity_ main = screen.get();

        // The overlay loads its next appointment asynchronously; the wait ends once the sub label
        // reads the no-upcoming text, compared with contentEquals because getText returns a
        // CharSequence.
        Finger.tap(main.findViewById(R.id.btnMapShowOverlay));
        String none = main.getString(R.string.Map_Overlay_Label_NoUpcomingEvents);
        LegacyRun.waitFor(() -> main.findViewById(R.id.btnNextAppointment) != null
                && none.contentEquals(((TextView) main.findViewById(R.id.btnNextAppointment).findViewById(R.id.tvSubLabel)).getText()));
        TextView link = main.findViewById(R.id.tvOverlayLinkButton);
        assertEquals(main.getString(R.string.Map_Overlay_Text_OpenCalendar), link.getText().toString());
        // its link opens the phone's calendar
        Finger.tap(link);
        // A one-element array lets the lambda keep the intent it took; each poll takes the next
        // started activity, so intents with other actions are skipped until an edit intent
        // appears.
        Intent[] opened = new Intent[1];
        MainLoop.waitFor(() -> (opened[0] = shadowOf(main).getNextStartedActivity()) != null && Intent.ACTION_EDIT.equals(opened[0].getAction()));
        // The edit intent must point at the calendar provider's events URI.
        assertEquals("content://com.android.calendar/events/", opened[0].getDataString());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aPlaceSavedFromTheSearchIsListedInTheFavourites() throws Exception {
        // Signed in with calendar and location allowed, and the phone placed near the square,
        // before any search.
        OldCnMainActivity_ main = signedInNearTiananmen();
        // the search opened before any search: its hint under the shortcuts (a later one lists the searches before)
        Finger.tap(main.findViewById(R.id.searchTextInput));
        MapPlaceSearchTest.settle();
        TextView hint = main.findViewById(R.id.tvSearchResultsEmptyHint);
        // Shown alone is not enough; a zero height would mean the hint is laid out but cannot be
        // seen.
        assertTrue(hint.isShown() && hint.getHeight() > 0);
        assertEquals(main.getString(R.string.Search_Text_EmptyState_Hint), hint.getText().toString());
        openFavourites(main);
        // Before anything is saved the favourites show their empty state with the empty-list text.
        assertTrue(main.findViewById(R.id.relayoutEmpty).isShown());
        assertTrue(LegacyRun.texts(main.findViewById(R.id.relayoutEmpty)).contains(main.getString(R.string.old_favourites_empty)));

        // Backs out of the favourites so the search bar is free for the search below.
        main.onBackPressed();
        // the found place's panel pulled up by a finger on its name: "Add favorite" where a finger taps it
        View add = pullUp(main, search(main, "Wangfujing")).findViewById(R.id.btnCollection);
        assertTrue(LegacyRun.texts(add).contains(main.getString(R.string.Splitview_Text_AddFavorite)));
        assertTrue("Add favorite off the screen", onScreen(add));
        Finger.tap(add);
        openFavourites(main);
        ListView favourites = main.findViewById(R.id.listView);
        // Exactly one row, so saving the place once must not add it twice.
        assertEquals(1, favourites.getCount());
        assertTrue(LegacyRun.texts(favourites).contains("Wangfujing Charging Station"));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the sheet's words as wide and high as a phone draws them
    public void aFavouriteTouchedInTheFavouritesOpensOnItsSheet() throws Exception {
        OldCnMainActivity_ main = signedInNearTiananmen();
        // the found place kept from its pulled-up sheet, then "Favorites" and a finger on its row
        ViewGroup card = pullUp(main, search(main, "Wangfujing"));
        Finger.tap(card.findViewById(R.id.btnCollection));
        View window = main.getWindow().getDecorView();
        openFavourites(main);
        ListView favourites = main.findViewById(R.id.listView);
        // The list's rows appear only after layout passes, so frames are drawn until its single
        // row exists.
        MainLoop.drawUntil(window, () -> favourites.getChildCount() == 1);
        assertTrue(LegacyRun.texts(favourites).contains("Wangfujing Charging Station"));
        Finger.tap(favourites.getChildAt(0));

        // the map shows it on its sheet: name, distance and address
        ViewGroup split = main.findViewById(R.id.splitViewContentContainer);
        // Waits for both the list to go away and the sheet's headline to name the tapped
        // favourite, since either alone could be a frame in between.
        MainLoop.drawUntil(window, () -> main.findViewById(R.id.listView) == null && split.getChildCount() > 0
                && split.getChildAt(0).findViewById(R.id.tvHeadline) != null
                && "Wangfujing Charging Station".equals(((TextView) split.getChildAt(0).findViewById(R.id.tvHeadline)).getText().toString()));
        assertNull(main.findViewById(R.id.listView));
        View place = split.getChildAt(0);
        assertEquals("Wangfujing Charging Station", MapPlaceSearchTest.text(place, R.id.tvHeadline));
        // The distance is digits with dots or commas, a space, then m or km; for example "850 m"
        // and "1.3 km" match, while "1.3km" does not.
        assertTrue(MapPlaceSearchTest.text(place, R.id.tvDistance), MapPlaceSearchTest.text(place, R.id.tvDistance).matches("[\\d.,]+ k?m"));
        assertTrue(MapPlaceSearchTest.text(place, R.id.tvAddress), MapPlaceSearchTest.text(place, R.id.tvAddress).contains("Dongcheng"));
        // Each of the three fields must have its centre visible, not just exist on the sheet.
        for (int id : new int[] {R.id.tvHeadline, R.id.tvAddress, R.id.tvDistance}) {
            assertTrue("off the screen: " + main.getResources().getResourceEntryName(id), onScreen(place.findViewById(id)));
        }
    }

    @Test
    public void severalResultsOpenAsAListWhoseRowOpensThePlace() throws Exception {
        OldCnMainActivity_ main = signedInNearTiananmen();
        // Centres the map on the phone first, so the search runs around that position.
        main.findViewById(R.id.btnMapMyLocation).performClick();
        MapPlaceSearchTest.settle();
        EditText input = main.findViewById(R.id.searchTextInput);
        input.requestFocus();
        // A broad query, so that several results come back and the list button is offered.
        input.setText("Beijing");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MapPlaceSearchTest.settle();
        Finger.tap(main.findViewById(R.id.searchViewListButton));
        // At least two rows are needed because the second row is read below.
        LegacyRun.waitFor(() -> main.findViewById(R.id.listView) != null && ((ListView) main.findViewById(R.id.listView)).getChildCount() >= 2);
        // the list lies on its own background over the map and its search bar; a finger on a row's name opens its place
        ListView rows = main.findViewById(R.id.listView);
        // The list's container must draw its own background, so the map does not show through
        // under the rows.
        assertNotNull(((View) rows.getParent()).getBackground());
        TextView second = rows.getChildAt(1).findViewById(R.id.tvLabel);
        assertEquals("Wangfujing Charging Station", second.getText().toString());
        Finger.tap(second);
        ViewGroup card = main.findViewById(R.id.splitViewContentContainer);
        LegacyRun.waitFor(() -> main.findViewById(R.id.listView) == null && LegacyRun.texts(card).contains("Wangfujing Charging Station"));
        // The tapped row closes the list and opens its place on the card.
        assertNull("the list stays", main.findViewById(R.id.listView));
        assertTrue(LegacyRun.texts(card).toString(), LegacyRun.texts(card).contains("Wangfujing Charging Station"));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aRoutesTravelTimeChangesToWalkingInItsDialog() throws Exception {
        OldCnMainActivity_ main = signedInNearTiananmen();
        // back on the map after another job: no failure notice lies over the panel's head
        saveMaximumCurrentOneStepLower(main);
        assertEquals(new ArrayList<String>(), LegacyRun.texts(main.findViewById(R.id.notificationContainer)));
        // the found place's panel, drawn up by a finger on its name, shows "Route to here", where a finger taps it
        ViewGroup card = pullUp(main, search(main, "Wangfujing"));
        View route = card.findViewById(R.id.btnRouteToHere);
        assertTrue(LegacyRun.texts(route).contains(main.getString(R.string.Splitview_Text_RouteToHere)));
        assertTrue("Route to here off the screen", onScreen(route));
        Finger.tap(route);
        // Waits until the backend has recorded a route request and the card shows the route's
        // origin.
        LegacyRun.waitFor(() -> !backend.routing().routes().isEmpty() && card.findViewById(R.id.tvRouteOriginName) != null);
        MapPlaceSearchTest.settle();
        // The first route is asked for by car.
        assertEquals("car", backend.routing().routes().get(0).travelMode);
        // the route's panel pulled up in turn: its travel time by car, which a finger taps for the travel type
        View window = main.getWindow().getDecorView();
        SlidingUpPanelLayout panel = main.findViewById(R.id.splitViewContainer);
        // Dragging the origin's name up by half the window's height pulls the route's panel up.
        Finger.drag(card.findViewById(R.id.tvRouteOriginName), 0, -window.getHeight() / 2f);
        MainLoop.drawUntil(window, () -> panel.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED
                || panel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED);
        TextView time = card.findViewById(R.id.tvTimeToDestination);
        // Whole minutes by integer division, then the unit string and " by car"; for example 754
        // seconds gives "12 " + unit + " by car", the remaining 34 seconds dropped.
        assertEquals(backend.routing().routes().get(0).travelTimeInSeconds / 60 + " " + main.getString(R.string.Overall_Units_86) + " by car",
                time.getText().toString());
        assertTrue("travel time off the screen", onScreen(time));

        Finger.tap(card.findViewById(R.id.timeToDestinationTextView));
        // The tap on the travel time opens the travel type dialog, the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Finger.tap(dialog.findViewById(R.id.travelTypeWalkingToggle));
        Finger.tap(dialog.findViewById(R.id.btOk));
        // Confirming with OK must close the dialog.
        assertFalse(dialog.isShowing());
        MapPlaceSearchTest.settle();
        // The walking request is made after the car request, so the last recorded route is the one
        // the label now shows.
        Routing.Route walk = backend.routing().routes().get(backend.routing().routes().size() - 1);
        assertEquals("pedestrian", walk.travelMode);
        String minutes = walk.travelTimeInSeconds / 60 + " " + main.getString(R.string.Overall_Units_86);
        assertEquals(minutes + " on foot", time.getText().toString());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aTapOnTheMapAwayFromTheFoundPlacePutsItsCardAway() throws Exception {
        OldCnMainActivity_ main = signedInNearTiananmen();
        ViewGroup card = search(main, "Wangfujing");
        LegacyRun.waitFor(() -> LegacyRun.texts(card).contains("Wangfujing Charging Station"));
        // a finger on the map's corner, where neither the place nor any other lies
        View map = main.findViewById(R.id.mapFragment);
        // A synthetic tap at (20, 20): down and up at the same point, 30 ms apart, sent straight
        // to the map's view.
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 20, 20, 0));
        // Lets the map handle the tap before the card is checked.
        MapPlaceSearchTest.settle();
        // the place's card is gone
        assertFalse(LegacyRun.texts(card).toString(), LegacyRun.texts(card).contains("Wangfujing Charging Station"));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theHomeFavouriteIsNamedInItsDialogAndTheWayThereShown() throws Exception {
        OldCnMainActivity_ main = signedInNearTiananmen();
        // the overlay's Home, not set yet, opens the favourite's map, whose Edit opens the name dialog
        Finger.tap(main.findViewById(R.id.btnMapShowOverlay));
        // The overlay's Home button appears once the overlay has loaded.
        LegacyRun.waitFor(() -> main.findViewById(R.id.btnFavoriteHome) != null && main.findViewById(R.id.btnFavoriteHome).isShown());
        Finger.tap(main.findViewById(R.id.btnFavoriteHome));
        LegacyRun.waitFor(() -> main.findViewById(R.id.btnEditFavorite) != null && main.findViewById(R.id.btnEditFavorite).isShown());
        Finger.tap(main.findViewById(R.id.btnEditFavorite));
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.etInput).findViewById(R.id.textInput)).setText("My home");
        Finger.tap(name.findViewById(R.id.btnDialogOk));
        assertFalse(name.isShowing());
        // saved from the toolbar: the split view shows the way to it under its name
        Finger.tap(main.findViewById(R.id.toolbarTwoButtonRight));
        View window = main.getWindow().getDecorView();
        // After saving from the toolbar, the favourite's content view appears somewhere in the
        // window.
        LegacyRun.waitFor(() -> LegacyRun.find(window, FavoriteContent.class) != null);

        assertTrue(LegacyRun.texts(LegacyRun.find(window, FavoriteContent.class)).contains(main.getString(R.string.Splitview_Text_RouteTo, "My home")));
        // Besides the screen, the favourite manager must hold the new name for the home favourite.
        assertEquals("My home", FavoriteManager_.getInstance_(main).getFavorite(Favorite.Type.HOME).getName());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aReminderTappedOpensTheAppointmentWithTheWayThere() throws Exception {
        screen = OldSession.openSignedIn(MAP_AND_CALENDAR);
        // the phone's calendar: a meeting at Wangfujing, 1.3 km from the phone, in 14 minutes, and the tailor's at Qianmen later
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        // KnownAddresses is registered as a shadow in the class's Config; each address is added
        // with its city and coordinates.
        KnownAddresses.add(WANGFUJING, "Beijing", 39.914, 116.411);
        KnownAddresses.add(QIANMEN, "Beijing", 39.899, 116.398);
        // 14 * 60_000 ms is 14 minutes ahead of now, and the tailor's appointment is another 3 *
        // 60 * 60_000 ms, three hours, after that.
        long start = System.currentTimeMillis() + 14 * 60_000;
        String id = DeviceCalendar.addAppointment("Project meeting", WANGFUJING, start);
        String tailor = DeviceCalendar.addAppointment("Tailor", QIANMEN, start + 3 * 60 * 60_000);
        Application app = RuntimeEnvironment.getApplication();
        // The position is set after the calendar is filled, so resuming the screen finds both
        // appointments.
        OldCnMainActivity_ main = nearTiananmen();
        CalendarAppointmentManager appointments = CalendarAppointmentManager_.getInstance_(main);
        // The app loads and locates appointments through services; they are started as requested
        // until both appointments are found and carry coordinates.
        runServicesUntil(() -> appointments.getAppointmentWithId(id) != null && appointments.getAppointmentWithId(id).hasLatLng()
                && appointments.getAppointmentWithId(tailor) != null && appointments.getAppointmentWithId(tailor).hasLatLng());
        // the reminder set on it in the list of events (the map's overlay, which names the next one, its link), each touched by a finger
        Finger.tap(main.findViewById(R.id.btnMapShowOverlay));
        // The overlay names the next appointment as its short start time followed by its title.
        String upcoming = FormatUtils.getDateAsShortTimeString(main, new Date(start)) + " Project meeting";
        LegacyRun.waitFor(() -> main.findViewById(R.id.btnNextAppointment) != null
                && upcoming.contentEquals(((TextView) main.findViewById(R.id.btnNextAppointment).findViewById(R.id.tvSubLabel)).getText()));
        assertEquals(upcoming, ((TextView) main.findViewById(R.id.btnNextAppointment).findViewById(R.id.tvSubLabel)).getText().toString());
        Finger.tap(main.findViewById(R.id.tvOverlayLinkButton));
        View list = main.getWindow().getDecorView();
        LegacyRun.waitFor(() -> LegacyRun.find(list, SetAlarmButton.class) != null);
        SlidingUpPanelLayout panel = main.findViewById(R.id.splitViewContainer);
        MainLoop.drawUntil(list, () -> panel.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED);
        // both listed, the map zoomed out to show them
        List<String> listed = LegacyRun.texts(main.findViewById(R.id.splitViewContentContainer));
        assertTrue(listed.toString(), listed.contains("Project meeting") && listed.contains("Tailor"));
        // the row swiped aside shows the control with its words, a finger taps it there
        View row = LegacyRun.find(list, AppointmentItemView.class);
        SetAlarmButton control = LegacyRun.find(list, SetAlarmButton.class);
        // Swiping the row left by the control's expanded width uncovers the control beside it.
        Finger.swipe(row, -control.getExpandedItemWidth());
        // Frames are drawn until the row rests exactly at minus that width, so the control is
        // fully exposed.
        MainLoop.drawUntil(list, () -> row.getX() == -control.getExpandedItemWidth());
        assertTrue(LegacyRun.texts(control.findViewById(R.id.buttonContainer)).contains(main.getString(R.string.calendar_set_reminder)));
        Finger.tap(control.findViewById(R.id.buttonContainer));
        // Waits for the reminder alarm to be scheduled and for 3 seconds without a service start;
        // a service started at time t keeps the wait going until t + 3000 ms.
        runServicesUntil(() -> reminderAlarm() != null && System.currentTimeMillis() - lastServiceStart > 3000);

        // due with the user away from the app (the system trims its hidden UI): a notification with the travel time the routing service gave
        screen.pause().stop();
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        // Firing the alarm sends its pending intent; the service it requests runs only through
        // runServicesUntil below.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).fireAlarm(reminderAlarm());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        runServicesUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        // The expected minutes come from the first route the backend recorded, by the same integer
        // division as above.
        long minutes = backend.routing().routes().get(0).travelTimeInSeconds / 60;
        assertEquals(main.getString(R.string.MSG_Long_Reminder_Notification, String.valueOf(minutes), main.getString(R.string.Overall_Units_86),
                FormatUtils.getDateAsShortTimeString(main, new Date(start)), "Project meeting"), shadowOf(reminder).getContentText().toString());

        // tapped: its link opens the main screen anew (its start flags) on the appointment, with the way there
        reminder.contentIntent.send();
        Robolectric.buildActivity(OldDeepLinkActivity_.class, SignedIn.nextStarted(OldDeepLinkActivity_.class)).setup();
        Intent again = SignedIn.nextStarted(OldCnMainActivity_.class);
        // The old screen is destroyed before a new one is built from the intent the deep link
        // started.
        screen.destroy();
        screen = Robolectric.buildActivity(OldCnMainActivity_.class, again).setup();
        View decor = screen.get().getWindow().getDecorView();
        MainLoop.waitFor(() -> LegacyRun.find(decor, AppointmentDetailContent.class) != null);
        List<String> detail = LegacyRun.texts(LegacyRun.find(decor, AppointmentDetailContent.class));
        assertTrue(detail.toString(), detail.contains("Project meeting") && detail.contains("1.3 km"));
        // and the app keeps running: the detail's background work (the appointments before this one) ends without the crash report
        ThreadPoolExecutor background = (ThreadPoolExecutor) BackgroundExecutor.DEFAULT_EXECUTOR;
        MainLoop.waitFor(() -> background.getActiveCount() == 0 && background.getQueue().isEmpty());
        // Drains every activity the app started and fails on any crash report, its error message
        // shown as the reason.
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            assertFalse(next.getStringExtra(CrashActivity.ERROR_MSG), CrashActivity.INTENT.equals(next.getAction()));
        }
    }


    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theListOfEventsShowsTheEarlierOnesOnTheToggle() throws Exception {
        screen = OldSession.openSignedIn(MAP_AND_CALENDAR);
        // the phone's calendar: the tailor's at Qianmen in a minute, and a meeting at Wangfujing in an hour
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        KnownAddresses.add(WANGFUJING, "Beijing", 39.914, 116.411);
        KnownAddresses.add(QIANMEN, "Beijing", 39.899, 116.398);
        // The meeting starts in an hour and the tailor's appointment in one minute, so only the
        // tailor's has begun when the list opens.
        long start = System.currentTimeMillis() + 60 * 60_000;
        long tailorStart = System.currentTimeMillis() + 60_000;
        String id = DeviceCalendar.addAppointment("Project meeting", WANGFUJING, start);
        String tailor = DeviceCalendar.addAppointment("Tailor", QIANMEN, tailorStart);
        OldCnMainActivity_ main = nearTiananmen();
        CalendarAppointmentManager appointments = CalendarAppointmentManager_.getInstance_(main);
        runServicesUntil(() -> appointments.getAppointmentWithId(id) != null && appointments.getAppointmentWithId(id).hasLatLng()
                && appointments.getAppointmentWithId(tailor) != null && appointments.getAppointmentWithId(tailor).hasLatLng());
        assertTrue(appointments.getAppointmentWithId(tailor).hasLatLng());
        // the tailor's has begun
        MainLoop.waitFor(() -> System.currentTimeMillis() > tailorStart + 1000);
        // the list of events (the map's overlay, its link): the coming one shows, the earlier one only on the toggle
        Finger.tap(main.findViewById(R.id.btnMapShowOverlay));
        String upcoming = FormatUtils.getDateAsShortTimeString(main, new Date(start)) + " Project meeting";
        LegacyRun.waitFor(() -> main.findViewById(R.id.btnNextAppointment) != null
                && upcoming.contentEquals(((TextView) main.findViewById(R.id.btnNextAppointment).findViewById(R.id.tvSubLabel)).getText()));
        Finger.tap(main.findViewById(R.id.tvOverlayLinkButton));
        View list = main.getWindow().getDecorView();
        View content = main.findViewById(R.id.splitViewContentContainer);
        LegacyRun.waitFor(() -> LegacyRun.texts(content).contains("Project meeting"));
        SlidingUpPanelLayout panel = main.findViewById(R.id.splitViewContainer);
        MainLoop.drawUntil(list, () -> panel.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED);
        // Before the toggle the earlier appointment must be hidden.
        assertFalse(LegacyRun.texts(content).toString(), LegacyRun.texts(content).contains("Tailor"));
        // a finger on the toggle shows the earlier one, its indicator turned to "show less"
        PreviousAppointmentToggle toggle = LegacyRun.find(list, PreviousAppointmentToggle.class);
        Finger.tap(toggle);
        assertTrue(LegacyRun.texts(content).toString(), LegacyRun.texts(content).contains("Tailor"));
        ImageView indicator = toggle.findViewById(R.id.ivToggleIndicator);
        // The indicator's drawable is checked by the resource it was created from.
        assertEquals(R.drawable.a_icn_show_less, shadowOf(indicator.getDrawable()).getCreatedFromResId());
    }

    /** Signed in with the phone near Tiananmen Square. */
    private OldCnMainActivity_ signedInNearTiananmen() throws Exception {
        // Signed in with the map's and calendar's permissions, so location and calendar both work
        // in the tests that use this.
        screen = OldSession.openSignedIn(MAP_AND_CALENDAR);
        return nearTiananmen();
    }

    /** The phone finds itself near Tiananmen Square; the map asks for the position as the user comes back to the app. */
    private OldCnMainActivity_ nearTiananmen() throws InterruptedException {
        // The location is allowed at these coordinates before pause and resume, so the position is
        // there when the map asks for it on resuming.
        MapPlaceSearchTest.allowLocationAt(39.9087, 116.3975);
        screen.pause().resume();
        MapPlaceSearchTest.settle();
        return screen.get();
    }

    /** The user saves the maximum current a step lower in the drawer's settings and, once the car holds it, goes back to the map. */
    private void saveMaximumCurrentOneStepLower(OldCnMainActivity_ main) throws InterruptedException {
        // Waits until the account's stored charging data exists with a positive maximum current,
        // so there is a value to lower.
        LegacyRun.waitFor(() -> {
            DBChargingData stored = new ChargingManagerImpl().getDBChargingData(AppUserManager.getInstance().getCurrAccountId());
            return stored != null && stored.getChargingMaxCurrent() > 0;
        });
        OldSession.openFromDrawer(main, MenuItemSettings.class);
        LegacyRun.waitFor(() -> main.findViewById(R.id.itemEvMaxCurrent) != null && main.findViewById(R.id.itemEvMaxCurrent).isShown());
        Finger.tap(main.findViewById(R.id.itemEvMaxCurrent));
        LegacyRun.waitFor(() -> main.findViewById(R.id.ampereSlider) != null && main.findViewById(R.id.ampereSlider).isShown());
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.LEGACY_VIN);
        // The car's current value is kept, so the change can be seen on the gateway's side.
        int before = car.maxCurrentAmp;
        Finger.tap(main.findViewById(R.id.ampereSlider).findViewById(R.id.ibSliderDecrease));
        Finger.tap(main.findViewById(R.id.toolbarTwoButtonRight));
        // the job done: the slider takes a finger again
        LegacyRun.waitFor(() -> car.maxCurrentAmp != before && main.findViewById(R.id.ampereSlider).isEnabled());
        // Two back taps, each settled, lead from the setting to the settings list and then back to
        // the map.
        Finger.tap(main.findViewById(R.id.toolbarBurgerBackArrow));
        MapPlaceSearchTest.settle();
        Finger.tap(main.findViewById(R.id.toolbarBurgerBackArrow));
        MapPlaceSearchTest.settle();
    }

    /** Searches the text around the phone ("my location", then the search bar's search key); the card the search shows. */
    private static ViewGroup search(OldCnMainActivity_ main, String text) throws InterruptedException {
        // Centres the map on the phone so the search runs around its position.
        main.findViewById(R.id.btnMapMyLocation).performClick();
        MapPlaceSearchTest.settle();
        EditText input = main.findViewById(R.id.searchTextInput);
        input.requestFocus();
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ViewGroup card = main.findViewById(R.id.splitViewContentContainer);
        // The wait ends once any text on the card starts with the query; "Wangfujing" matches
        // "Wangfujing Charging Station".
        LegacyRun.waitFor(() -> LegacyRun.texts(card).stream().anyMatch(t -> t.startsWith(text)));
        return card;
    }

    /** The search bar's shortcut "Favorites", touched by a finger. */
    private static void openFavourites(OldCnMainActivity_ main) throws InterruptedException {
        // a pulled-up panel has gone down (over the search until then)
        SlidingUpPanelLayout panel = main.findViewById(R.id.splitViewContainer);
        // Waits for the panel to be collapsed, since a raised panel would cover the search bar.
        MainLoop.drawUntil(main.getWindow().getDecorView(), () -> panel.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED);
        Finger.tap(main.findViewById(R.id.searchTextInput));
        MapPlaceSearchTest.settle();
        GridView shortcuts = main.findViewById(R.id.grid_view_first);
        // The shortcut grid fills asynchronously; frames are drawn until it holds a child.
        MainLoop.drawUntil(main.getWindow().getDecorView(), () -> shortcuts.getChildCount() > 0);
        // Taps every shortcut whose texts contain the favourites label; if none does, nothing is
        // tapped and the caller's lookups fail.
        for (int i = 0; i < shortcuts.getChildCount(); i++) {
            if (LegacyRun.texts(shortcuts.getChildAt(i)).contains(main.getString(R.string.Search_BTN_Favortie))) {
                Finger.tap(shortcuts.getChildAt(i));
            }
        }
        MapPlaceSearchTest.settle();
    }

    /** A finger on the found place's name draws its panel up; the card, once the panel rests. */
    private static ViewGroup pullUp(OldCnMainActivity_ main, ViewGroup card) throws InterruptedException {
        View window = main.getWindow().getDecorView();
        SlidingUpPanelLayout panel = main.findViewById(R.id.splitViewContainer);
        // The headline must show before the drag, because the drag starts from its position on the
        // screen.
        MainLoop.drawUntil(window, () -> card.findViewById(R.id.tvHeadline).isShown());
        Finger.drag(card.findViewById(R.id.tvHeadline), 0, -window.getHeight() / 2f);
        // Either resting state is accepted, since the panel may stop at its anchor or open fully.
        MainLoop.drawUntil(window, () -> panel.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED
                || panel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED);
        return card;
    }

    /**
     * The first scheduled alarm whose pending intent carries the show-reminder action, or null if
     * none is scheduled; callers poll it until it is set.
     */
    private static ShadowAlarmManager.ScheduledAlarm reminderAlarm() {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (ShowAppointmentReminderService_.ACTION_SHOW_REMINDER.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    /** Starts the legacy appointment services the app asked for, as the system does, until done (or 120 s). */
    private void runServicesUntil(BooleanSupplier done) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        MainLoop.waitFor(() -> {
            for (Intent next = shadowOf(app).getNextStartedService(); next != null; next = shadowOf(app).getNextStartedService()) {
                String service = next.getComponent().getClassName();
                if (service.startsWith("de.tellero.carnet.oldapp.commuter.")) {
                    lastServiceStart = System.currentTimeMillis();
                    try {
                        Robolectric.buildService(Class.forName(service).asSubclass(android.app.Service.class), next).create().startCommand(0, 1);
                    } catch (ClassNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            return done.getAsBoolean();
        });
    }

    /** Whether the view's centre shows on the screen (not cut off by the panel or the screen's edge). */
    private static boolean onScreen(View view) {
        Rect shown = new Rect();
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return view.isShown() && view.getGlobalVisibleRect(shown)
                && shown.contains(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
    }
}
