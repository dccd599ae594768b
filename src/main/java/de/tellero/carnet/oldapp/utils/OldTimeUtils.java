package de.tellero.carnet.oldapp.utils;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time helpers of the legacy platform. The back-end's times are Beijing time (GMT+8).
 */
public class OldTimeUtils {

    public static final String TIMEZONE_ID_BEIJING = "GMT+8";
    private static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /** Trip dates as the trip statistics read them back (TripData). */
    private static final String TRIP_DATE_FORMAT = "MMM dd yyyy, HH:mm";

    private OldTimeUtils() {
    }

    public static Calendar getCalendar() {
        return Calendar.getInstance();
    }

    public static long getCurrentTimeMillis() {
        return getCalendar().getTimeInMillis();
    }

    public static long getCurrentTimeMillisOfBeijing() {
        return Calendar.getInstance(TimeZone.getTimeZone(TIMEZONE_ID_BEIJING)).getTimeInMillis();
    }

    public static String getCurrDateTime(String pattern) {
        return formatDateToString(new Date(), pattern);
    }

    public static String formatDateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss"; null when the text doesn't parse.
     */
    public static Date getDate(String dateString) {
        return parseDate(dateString, DEFAULT_FORMAT);
    }

    public static Date parseDate(String dateString, String pattern) {
        return parseDate(dateString, pattern, null);
    }

    /**
     * @return the date, or null when the text is null or doesn't match the pattern
     */
    public static Date parseDate(String dateString, String pattern, TimeZone timeZone) {
        if (dateString == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        if (timeZone != null) {
            format.setTimeZone(timeZone);
        }
        try {
            return format.parse(dateString);
        } catch (ParseException e) {
            L.w(e, "unparsable date %s", dateString);
            return null;
        }
    }

    /** The instant given in milliseconds since the epoch. */
    public static Date getDateTimeByMillis(long millis) {
        return new Date(millis);
    }

    /** The instant given in milliseconds since the epoch. */
    public static Date getDate(long millis) {
        return new Date(millis);
    }

    public static String getDateByMedium(Date date) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
    }

    public static String getTripDateFormat() {
        return TRIP_DATE_FORMAT;
    }

    /**
     * @return the {@link Calendar#DAY_OF_WEEK} of the date (Sunday = 1)
     */
    public static int getDayOfWeek(Date date) {
        Calendar calendar = getCalendar();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * @return the {@link Calendar#DAY_OF_WEEK} of the text (Sunday = 1), 0 when it doesn't parse
     */
    public static int getWeekDay(String dateString, String pattern) {
        Date date = parseDate(dateString, pattern);
        return date == null ? 0 : getDayOfWeek(date);
    }

    public static boolean isToday(Date date) {
        return isSameDay(date, 0);
    }

    public static boolean isTomorrow(Date date) {
        return isSameDay(date, 1);
    }

    public static boolean isCurrentDay(String dateString, String pattern) {
        Date date = parseDate(dateString, pattern);
        return date != null && isSameDay(date, 0);
    }

    public static boolean isYesterday(String dateString, String pattern) {
        Date date = parseDate(dateString, pattern);
        return date != null && isSameDay(date, -1);
    }

    private static boolean isSameDay(Date date, int dayOffsetFromToday) {
        Calendar day = getCalendar();
        day.add(Calendar.DAY_OF_YEAR, dayOffsetFromToday);
        Calendar other = getCalendar();
        other.setTime(date);
        return day.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The time of day of a trip date in 12-hour form, e.g. "3:05 PM"; unparsable text is returned as it is.
     */
    public static String formatTimeAmpm(String dateString) {
        Date date = parseDate(dateString, TRIP_DATE_FORMAT);
        if (date == null) {
            return dateString;
        }
        return formatDateToString(date, "h:mm a");
    }

    /**
     * How long ago the time was, e.g. "5 minutes ago"; "" for 0 (never updated).
     */
    public static String getRemainTimeString(long timeMillis, Context context) {
        if (timeMillis <= 0) {
            return "";
        }
        return DateUtils.getRelativeTimeSpanString(timeMillis, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
