package com.brivebex.vzt.library.mapManages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.HomeScreen;
import com.brivebex.vzt.library.util.FormatUtils;
import com.qualatra.vw.LegacyRun;

import de.tellero.carnet.app.LocalBackend;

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

/** Map home, calendar: an appointment in the phone's calendar is shown by the schedule overlay, then on the map and in the bottom sheet. */
@RunWith(RobolectricTestRunner.class)
public class CalendarAppointmentsTest {
    private VztBackend backend;

    /** The phone's calendar: events, their instances and attendees, answered as the calendar provider answers queries. */
    public static class PhoneCalendar extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title TEXT, allDay INTEGER,"
                    + " eventLocation TEXT, hasAlarm INTEGER, rrule TEXT, organizer TEXT, dtstart INTEGER, dtend INTEGER)");
            db.execSQL("CREATE TABLE instances (event_id INTEGER, begin INTEGER, end INTEGER, allDay INTEGER)");
            db.execSQL("CREATE TABLE attendees (event_id INTEGER, attendeeName TEXT, attendeeEmail TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String table = uri.getPathSegments().get(0);
            return db.query(table, projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            long id = db.insert("events", null, values);
            ContentValues instance = new ContentValues();
            instance.put("event_id", id);
            instance.put("begin", values.getAsLong("dtstart"));
            instance.put("end", values.getAsLong("dtend"));
            instance.put("allDay", values.getAsInteger("allDay"));
            db.insert("instances", null, instance);
            return Uri.withAppendedPath(uri, String.valueOf(id));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Before
    public void setUp() throws Exception {
        HomeScreen.keepSettings();
        backend = LocalBackend.start(0);
        Robolectric.setupContentProvider(PhoneCalendar.class, CalendarContract.AUTHORITY);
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
        HomeMainActivity activity = HomeScreen.open(39.9087, 116.3975);
        activity.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);

        Thread.sleep(1100); // the home screen takes one tap a second
        activity.findViewById(R.id.ibtn_main_map_schedule).performClick();
        ShadowLooper.idleMainLooper();
        TextView next = activity.findViewById(R.id.tvSubLabel);
        assertEquals(FormatUtils.getDateAsShortTimeString(new Date(start)) + " Meeting at the mall", next.getText().toString());
        LegacyRun.waitFor(() -> activity.findViewById(R.id.rl_next).isEnabled()); // the appointment's place is found

        activity.findViewById(R.id.tvOverlayLinkButton).performClick(); // all appointments
        ShadowLooper.idleMainLooper();

        assertEquals(1, activity.mapManager.mMarkerList.size());
        Marker marker = activity.mapManager.mMarkerList.get(0);
        assertEquals("Meeting at the mall", marker.getTitle());
        assertEquals(39.936, marker.getPosition().latitude, 1e-6);
        assertEquals(116.455, marker.getPosition().longitude, 1e-6);
        assertTrue(HomeScreen.shows(activity.mBottom_sheet_content, "Meeting at the mall"));
    }
}
