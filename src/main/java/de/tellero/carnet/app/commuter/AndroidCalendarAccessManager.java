package de.tellero.carnet.app.commuter;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.location.Address;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.search.model.calendar.AppointmentGeoModel;
import de.tellero.carnet.app.utils.DateUtils;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.MapUtils;
import de.tellero.carnet.app.vehicle.poi.model.DestinationAddress;

import org.androidannotations.annotations.EBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Reads events and attendees through CalendarContract; the events query catches a
 * SecurityException, logs it and returns the results gathered so far.
 */
@EBean
public class AndroidCalendarAccessManager {

    /**
     * Hour offsets passed to DateUtils.utcDateInCustomHours for the start and end of the search
     * window.
     */
    private static final int PREVIOUS6HOURS = -6;

    private static final int NEXT24HOURS = 24;

    /**
     * Asks the calendar provider for all events whose instances begin between 6 hours in the past and 24 hours in
     * the future, plus today's all-day events.
     *
     * @param context the current context
     * @return list of events, sorted by start date
     */
    public List<AppointmentGeoModel> getEventsFromCalender(Context context) {

        // Keys are event IDs and values are "begin;end" in milliseconds, for example
        // "1700000000000;1700003600000".
        final Map<String, String> rangeEventsMap = getEventIDsOnInstanceQuery(context, DateUtils.utcDateInCustomHours(PREVIOUS6HOURS), DateUtils.utcDateInCustomHours(NEXT24HOURS));


        if (rangeEventsMap != null && !rangeEventsMap.isEmpty()) {

            //we want to know the attributes of each event, so we use a custom projection
            final List<String> projection = Arrays.asList("calendar_id", "_id", "title", "allDay", "eventLocation", "hasAlarm", "rrule");

            // One "_id = ?" placeholder per map entry, joined by " OR ". For three IDs: "_id = ?
            // OR _id = ? OR _id = ?". The placeholder count must equal selectionArgs.length.
            String selection = "";
            String andString = " OR ";
            String eventIDString = "_id = ?";

            //the selection is built dynamically, one clause per event ID

            for (int i = 0; i < rangeEventsMap.size(); i++) {

                selection = selection.concat(eventIDString);

                if (i < rangeEventsMap.size() - 1) {
                    selection = selection.concat(andString);
                }
            }

            String[] queryArray = new String[rangeEventsMap.size()];

            //an array composed of all Event-IDs to search for in the EventTable

            String[] selectionArgs = rangeEventsMap.keySet().toArray(queryArray);

            Cursor cursor = null;
            final List<AppointmentGeoModel> searchMapCalendarAppointmentResults = new ArrayList<>();

            try {
                final ContentResolver contentResolver = context.getContentResolver();
                final Uri eventsUri = CalendarContract.Events.CONTENT_URI;
                cursor = contentResolver.query(eventsUri, projection.toArray(new String[projection.size()]),
                        selection, selectionArgs,
                        null);

                if (cursor != null && cursor.moveToFirst()) {


                    do {

                        // Column indexes come from positions in the projection list, so the list
                        // order must match the order of the query's columns.
                        final String calendarId = cursor.getString(projection.indexOf("calendar_id"));
                        final String eventId = cursor.getString(projection.indexOf("_id"));

                        if (calendarId != null) {

                            // Inside do-while, continue jumps to the moveToNext condition, so the
                            // cursor still advances.
                            if (eventId == null) {
                                L.w("Skipping event without ID!");
                                continue;
                            }

                            String eventName = cursor.getString(projection.indexOf("title"));
                            if (TextUtils.isEmpty(eventName)) {
                                eventName = context.getString(R.string.TM_Text_DefaultEventName);
                            }

                            final AppointmentGeoModel appointmentGeoModel = new AppointmentGeoModel(eventId, eventName);

                            // The provider stores allDay as an integer; any nonzero value counts
                            // as all-day.
                            appointmentGeoModel.setAllDay(cursor.getInt(projection.indexOf("allDay")) != 0);
                            // Any non-null recurrence rule marks the event as recurring.
                            appointmentGeoModel.setRecurring(cursor.getString(projection.indexOf("rrule")) != null);


                            appointmentGeoModel.setUnformattedAddress(cursor.getString(projection.indexOf("eventLocation")));

                            addAttendees(appointmentGeoModel, contentResolver);

                            //start and end time from the instance query, separated by ';'

                            String attribute = rangeEventsMap.get(eventId);
                            // The lookup finds a value because the events query selected only IDs
                            // taken from this map's keys.
                            String[] eventTimes = attribute.split(";");
                            long startTime = Long.parseLong(eventTimes[0]);
                            appointmentGeoModel.setStartDate(new Date(startTime));


                            if (eventTimes.length > 1) {
                                long endTime = Long.parseLong(eventTimes[1]);
                                appointmentGeoModel.setEndDate(new Date(endTime));
                            } else {
                                long endTime = Long.parseLong(eventTimes[0]);
                                appointmentGeoModel.setEndDate(new Date(endTime));
                            }

                            searchMapCalendarAppointmentResults.add(appointmentGeoModel);
                        } else {
                            // Rows without a calendar ID are dropped.
                            L.w("Skipping event without ID!");
                        }
                    }
                    while (cursor.moveToNext());

                }

            } catch (SecurityException e) {
                L.e(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Sorted here by the model's comparator, so the order of the cursor rows is not relied
            // on.
            Collections.sort(searchMapCalendarAppointmentResults, AppointmentGeoModel.dateComparator());
            return searchMapCalendarAppointmentResults;
        } else {
            // With no instances in range, the events query is skipped and its selection would
            // otherwise be empty.
            return new ArrayList<>();
        }
    }

    /**
     * Gets all the Attendees of a specific appointment.
     *
     * @param appointment     The appointment whose participants are set.
     * @param contentResolver The contentResolver.
     */
    private void addAttendees(final AppointmentGeoModel appointment,
                              ContentResolver contentResolver) {

        final List<String> attendees = new ArrayList<>();

        final String[] projection =
                new String[]{CalendarContract.Attendees.ATTENDEE_NAME,
                        CalendarContract.Attendees.ATTENDEE_EMAIL};

        // The event ID must be numeric; Long.parseLong throws otherwise.
        final Cursor cursor = CalendarContract.Attendees.query(contentResolver, Long.parseLong(appointment.getEventId()),
                projection);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                do {

                    final int nameColumn = cursor.getColumnIndex(CalendarContract.Attendees.ATTENDEE_NAME);
                    final String attendeeName = cursor.getString(nameColumn);
                    // Null or empty names are skipped; participants are always set, and the list
                    // is empty when no attendee has a name.
                    if (attendeeName != null && !attendeeName.isEmpty()) {
                        attendees.add(attendeeName);
                    }
                } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }

        appointment.setParticipants(attendees);

    }

    /**
     * Past events are left without geocoding; if the address cannot be parsed, address and
     * position stay unset.
     */
    public void addGeoLocation(Context context, AppointmentGeoModel event) {
        final Date now = Calendar.getInstance().getTime();
        if (event.getStartDate().before(now)) {
            return;
        }

        final Address location = MapUtils.parseAddress(context, event.getUnformattedAddress());

        if (location != null) {
            final DestinationAddress address = MapUtils.convertToDestinationAddress(location);

            event.setAddress(address);
            event.setLatLng(MapUtils.getLatLngFromAddress(location));
        }
    }

    /**
     * the following method will return a Map of EventIDs related to all CalendarEvents for the time range selected
     *
     * @param context the current context
     * @param from    the begin of the desired time range
     * @param to      the end of the desired time range
     * @return HashMap containing the ID and time attributes of corresponding CalendarEvents
     */
    private Map<String, String> getEventIDsOnInstanceQuery(Context context, Date from, Date to) {

        final Map<String, String> resultMap = new HashMap<>();

        //the projection is for querying all eventIDs and the corresponding start and end time
        final List<String> projection2 = Arrays.asList("event_id", "begin", "end", "allDay");

        //we also need the current date to add a selection argument to the instances-query
        Calendar calendar = Calendar.getInstance();
        // Because the fields are set before the time zone changes and are not recomputed yet,
        // getTime reads them as UTC. The result is UTC midnight of the local date, matching how
        // the provider stores all-day instance starts.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        calendar.setTimeZone(timeZone);

        Date currentStartOfDayDate = calendar.getTime();


        //instances in the range, plus all-day instances beginning today
        String selection2 = "begin >= " + from.getTime() + " AND begin <= " + to.getTime() + " OR begin == " + currentStartOfDayDate.getTime() + " AND allDay == 1";


        // Construct the query with the desired date range.

        Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
        // The Instances URI takes the range as two millisecond path segments; selection2 then
        // narrows the expanded instances.
        ContentUris.appendId(builder, Math.min(from.getTime(), currentStartOfDayDate.getTime()));
        ContentUris.appendId(builder, to.getTime());


        // Submit the query
        Cursor cursor = null;

        try {
            final ContentResolver contentResolver = context.getContentResolver();
            cursor = contentResolver.query(builder.build(),
                    projection2.toArray(new String[projection2.size()]),
                    selection2,
                    null,
                    "begin ASC");


            if (cursor != null && cursor.getCount() > 0) {
                // The cursor starts before the first row, so moveToNext visits every row.
                while (cursor.moveToNext()) {

                    String eventID = cursor.getString(projection2.indexOf("event_id"));
                    String beginTime = cursor.getString(projection2.indexOf("begin")) + ";" + cursor.getString(projection2.indexOf("end"));
                    // A recurring event has one row per instance, so later rows overwrite earlier
                    // ones. With begin ASC, the latest instance in range wins.
                    resultMap.put(eventID, beginTime);

                }

            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return resultMap;
    }

}
