package de.ixmevex.legacyutility.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Date arithmetic and time-of-day parsing helpers.
 */
public final class DateUtils {

    /** 24-hour time, e.g. "07:30" or "23:05". */
    public static final Pattern TIME_24_HH_MM_PATTERN = Pattern.compile("([01]?[0-9]|2[0-3]):[0-5][0-9]");
    /** 24-hour time with seconds, e.g. "07:30:15". */
    public static final Pattern TIME_24_HH_MM_SS_PATTERN = Pattern.compile("([01]?[0-9]|2[0-3]):[0-5][0-9]:[0-5][0-9]");
    /** 12-hour time with AM/PM marker, e.g. "7:30 PM" or "07:30am". */
    public static final Pattern TIME_12_HH_MM_A_PATTERN = Pattern.compile("(0?[1-9]|1[0-2]):[0-5][0-9] ?[AaPp][Mm]");
    /** 12-hour time with seconds and AM/PM marker, e.g. "7:30:15 PM". */
    public static final Pattern TIME_12_HH_MM_SS_A_PATTERN = Pattern.compile("(0?[1-9]|1[0-2]):[0-5][0-9]:[0-5][0-9] ?[AaPp][Mm]");

    private DateUtils() {
    }

    /**
     * Returns a new date that lies the given number of calendar days after date (before it for a
     * negative amount).
     */
    public static Date addDays(Date date, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, amount);
        return calendar.getTime();
    }

    public static Calendar parseHourMinuteTime(String time, boolean onToday) {
        return parseTime("HH:mm", time, TimeZone.getDefault(), onToday);
    }

    public static Calendar parseHourMinuteUtcTime(String time, boolean onToday) {
        return parseTime("HH:mm", time, TimeZone.getTimeZone("UTC"), onToday);
    }

    public static Calendar parseHourMinuteSecondTime(String time, boolean onToday) {
        return parseTime("HH:mm:ss", time, TimeZone.getDefault(), onToday);
    }

    public static Calendar parseHourMinuteSecondUtcTime(String time, boolean onToday) {
        return parseTime("HH:mm:ss", time, TimeZone.getTimeZone("UTC"), onToday);
    }

    public static Calendar parseHourMinuteAmPmTime(String time, boolean onToday) {
        return parseTime("h:mma", time, TimeZone.getDefault(), onToday);
    }

    public static Calendar parseHourMinuteAmPmUtcTime(String time, boolean onToday) {
        return parseTime("h:mma", time, TimeZone.getTimeZone("UTC"), onToday);
    }

    public static Calendar parseHourMinuteSecondAmPmTime(String time, boolean onToday) {
        return parseTime("h:mm:ssa", time, TimeZone.getDefault(), onToday);
    }

    public static Calendar parseHourMinuteSecondAmPmUtcTime(String time, boolean onToday) {
        return parseTime("h:mm:ssa", time, TimeZone.getTimeZone("UTC"), onToday);
    }

    /**
     * Parses a time of day in the given zone. Without onToday the time lies on 1970-01-01 of that
     * zone; with it, on the current day. The AM/PM marker may follow with or without a space.
     *
     * @throws IllegalArgumentException when the string is no time in that form
     */
    private static Calendar parseTime(String format, String time, TimeZone timeZone, boolean onToday) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        dateFormat.setTimeZone(timeZone);
        dateFormat.setLenient(false);
        Date parsed;
        try {
            parsed = dateFormat.parse(time.replace(" ", "").toUpperCase(Locale.US));
        } catch (ParseException e) {
            throw new IllegalArgumentException("Unparseable time: " + time, e);
        }
        Calendar result = Calendar.getInstance(timeZone, Locale.US);
        result.setTime(parsed);
        if (onToday) {
            Calendar today = Calendar.getInstance(timeZone, Locale.US);
            result.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        }
        return result;
    }
}
