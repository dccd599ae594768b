package com.brivebex.vzt.library.mapManages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.calendar.VztDragContainer;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.HomeScreen;
import com.brivebex.vzt.library.ui.act.CarChooseListActivity;
import com.brivebex.vzt.library.ui.act.OverSpeedActivity;
import com.brivebex.vzt.library.ui.act.OverSpeedEditActivity;
import com.brivebex.vzt.library.ui.act.RefreshSplashActivity;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.FormatUtils;
import com.qualatra.vw.LegacyRun;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.MainLoop;
import de.tellero.carnet.app.commuter.DeviceCalendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;
import java.util.concurrent.TimeUnit;


import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/** Map home, calendar: with none, the schedule overlay says so and offers to add one; an appointment in the phone's calendar is shown by the schedule overlay, then on the map and in the bottom sheet; its pin opens its page. */
@RunWith(RobolectricTestRunner.class)
public class CalendarAppointmentsTest {
    private VztBackend backend;

    @Before
    public void setUp() throws Exception {
        HomeScreen.keepSettings();
        backend = LocalBackend.start(0);
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
    }

    @After
    public void tearDown() throws Exception {
        HomeScreen.close();
        backend.stop();
    }

    @Test
    public void anAppointmentInThePhonesCalendarIsShownOnTheMapAndInTheList() throws Exception {
        long start = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(2);
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, 1);
        event.put(CalendarContract.Events.TITLE, "Meeting at the mall");
        event.put(CalendarContract.Events.EVENT_LOCATION, "Sanlitun Road 19");
        event.put(CalendarContract.Events.ALL_DAY, 0);
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, start + TimeUnit.HOURS.toMillis(1));
        HomeMainActivity activity = HomeScreen.signIn(backend, 39.9087, 116.3975);

        Thread.sleep(1100); // the home screen takes one tap a second
        Finger.tap(activity.findViewById(R.id.ibtn_main_map_schedule)); // an empty calendar: no appointments, a link to add one
        assertEquals(activity.getString(R.string.TM_Text_NoEvent), ((TextView) activity.findViewById(R.id.tvSubLabel)).getText().toString());
        assertEquals(activity.getString(R.string.Add_Calendar), ((TextView) activity.findViewById(R.id.tvOverlayLinkButton)).getText().toString());
        Finger.tap(activity.findViewById(R.id.btnOverlayClose));
        ShadowLooper.idleMainLooper();
        activity.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);

        Thread.sleep(1100);
        Finger.tap(activity.findViewById(R.id.ibtn_main_map_schedule));
        TextView next = activity.findViewById(R.id.tvSubLabel);
        assertEquals(FormatUtils.getDateAsShortTimeString(new Date(start)) + " Meeting at the mall", next.getText().toString());
        LegacyRun.waitFor(() -> activity.findViewById(R.id.rl_next).isEnabled()); // the appointment's place is found

        TextView all = activity.findViewById(R.id.tvOverlayLinkButton);
        assertEquals(activity.getString(R.string.All_Calendar), all.getText().toString());
        Finger.tap(all); // all appointments

        assertEquals(1, activity.mapManager.mMarkerList.size());
        Marker marker = activity.mapManager.mMarkerList.get(0);
        assertEquals("Meeting at the mall", marker.getTitle());
        assertEquals(39.936, marker.getPosition().latitude, 1e-6);
        assertEquals(116.455, marker.getPosition().longitude, 1e-6);
        assertTrue(HomeScreen.shows(activity.mBottom_sheet_content, "Meeting at the mall"));

        Point pin = activity.aMap.getProjection().toScreenLocation(marker.getPosition()); // the appointment's own page
        long t = SystemClock.uptimeMillis();
        activity.mMapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pin.x, pin.y, 0));
        activity.mMapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, pin.x, pin.y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(HomeScreen.shows(activity.mBottom_sheet_head, "Meeting at the mall"));
        assertTrue(activity.mBottom_sheet_head.findViewById(R.id.actionButtonBackground).isShown()); // send to car
    }

    /** An upcoming appointment whose place the map doesn't find: "All" opens the sheet half-way with it listed (the map's framing had no position to centre on and crashed). */
    @Test
    public void allAppointmentsOpenTheSheetWhenThePlaceIsNotFound() throws Exception {
        long start = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(2);
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, 1);
        event.put(CalendarContract.Events.TITLE, "Yoga class");
        event.put(CalendarContract.Events.EVENT_LOCATION, "Yoga studio");
        event.put(CalendarContract.Events.ALL_DAY, 0);
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, start + TimeUnit.HOURS.toMillis(1));
        HomeMainActivity activity = HomeScreen.signIn(backend, 39.9087, 116.3975);
        activity.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);

        Thread.sleep(1100); // the home screen takes one tap a second
        Finger.tap(activity.findViewById(R.id.ibtn_main_map_schedule));
        LegacyRun.waitFor(() -> activity.findViewById(R.id.rl_next).isEnabled()); // the place was looked for, not found
        Finger.tap(activity.findViewById(R.id.tvOverlayLinkButton)); // all appointments
        MainLoop.drawUntil(activity.getWindow().getDecorView(), () -> activity.mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED);

        assertEquals(SlidingUpPanelLayout.PanelState.ANCHORED, activity.mLayout.getPanelState());
        assertTrue(activity.mapManager.mMarkerList.isEmpty());
        assertTrue(HomeScreen.shows(activity.mBottom_sheet_content, "Yoga class"));
    }

    /**
     * An appointment listed with its reminder behind the row's left swipe starts while the list shows: once a short
     * swipe has slid the row back, a swipe left no longer moves it (it slid over the gone reminder's empty place).
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aStartedAppointmentsRowNoLongerSlidesLeft() throws Exception {
        HomeMainActivity home = HomeScreen.signIn(backend, 39.9087, 116.3975);
        long start = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(30);
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, 1);
        event.put(CalendarContract.Events.TITLE, "Meeting at the mall");
        event.put(CalendarContract.Events.EVENT_LOCATION, "Sanlitun Road 19");
        event.put(CalendarContract.Events.ALL_DAY, 0);
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, start + TimeUnit.HOURS.toMillis(1));
        home.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        Thread.sleep(1100); // the home screen takes one tap a second
        Finger.tap(home.findViewById(R.id.ibtn_main_map_schedule));
        LegacyRun.waitFor(() -> home.findViewById(R.id.rl_next).isEnabled()); // the appointment's place is found
        Finger.tap(home.findViewById(R.id.tvOverlayLinkButton)); // all appointments
        View window = home.getWindow().getDecorView();
        MainLoop.drawUntil(window, () -> HomeScreen.withText(home.mBottom_sheet_content, "Meeting at the mall") != null);
        View name = HomeScreen.withText(home.mBottom_sheet_content, "Meeting at the mall");
        ViewGroup row = (ViewGroup) name.getParent();
        while (!(row instanceof VztDragContainer)) {
            row = (ViewGroup) row.getParent();
        }
        View content = row.getChildAt(row.getChildCount() - 1);
        MainLoop.drawUntil(window, () -> home.mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.DRAGGING);
        if (home.mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
            Finger.drag(name, 0, -window.getHeight() / 2f); // the sheet pulled up
            MainLoop.drawUntil(window, () -> home.mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED);
        }
        Thread.sleep(Math.max(0, start + 1000 - System.currentTimeMillis())); // the appointment has started

        Finger.swipe(name, -20 * home.getResources().getDisplayMetrics().density); // short of the reminder: slides back
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Finger.swipe(name, -window.getWidth() / 2f);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0f, content.getX(), 0f);
    }

    /** After the appointments overlay was opened (its headline read) and closed, the title bar's car switch picks the second car, whose new speed alert is set on it; the list's row reads its words apart, Sync in the title bar. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void afterTheOverlayTheSecondCarTakesANewSpeedAlert() throws Exception {
        VehicleGateway.Vehicle other = backend.gateway().addVehicle(VehicleGateway.USER, "WVWZZZ00000000009", "Passat GTE");
        HomeMainActivity home = HomeScreen.signIn(backend, 39.9087, 116.3975);
        Thread.sleep(1100); // the home screen takes one tap a second
        Finger.tap(home.findViewById(R.id.ibtn_main_map_schedule));
        assertEquals("Route to the parked vehicle", ((TextView) home.findViewById(R.id.tvTitle)).getText().toString()); // the overlay's headline
        Thread.sleep(1100);
        Finger.tap(home.findViewById(R.id.btnOverlayClose));
        Thread.sleep(1100);
        Finger.tap(home.findViewById(R.id.iv_main_right)); // the car switch
        CarChooseListActivity chooser = Robolectric.buildActivity(CarChooseListActivity.class,
                HomeScreen.started(home, CarChooseListActivity.class)).setup().get();
        ListView cars = chooser.findViewById(R.id.lv_choose_car_list);
        MainLoop.drawUntil(chooser.getWindow().getDecorView(), () -> cars.getChildCount() == 2);
        Finger.tap(cars.getChildAt(1));
        RefreshSplashActivity refresh = Robolectric.buildActivity(RefreshSplashActivity.class,
                HomeScreen.started(chooser, RefreshSplashActivity.class)).setup().get();
        MainLoop.waitFor(refresh::isFinishing);
        assertEquals(other.vin, AppUserManager.getInstance().getCurrVin());

        HomeScreen.tapMenuItem(home, R.id.layout_speed_alert);
        ActivityController<OverSpeedActivity> list = Robolectric.buildActivity(OverSpeedActivity.class,
                HomeScreen.started(home, OverSpeedActivity.class)).setup();
        OverSpeedActivity alerts = list.get();
        MainLoop.waitFor(() -> alerts.findViewById(R.id.bt_create_new).isShown());
        Finger.tap(alerts.findViewById(R.id.bt_create_new));
        OverSpeedEditActivity editor = Robolectric.buildActivity(OverSpeedEditActivity.class,
                HomeScreen.started(alerts, OverSpeedEditActivity.class)).setup().get();
        list.pause().stop();
        EditText name = editor.findViewById(R.id.et_item_name);
        Finger.tap(name);
        name.setText("Ring Road");
        Finger.tap(editor.findViewById(R.id.tv_main_right)); // continue
        MainLoop.waitFor(editor::isFinishing);
        list.restart().resume();
        View sync = alerts.findViewById(R.id.tv_main_right);
        MainLoop.waitFor(() -> sync.getWidth() > 0);
        // the row reads its words apart, and Sync is a finger-sized control in the title bar, above the rows
        View title = alerts.findViewById(R.id.tv_item_title), kmh = alerts.findViewById(R.id.tv_item_kmh), on = alerts.findViewById(R.id.bt_switch);
        View road = alerts.findViewById(R.id.tv_item_name);
        assertTrue(apart(title, road) && apart(road, kmh) && apart(title, kmh) && apart(road, on) && apart(kmh, on) && apart(title, on));
        assertTrue(sync.getHeight() >= 48 * alerts.getResources().getDisplayMetrics().density);
        assertTrue(place(sync).bottom <= place(alerts.findViewById(R.id.bt_create_new)).top);
        Thread.sleep(1100);
        Finger.tap(sync);
        // the first sync asks whether to open the notification settings; the user goes on without
        View without = alerts.findViewById(R.id.rl_navigate_to_setting).findViewById(R.id.tv_notice_cancel);
        MainLoop.waitFor(() -> without.getWidth() > 0);
        Finger.tap(without);
        MainLoop.waitFor(() -> other.speedAlerts.containsKey("Ring Road"));

        assertEquals("70", other.speedAlerts.get("Ring Road").get("maximumSpeed"));
        assertTrue(backend.gateway().vehicle(VehicleGateway.VIN).speedAlerts.isEmpty());
        assertTrue(HomeScreen.shows(alerts.findViewById(R.id.tv_item_kmh), "70 km/h"));
    }

    /** The view's place in its window. */
    private static Rect place(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** Two shown views a reader tells apart: on lines of their own, or at least 8 dp between them. */
    private static boolean apart(View a, View b) {
        Rect one = place(a), two = place(b);
        int gap = (int) (8 * a.getResources().getDisplayMetrics().density);
        return a.isShown() && b.isShown() && (one.bottom <= two.top || two.bottom <= one.top
                || one.right + gap <= two.left || two.right + gap <= one.left);
    }
}
