/*
 * Reads upcoming appointments from the Android calendar provider and turns them into
 * AppointmentGeoModel objects. getEventsFromCalender first queries the Instances table for
 * occurrences from six hours back to 24 hours ahead, plus all-day occurrences beginning at the
 * day's midnight. It then loads the matching rows from the Events table and each event's attendee
 * names. addGeoLocation is called separately for each appointment to resolve its free-text
 * location into an address and coordinates.
 */
package de.tellero.carnet.oldapp.commuter;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.location.Address;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.main.search.model.calendar.AppointmentGeoModel;
import de.tellero.carnet.oldapp.utils.DateUtils;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.MapUtils;
import de.tellero.carnet.oldapp.vehicle.poi.model.DestinationAddress;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * This class handles receiving information about upcoming appointments from the android calendar
 */
public class AndroidCalendarAccessManager {

	/**
	 * Window bounds in hours relative to now, passed to DateUtils.utcDateInCustomHours; the
	 * negative value keeps appointments that started up to six hours ago.
	 */
	private static final int NEXT24HOURS = 24;
	private static final int PREVIOUS6HOURS = -6;

	/**
	 * @return appointments and their details from six hours ago up to the next 24 hours, empty if there are none.
	 */
	public List<AppointmentGeoModel> getEventsFromCalender(Context ctx) {
		// Event ids are found through the Instances table first, because only it expands recurring
		// events into dated occurrences; the map holds event id to begin and end time in
		// milliseconds, separated by ';'.
		Map<String, String> eventIds = getEventIDsOnInstanceQuery(ctx, DateUtils.utcDateInCustomHours(PREVIOUS6HOURS),
				DateUtils.utcDateInCustomHours(NEXT24HOURS));
		// An empty map means no occurrences in the window, so the Events query is skipped and an
		// empty list is returned; a SecurityException from the instance query is not caught here
		// and reaches the caller.
		if (eventIds == null || eventIds.isEmpty()) {
			return new ArrayList<>();
		} else {
			// build selection
			List<String> EVENT_COLUMNS = Arrays.asList(
					CalendarContract.Events.CALENDAR_ID,
					CalendarContract.Events._ID,
					CalendarContract.Events.TITLE,
					CalendarContract.Events.ALL_DAY,
					CalendarContract.Events.EVENT_LOCATION,
					CalendarContract.Events.HAS_ALARM,
					CalendarContract.Events.RRULE);
			// One placeholder per id joined by OR, e.g. three ids give "_id = ? OR _id = ? OR _id
			// = ?"; selectionArgs fills them in key-set order, which needs no matching because
			// every placeholder tests the same column.
			String whereSelection = "";
			for (int i = 0; i < eventIds.size(); i++) {
				whereSelection += CalendarContract.Events._ID + " = ?";
				if (i < eventIds.size() - 1){
					whereSelection += " OR ";
				}
			}
			String[] selectionArgs = eventIds.keySet().toArray(new String[eventIds.size()]);

			List<AppointmentGeoModel> searchMapCalendarAppointmentResults = new ArrayList<>();
			Cursor cursor = null;

			try {
				ContentResolver cr = ctx.getContentResolver();

				// Query the events found by the instance query
				cursor = cr.query(CalendarContract.Events.CONTENT_URI, EVENT_COLUMNS.toArray(new String[EVENT_COLUMNS.size()]), whereSelection, selectionArgs, null);
				if (cursor != null && cursor.moveToFirst()) {
					do {
						// Column indexes are positions in EVENT_COLUMNS, which is also the
						// projection passed to the query, so reordering the list keeps these
						// lookups consistent.
						String calId = cursor.getString(EVENT_COLUMNS.indexOf(CalendarContract.Events.CALENDAR_ID));
						String eventId = cursor.getString(EVENT_COLUMNS.indexOf(CalendarContract.Events._ID));

						String name;

						if (calId != null && eventId != null) {
							name = cursor.getString(EVENT_COLUMNS.indexOf(CalendarContract.Events.TITLE));
							if (TextUtils.isEmpty(name)) {
								name = ctx.getString(R.string.TM_Text_DefaultEventName);
							}
						} else {
							// skip if calId is not ok, cannot handle event
							// otherwise
							L.w("Skipping event without ID!");
							// A continue inside do-while still evaluates moveToNext, so a skipped
							// row advances the cursor instead of repeating.
							continue;
						}

						final AppointmentGeoModel appointmentResult = new AppointmentGeoModel(eventId, name);

						appointmentResult.setAllDay(cursor.getInt(EVENT_COLUMNS.indexOf(CalendarContract.Events.ALL_DAY)) != 0);
						// Any non-null RRULE, even an empty one, marks the event as recurring.
						appointmentResult.setRecurring(cursor.getString(EVENT_COLUMNS.indexOf(CalendarContract.Events.RRULE)) != null);
						String location = cursor.getString(EVENT_COLUMNS.indexOf(CalendarContract.Events.EVENT_LOCATION));
						appointmentResult.setUnformattedAddress(location);

						// Runs one Attendees query per event while the Events cursor stays open.
						addAttendees(appointmentResult, cr);

						// The key is always present because the Events query selected exactly the
						// ids in the map; the value holds two millisecond strings.
						String[] eventTimes = eventIds.get(eventId).split(";");
						// For an event with several occurrences in the window, the map keeps the
						// last one put, which is the latest begin given the ascending sort; e.g.
						// at 10:00 a daily 09:00 event seen today and tomorrow gets tomorrow's
						// times.
						long startTime = Long.parseLong(eventTimes[0]);
						appointmentResult.setStartDate(new Date(startTime));
						long endTime = Long.parseLong(eventTimes[1]);
						appointmentResult.setEndDate(new Date(endTime));

						searchMapCalendarAppointmentResults.add(appointmentResult);
					} while (cursor.moveToNext());
				}
			} catch (SecurityException e) {
				// On a missing calendar permission the rows already read are kept and returned.
				L.e(e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			return searchMapCalendarAppointmentResults;
		}
	}

	/**
	 * Provider event ids are integers, so parseLong holds for ids produced by
	 * getEventsFromCalender. Only non-empty attendee names are kept, and the participant list is
	 * set even when it ends up empty.
	 */
	private void addAttendees(AppointmentGeoModel appointmentResult, ContentResolver cr) {
		List<String> attendees = new ArrayList<>();

		String[] projection = {
				CalendarContract.Attendees.ATTENDEE_NAME,
				CalendarContract.Attendees.ATTENDEE_EMAIL
		};

		Cursor attendees_cursor = CalendarContract.Attendees.query(cr, Long.parseLong(appointmentResult.getEventId()), projection);

		if (attendees_cursor != null) {
			try {
				if (attendees_cursor.moveToFirst()) {
					do {
						String name = attendees_cursor.getString(
								attendees_cursor.getColumnIndex(CalendarContract.Attendees.ATTENDEE_NAME));
						if (name != null && !name.isEmpty()) {
							attendees.add(name);
						}
					} while (attendees_cursor.moveToNext());
				}
			} finally {
				attendees_cursor.close();
			}
		}
		appointmentResult.setParticipants(attendees);
	}

	/**
	 * Precondition: the start date is set, since it is compared with now. When parseAddress yields
	 * null, address and coordinates keep their previous values; requestAppointments clears both
	 * before calling, so they stay null.
	 */
	public void addGeoLocation(Context ctx, final AppointmentGeoModel appointment) {
		Date now = Calendar.getInstance().getTime();

		if (appointment.getStartDate().before(now)) {
			// only add geo location to future appointments
			return;
		}

		Address parsedAddress = MapUtils.parseAddress(ctx, appointment.getUnformattedAddress());
		if (parsedAddress != null) {
			DestinationAddress address = MapUtils.convertToDestinationAddress(parsedAddress);
			appointment.setAddress(address);
			appointment.setLatLng(MapUtils.getLatLngFromAddress(parsedAddress));
		}
	}

	private Map<String, String> getEventIDsOnInstanceQuery(Context ctx, Date startTime, Date endTime) {
		Map<String, String> eventIds = new HashMap<>();
		Cursor cursor = null;
		List<String> INSTANCE_PROJECTION = Arrays.asList(
				CalendarContract.Instances.EVENT_ID,
				CalendarContract.Instances.BEGIN,
				CalendarContract.Instances.END,
				CalendarContract.Instances.ALL_DAY);

		// Zeroed time fields give the day start used to pick all-day instances, which the provider
		// stores as beginning at midnight UTC.
		Calendar calendarTime = Calendar.getInstance();
		calendarTime.set(Calendar.HOUR_OF_DAY, 0);
		calendarTime.set(Calendar.MINUTE, 0);
		calendarTime.set(Calendar.SECOND, 0);
		calendarTime.set(Calendar.MILLISECOND, 0);
		calendarTime.setTimeZone(TimeZone.getTimeZone("UTC"));

		Date midnight = calendarTime.getTime();

		// SQL AND binds tighter than OR, so this reads as (begin inside the window) OR (begin at
		// midnight AND all-day).
		String selection = CalendarContract.Instances.BEGIN + " >= "
				+ startTime.getTime() + " AND " + CalendarContract.Instances.BEGIN + " <= "
				+ endTime.getTime() + " OR " + CalendarContract.Instances.BEGIN + " == "
				+ midnight.getTime() + " AND " + CalendarContract.Instances.ALL_DAY + " == 1";

		Uri instancesUri = CalendarContract.Instances.CONTENT_URI;
		Uri.Builder instancesUriBuilder = instancesUri.buildUpon();
		// The Instances URI carries the range as two appended millisecond values; the lower bound
		// is the earlier of window start and midnight, so midnight all-day occurrences are
		// expanded too.
		ContentUris.appendId(instancesUriBuilder, Math.min(startTime.getTime(), midnight.getTime()));
		ContentUris.appendId(instancesUriBuilder, endTime.getTime());

		try {
			ContentResolver cr = ctx.getContentResolver();
			cursor = cr.query(instancesUriBuilder.build(),
					INSTANCE_PROJECTION.toArray(new String[INSTANCE_PROJECTION.size()]),
					selection,
					null,
					"begin ASC");
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					// A fresh cursor sits before the first row, so moveToNext visits every row
					// starting with the first.
					while (cursor.moveToNext()) {
						String eventId = cursor.getString(INSTANCE_PROJECTION.indexOf(CalendarContract.Instances.EVENT_ID));
						// Column 1 is BEGIN in INSTANCE_PROJECTION; the value becomes "begin;end"
						// in milliseconds and is split again by getEventsFromCalender.
						String beginTime = cursor.getString(1) + ";" + cursor.getString(INSTANCE_PROJECTION.indexOf(CalendarContract.Instances.END));
						// put replaces an earlier occurrence of the same event id.
						eventIds.put(eventId, beginTime);
					}
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return eventIds;
	}

}
