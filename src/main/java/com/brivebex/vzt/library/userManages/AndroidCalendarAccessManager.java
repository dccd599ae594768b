/*
 * Reads upcoming events from the Android calendar provider and turns them into AppointmentGeoModel
 * objects. getEventsFromCalender first asks the Instances table for event ids whose occurrences
 * start between six hours ago and 24 hours ahead, keeping each id's begin and end time. It then
 * loads those events from the Events table, attaches attendee names with addAttendees and uses the
 * kept times as start and end dates. addGeoLocation is called separately to geocode an event's
 * location text. If calendar permission is missing, each query stops quietly and returns whatever
 * it collected.
 */
package com.brivebex.vzt.library.userManages;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.location.Address;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.AppointmentGeoModel;
import com.brivebex.vzt.library.bean.DestinationAddress;
import com.brivebex.vzt.library.util.AMapUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class AndroidCalendarAccessManager {

    private static final int PREVIOUS24HOURS = -24;
    private static final int PREVIOUS6HOURS = -6;
    private static final int NEXT24HOURS = 24;

    /**
     * Returns the current instant moved by the given number of hours; for -6 that is six hours
     * before now. The UTC zone keeps the hour arithmetic free of daylight-saving jumps.
     */
    public static Date utcDateInCustomHours(int hours) {
        Calendar calendar = Calendar.getInstance();
        TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");
        calendar.setTimeZone(utcTimeZone);
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        return calendar.getTime();
    }

    public List<AppointmentGeoModel> getEventsFromCalender(Context context) {
        // Keys are event ids; values are "begin;end" strings in epoch milliseconds.
        Map<String, String> eventIDs = getEventIDsOnInstanceQuery(context, utcDateInCustomHours(PREVIOUS6HOURS), utcDateInCustomHours(NEXT24HOURS));
        if (eventIDs == null || eventIDs.isEmpty()) {
            return new ArrayList<>();
        }

        List<String> projection = Arrays.asList(CalendarContract.Events.CALENDAR_ID,
                CalendarContract.Events._ID,
                CalendarContract.Events.TITLE,
                CalendarContract.Events.ALL_DAY,
                CalendarContract.Events.EVENT_LOCATION,
                CalendarContract.Events.HAS_ALARM,
                CalendarContract.Events.RRULE,
                CalendarContract.Events.ORGANIZER);

        String eventIdsWhereClause = "";
        String singleDateWhereClause = CalendarContract.Events._ID + " = " + "?";
        String orOperator = " OR ";
        // Builds one "_id = ?" term per id joined by OR; for three ids: "_id = ? OR _id = ? OR _id
        // = ?". The count must match eventIDsArray so every placeholder gets a bound value.
        for (int i = 0; i < eventIDs.size(); i++) {
            eventIdsWhereClause = eventIdsWhereClause.concat(singleDateWhereClause);
            if (i < eventIDs.size() - 1) {
                eventIdsWhereClause = eventIdsWhereClause.concat(orOperator);
            }
        }

        Cursor cur = null;

        String[] eventIDsArray = new String[eventIDs.size()];
        // The ids are bound in the map's key order; the order doesn't matter because the clause
        // only ORs equality tests.
        eventIDsArray = eventIDs.keySet().toArray(eventIDsArray);
        List<AppointmentGeoModel> searchMapCalendarAppointmentResults = new ArrayList<>();

        try {
            cur = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                    projection.toArray(new String[projection.size()]),
                    eventIdsWhereClause,
                    eventIDsArray,
                    CalendarContract.Events.DTSTART + " ASC");

            if (cur != null && cur.moveToFirst()) {
                do {
                    // projection.indexOf works as a column index because the cursor returns
                    // columns in the same order as the projection array passed to the query.
                    String calendarId = cur.getString(projection.indexOf(CalendarContract.Events.CALENDAR_ID));
                    String id = cur.getString(projection.indexOf(CalendarContract.Events._ID));

                    // Rows with a null calendar id or event id are skipped entirely.
                    if (calendarId != null && id != null) {

                        String title = cur.getString(projection.indexOf(CalendarContract.Events.TITLE));
                        if (TextUtils.isEmpty(title)) {
                            title = context.getString(R.string.TM_Text_DefaultEventName);
                        }
                        AppointmentGeoModel appointmentGeoModel = new AppointmentGeoModel(id, title);

                        boolean isAllDay = cur.getInt(projection.indexOf(CalendarContract.Events.ALL_DAY)) != 0;
                        appointmentGeoModel.setAllDay(isAllDay);
                        // Any RRULE value, even an empty one, marks the event as recurring; only a
                        // null RRULE does not.
                        boolean isRecurring = cur.getString(projection.indexOf(CalendarContract.Events.RRULE)) != null;
                        appointmentGeoModel.setRecurring(isRecurring);

                        String unformattedAddress = cur.getString(projection.indexOf(CalendarContract.Events.EVENT_LOCATION));
                        appointmentGeoModel.setUnformattedAddress(unformattedAddress);

                        String organizer = cur.getString(projection.indexOf(CalendarContract.Events.ORGANIZER));
                        appointmentGeoModel.setOrganizer(organizer);

                        addAttendees(appointmentGeoModel, context.getContentResolver());

                        // Uses the occurrence times from the Instances query rather than the
                        // event's own DTSTART, so for a recurring event the dates are those of the
                        // kept occurrence.
                        String[] instanceDate = eventIDs.get(id).split(";");

                        String instanceStartDate = instanceDate[0];
                        long start = Long.parseLong(instanceStartDate);
                        Date startDate = new Date(start);
                        appointmentGeoModel.setStartDate(startDate);
                        // Defaults the end to the start; for "1000" start and end are both 1000
                        // ms, for "1000;5000" the end becomes 5000 ms.
                        String instanceEndDate = instanceDate[0];
                        if (instanceDate.length > 1) {
                            instanceEndDate = instanceDate[1];
                        }
                        long end = Long.parseLong(instanceEndDate);
                        Date endDate = new Date(end);
                        appointmentGeoModel.setEndDate(endDate);

                        searchMapCalendarAppointmentResults.add(appointmentGeoModel);
                    }
                } while (cur.moveToNext());
            }
        } catch (SecurityException e) {
            // Calendar access denied: return the appointments collected so far
        } finally {
            if (cur != null) {
                cur.close();
            }
        }

        return searchMapCalendarAppointmentResults;
    }

    /**
     * Queries the attendees of one event by its numeric id and stores only non-null, non-empty
     * display names as participants. The list is set even when empty.
     */
    private void addAttendees(AppointmentGeoModel event, ContentResolver contentResolver) {
        List<String> eventAttendees = new ArrayList<>();

        String[] attendeeProjection = {
                CalendarContract.Attendees.ATTENDEE_NAME,
                CalendarContract.Attendees.ATTENDEE_EMAIL
        };
        Cursor attendeeCursor = CalendarContract.Attendees.query(contentResolver, Long.parseLong(event.getEventId()), attendeeProjection);
        try {
            if (attendeeCursor != null && attendeeCursor.moveToFirst()) {
                do
                {
                    int nameIndex = attendeeCursor.getColumnIndex(CalendarContract.Attendees.ATTENDEE_NAME);
                    String displayName = attendeeCursor.getString(nameIndex);
                    if (displayName != null && !displayName.isEmpty()) {
                        eventAttendees.add(displayName);
                    }
                }
                while (attendeeCursor.moveToNext());
            }
        } finally {
            if (attendeeCursor != null) {
                attendeeCursor.close();
            }
        }

        event.setParticipants(eventAttendees);
    }

    /**
     * Events whose start is already before the current time are left untouched. Otherwise the
     * free-text location is parsed into an Address. If that yields null, the event keeps no
     * address or coordinates.
     */
    public void addGeoLocation(Context context, AppointmentGeoModel event) {
        Date todayDate = Calendar.getInstance().getTime();
        if (event.getStartDate().before(todayDate)) {
            return;
        }

        Address address = AMapUtil.parseAddress(context, event.getUnformattedAddress());
        if (null != address) {
            DestinationAddress destinationAddress = AMapUtil.convertToDestinationAddress(address);
            event.setAddress(destinationAddress);
            event.setLatLng(AMapUtil.getLatLngFromAddress(address));
        }
    }

    private Map<String, String> getEventIDsOnInstanceQuery(Context context, Date startDate, Date endDate)
    {
        Map<String, String> eventIDs = new HashMap<>();
        List<String> projection = Arrays.asList(CalendarContract.Instances.EVENT_ID,
                CalendarContract.Instances.BEGIN,
                CalendarContract.Instances.END,
                CalendarContract.Instances.ALL_DAY);

        // Zeroes the time-of-day fields to get a day-start timestamp that all-day instances are
        // compared against.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");
        cal.setTimeZone(utcTimeZone);
        Date dateWithTimeStamp = cal.getTime();

        // SQL evaluates AND before OR, so this matches instances that begin inside the window, or
        // all-day instances whose BEGIN equals exactly the day-start timestamp.
        String eventsSelection = CalendarContract.Instances.BEGIN + " >= " + startDate.getTime() +
                " AND " +
                CalendarContract.Instances.BEGIN + " <= " + endDate.getTime() +
                " OR " +
                CalendarContract.Instances.BEGIN + " == " + dateWithTimeStamp.getTime() + " AND " + CalendarContract.Instances.ALL_DAY + " == 1";


        Uri.Builder instanceUri = CalendarContract.Instances.CONTENT_URI.buildUpon();
        // The Instances URI takes the window's start and end as path segments; the provider
        // expands recurring events only within that range.
        ContentUris.appendId(instanceUri, startDate.getTime());
        ContentUris.appendId(instanceUri, endDate.getTime());
        Cursor cur = null;

        try {
            cur = context.getContentResolver().query(instanceUri.build(),
                    projection.toArray(new String[projection.size()]),
                    eventsSelection,
                    null,
                    CalendarContract.Instances.BEGIN + " ASC");

            if (cur != null && cur.getCount() > 0) {

                // A fresh cursor sits before its first row, so the first moveToNext lands on row
                // one.
                while (cur.moveToNext()) {
                    String eventId = cur.getString(projection.indexOf(CalendarContract.Instances.EVENT_ID));
                    String beginDate = cur.getString(projection.indexOf(CalendarContract.Instances.BEGIN)) + ";" + cur.getString(projection.indexOf(CalendarContract.Instances.END));
                    // An event with several occurrences in the window keeps a single entry. Rows
                    // come back in ascending BEGIN order, so the last, latest occurrence's times
                    // replace the earlier ones.
                    eventIDs.put(eventId, beginDate);
                }
            }
        } catch (SecurityException e) {
            // Calendar access denied: return the instances collected so far
        } finally {
            if (cur != null) {
                cur.close();
            }
        }

        return eventIDs;
    }
}
