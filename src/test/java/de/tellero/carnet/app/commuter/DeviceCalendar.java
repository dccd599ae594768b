package de.tellero.carnet.app.commuter;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.List;

/**
 * The device's calendar provider ({@link CalendarContract#AUTHORITY}) as the app reads it: events (one
 * instance each, from dtstart to dtend), their instances in a time range ({@code instances/when/begin/end})
 * and their attendees; kept in an in-memory database. Register it with
 * {@code Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY)}.
 */
public class DeviceCalendar extends ContentProvider {
    /**
     * Set in onCreate; every other method of the provider uses it.
     */
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so each provider instance starts with empty
        // tables.
        db = SQLiteDatabase.create(null);
        // Column names are the values of the CalendarContract.Events constants used in insert and
        // addAppointment, so values put under those constants land in these columns.
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title TEXT, allDay INTEGER DEFAULT 0,"
                + " eventLocation TEXT, hasAlarm INTEGER DEFAULT 0, rrule TEXT, organizer TEXT, dtstart INTEGER, dtend INTEGER)");
        db.execSQL("CREATE TABLE instances (_id INTEGER PRIMARY KEY, event_id INTEGER, begin INTEGER, end INTEGER, allDay INTEGER)");
        db.execSQL("CREATE TABLE attendees (_id INTEGER PRIMARY KEY, event_id INTEGER, attendeeName TEXT, attendeeEmail TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        // For instances/when/begin/end the segments are [instances, when, begin, end], so index 2
        // is the range start and index 3 the range end.
        if ("instances".equals(path.get(0))) {
            // the range of the URI, then the caller's selection
            String range = "begin <= " + Long.parseLong(path.get(3)) + " AND end >= " + Long.parseLong(path.get(2));
            // The brackets keep an OR in the caller's selection from escaping the range condition;
            // the selectionArgs only fill placeholders in that selection.
            String where = selection == null ? range : range + " AND (" + selection + ")";
            return db.query("instances", projection, where, selectionArgs, null, null, sortOrder);
        }
        // An id appended to the URI (events/5) is ignored here, so the query runs over the whole
        // table.
        return db.query(path.get(0), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = uri.getPathSegments().get(0);
        long id = db.insert(table, null, values);
        if ("events".equals(table)) {
            ContentValues instance = new ContentValues();
            instance.put("event_id", id);
            // begin and end mirror the event's own times, so an instance query finds each event
            // exactly once.
            instance.put("begin", values.getAsLong(CalendarContract.Events.DTSTART));
            instance.put("end", values.getAsLong(CalendarContract.Events.DTEND));
            // Defaults to 0, as the events column does when allDay is not given.
            instance.put("allDay", values.containsKey("allDay") ? values.getAsInteger("allDay") : 0);
            db.insert("instances", null, instance);
        }
        // Lets observers registered on this URI see the insert.
        getContext().getContentResolver().notifyChange(uri, null);
        // The returned URI ends in the new row id, which addAppointment hands back.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(uri.getPathSegments().get(0), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(uri.getPathSegments().get(0), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** Puts an event of an hour from start into the registered calendar, as the phone's calendar app would; its id. */
    public static String addAppointment(String title, String location, long start) {
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, 1);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.EVENT_LOCATION, location);
        event.put(CalendarContract.Events.DTSTART, start);
        // 60 * 60_000 ms is one hour, so a start of 0 gives a dtend of 3,600,000.
        event.put(CalendarContract.Events.DTEND, start + 60 * 60_000);
        // The last path segment of the returned URI is the row id as text, for example "1" for the
        // first event in an empty table.
        return org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()
                .insert(CalendarContract.Events.CONTENT_URI, event).getLastPathSegment();
    }
}
