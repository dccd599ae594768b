package com.brivebex.vzt.library.mapManages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.graphics.Point;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.HomeScreen;
import com.brivebex.vzt.library.util.FormatUtils;
import com.qualatra.vw.LegacyRun;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.commuter.DeviceCalendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;
import java.util.concurrent.TimeUnit;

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
}
