/*
 * Gives canned-response modifiers shared date helpers: a fixed timestamp pattern, a reusable
 * calendar, and moving a calendar to today plus offsets while keeping its time of day.
 */
package de.tellero.carnet.app.demo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public abstract class CalendarBasedCannedResponseModifier<T> extends SimpleCannedResponseModifier<T> {

    final DateFormat dateFormat;

    /**
     * One instance per modifier, handed out by getCalendar and reused across entries.
     */
    private final Calendar calendar;

    CalendarBasedCannedResponseModifier(String requestIdPrefix, String requestIdSuffix, Class<T> dataClass) {
        super(requestIdPrefix, requestIdSuffix, dataClass);
        // The 'Z' is a literal, so parsing and formatting use the device's default time zone.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        calendar = new GregorianCalendar();
    }

    String format(Calendar calendar) {
        return dateFormat.format(calendar.getTime());
    }

    Calendar getCalendar() {
        return calendar;
    }

    void adjustTimeToTimeZone(Calendar calendar) {
        TimeZone timeZone = calendar.getTimeZone();
        // Subtracts the zone offset in whole hours: at +2h (7200000 ms) the factor is -2, so local
        // 14:00 becomes 12:00; a +5:30 zone gives -5.5, which Math.round makes -5.
        calendar.add(Calendar.HOUR, Math.round(timeZone.getOffset(calendar.getTimeInMillis()) / -3600000.0f));
    }

    Date adjustTimeToTimeZone(Date date) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        adjustTimeToTimeZone(calendar);
        return calendar.getTime();
    }

    void setToday(Calendar calendar) {
        Calendar today = new GregorianCalendar();
        calendar.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.MONTH, today.get(Calendar.MONTH));
        calendar.set(Calendar.YEAR, today.get(Calendar.YEAR));
    }

    /**
     * Days are added before months: on the last day of a 31-day month, offsets (-1, -1) step back
     * one day, then one month.
     */
    void setRelativeToToday(Calendar calendar, int dayOffset, int monthOffset) {
        setToday(calendar);
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        calendar.add(Calendar.MONTH, monthOffset);
    }
}
