package com.qualatra.vw.common;

import android.content.Context;
import android.text.format.DateUtils;

import de.tellero.carnet.oldapp.utils.OldTimeUtils;

import java.text.DateFormat;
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
}
