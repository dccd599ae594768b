package com.qualatra.vw.common;

import android.content.Context;
import android.text.format.DateUtils;

import com.qualatra.vw.core.util.NITimeUtils;

import de.tellero.carnet.oldapp.utils.OldTimeUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time helpers of the legacy program. Those it shares with the older copy of the app
 * are the ones of OldTimeUtils; list times are shown as the time of day when today, else as a date.
 */
public final class TimeUtils {
	/** Pattern of the times the program keeps as text. */
	private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

	private TimeUtils() {
	}

	public static Locale getLocale() {
		return Locale.getDefault();
	}

	public static long getCurrentTimeMillis() {
		return OldTimeUtils.getCurrentTimeMillis();
	}

	public static String getTripDateFormat() {
		return OldTimeUtils.getTripDateFormat();
	}

	public static String getCurrDateTime(String pattern) {
		return OldTimeUtils.getCurrDateTime(pattern);
	}

	public static String getCurrUTCDateTime(String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date());
	}

	public static String formatDateToString(Date date, String pattern) {
		return OldTimeUtils.formatDateToString(date, pattern);
	}

	public static Date parseDate(String dateString, String pattern) {
		return OldTimeUtils.parseDate(dateString, pattern);
	}

	public static String formatTimeAmpm(String dateString) {
		return OldTimeUtils.formatTimeAmpm(dateString);
	}

	public static String getRemainTimeString(long timeMillis, Context context) {
		return OldTimeUtils.getRemainTimeString(timeMillis, context);
	}

	public static String getRemainTimeString(Date date, Context context) {
		return date == null ? "" : getRemainTimeString(date.getTime(), context);
	}

	public static int getWeekDay(String dateString, String pattern) {
		return OldTimeUtils.getWeekDay(dateString, pattern);
	}

	public static boolean isToday(Date date) {
		return OldTimeUtils.isToday(date);
	}

	public static boolean isTomorrow(Date date) {
		return OldTimeUtils.isTomorrow(date);
	}

	public static boolean isCurrentDay(String dateString, String pattern) {
		return OldTimeUtils.isCurrentDay(dateString, pattern);
	}

	public static boolean isYesterday(String dateString, String pattern) {
		return OldTimeUtils.isYesterday(dateString, pattern);
	}

	/** An event's time in a list: the time of day when today, else the date. */
	public static String getTimeStringForEventList(Context context, String dateString) {
		return getListTimeString(context, dateString);
	}

	/** A history entry's time: the time of day when today, else the date. */
	public static String getTimeStringForNavigateHistoryList(Context context, String dateString) {
		return getListTimeString(context, dateString);
	}

	public static String getDateTimeStringForEventDetail(Context context, Date date) {
		if (date == null) {
			return "";
		}
		return DateUtils.formatDateTime(context, date.getTime(),
				DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_TIME);
	}

	public static String getMediumDateStringForEvent(Context context, Date date) {
		if (date == null) {
			return "";
		}
		return DateFormat.getDateInstance(DateFormat.MEDIUM, getLocale()).format(date);
	}

	private static String getListTimeString(Context context, String dateString) {
		Date date = OldTimeUtils.parseDate(dateString, DATE_PATTERN);
		if (date == null) {
			return dateString == null ? "" : dateString;
		}
		if (OldTimeUtils.isToday(date)) {
			return DateUtils.formatDateTime(context, date.getTime(), DateUtils.FORMAT_SHOW_TIME);
		}
		return DateUtils.formatDateTime(context, date.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE);
	}

	/**
	 * Reformats a "MM/dd/yyyy HH:mm:ss" server time as "yyyy-MM-dd HH:mm:ss" (source 0 only); a
	 * time in another form comes back unchanged.
	 */
	public static String changeDateFormat(int source, String inTime) {
		try {
			return NITimeUtils.changeDateFormat(source, inTime);
		} catch (ParseException e) {
			return inTime;
		}
	}

	/** A stored time in the server form "MM/dd/yyyy HH:mm:ss" is turned into the local pattern; others stay. */
	public static String checkTimeTolocalFormat(String time) {
		if (time == null || OldTimeUtils.parseDate(time, DATE_PATTERN) != null) {
			return time;
		}
		return changeDateFormat(0, time);
	}

	public static String formatDate(Date date, String pattern, Locale locale) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(pattern, locale == null ? getLocale() : locale).format(date);
	}

	/** Whether the locale writes times on a 24-hour clock. */
	public static boolean is24Hour() {
		DateFormat format = DateFormat.getTimeInstance(DateFormat.SHORT, getLocale());
		return !(format instanceof SimpleDateFormat) || !((SimpleDateFormat) format).toPattern().contains("a");
	}

	/** Time of day of a POI or agenda entry, "HH:mm" or "hh:mm a". */
	public static String formatPoiTime(Date date, boolean is24Hour) {
		return formatDate(date, is24Hour ? "HH:mm" : "hh:mm a", null);
	}

	/** Dealer dates are kept as text in the program's pattern. */
	public static String formateDealerDateToString(Date date) {
		return formatDate(date, DATE_PATTERN, Locale.US);
	}

	public static Date parseDealerDate(String dateString) {
		return OldTimeUtils.parseDate(dateString, DATE_PATTERN);
	}

	/** Date part of a stored time for the pending bar of a sent POI; text that is no time throws. */
	public static String getDateForPendingBar(Context context, String dateString) throws ParseException {
		Date date = new SimpleDateFormat(DATE_PATTERN, Locale.US).parse(dateString);
		return DateUtils.formatDateTime(context, date.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE);
	}

	/** Time part of a stored time for the pending bar of a sent POI; text that is no time throws. */
	public static String getTimeForPendingBar(Context context, String dateString) throws ParseException {
		Date date = new SimpleDateFormat(DATE_PATTERN, Locale.US).parse(dateString);
		return DateUtils.formatDateTime(context, date.getTime(), DateUtils.FORMAT_SHOW_TIME);
	}

	/** A span in milliseconds as hours and minutes, for example "1 h 5 min". */
	public static String getDuringTimeString(long spanMillis, Context context) {
		long minutes = Math.max(0, spanMillis) / 60000L;
		long hours = minutes / 60;
		minutes = minutes % 60;
		return hours > 0 ? hours + " h " + minutes + " min" : minutes + " min";
	}

	/** Medium date ("Jan 5, 2013") of a trip time in the trip pattern. */
	public static String getMediumDate(String tripDateTime) {
		Date date = OldTimeUtils.parseDate(tripDateTime, getTripDateFormat());
		return date == null ? "" : DateFormat.getDateInstance(DateFormat.MEDIUM, getLocale()).format(date);
	}

	/** Short date ("1/5/13") of a trip time in the trip pattern. */
	public static String getShortDate(String tripDateTime) {
		Date date = OldTimeUtils.parseDate(tripDateTime, getTripDateFormat());
		return date == null ? "" : DateFormat.getDateInstance(DateFormat.SHORT, getLocale()).format(date);
	}

	/** Time of day of a trip time in the trip pattern, as the program's text pattern for formatTimeAmpm. */
	public static String getTripTime(String tripDateTime) {
		Date date = OldTimeUtils.parseDate(tripDateTime, getTripDateFormat());
		return date == null ? "" : formatDate(date, DATE_PATTERN, Locale.US);
	}

	/** A trip duration in seconds as "HH:mm". */
	public static String getTripTime(long durationSeconds) {
		long minutes = Math.max(0, durationSeconds) / 60;
		return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
	}

	private static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

	/** English short name of a month index 0..11. */
	public static String monthEnglish(int month) {
		return month >= 0 && month < MONTHS.length ? MONTHS[month] : "";
	}

	/** The date written in the other pattern, both read in the phone's zone; "" when it doesn't parse. */
	public static String getPatternDate(String date, String oldPattern, String pattern) {
		Date d = OldTimeUtils.parseDate(date, oldPattern);
		return d == null ? "" : formatDate(d, pattern, Locale.US);
	}

	public static String getPreDateTime(String date, String pattern) {
		return addDays(date, pattern, -1);
	}

	public static String getNextDateTime(String date, String pattern) {
		return addDays(date, pattern, 1);
	}

	private static String addDays(String date, String pattern, int days) {
		Date d = OldTimeUtils.parseDate(date, pattern);
		if (d == null) {
			return date;
		}
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.setTime(d);
		c.add(java.util.Calendar.DAY_OF_MONTH, days);
		return formatDate(c.getTime(), pattern, null);
	}
}
