/*
 * Base for demo modifiers that rewrite date strings in canned responses. Dates are read and
 * written with a single pattern ending in a literal Z. A shared Calendar's date is moved to today
 * plus an offset and then shifted by the zone offset.
 */
package de.tellero.carnet.oldapp.demo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public abstract class CalendarBasedCannedResponseModifier<T>
        extends SimpleCannedResponseModifier<T> {

    /**
     * No time zone is set on the format, so it parses and formats in the device's default zone;
     * the literal Z does not make it UTC.
     */
    final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

    /**
     * One instance reused by every call on this modifier.
     */
    private final Calendar calendar = new GregorianCalendar();

    CalendarBasedCannedResponseModifier(final String requestIdPrefix,
                                        final String requestIdSuffix,
                                        final Class<T> dataClass) {
        super(requestIdPrefix, requestIdSuffix, dataClass);

    }

    String format(final Calendar calendar) {
        return this.dateFormat.format(calendar.getTime());
    }

    Calendar getCalendar() {
        return this.calendar;
    }

    // Shifts the calendar back by the zone's UTC offset, rounded to whole hours
    void adjustTimeToTimeZone(final Calendar calendar) {
        // Example: at a +02:00 offset the division gives -2.0, so two hours are subtracted and a
        // local 14:00 is written as 12:00Z. At +05:30 the value -5.5 rounds to -5.
        final TimeZone tz = calendar.getTimeZone();
        calendar.add(Calendar.HOUR, Math.round(tz.getOffset(calendar.getTimeInMillis())
                / (-1000.0f * 60.0f * 60.0f)));
    }

    Date adjustTimeToTimeZone(final Date date) {
        final Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        this.adjustTimeToTimeZone(calendar);
        return calendar.getTime();
    }

    /**
     * Only the date fields change; the time of day already in the calendar is kept.
     */
    void setToday(final Calendar calendar) {
        final Calendar today = new GregorianCalendar();
        calendar.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.MONTH, today.get(Calendar.MONTH));
        calendar.set(Calendar.YEAR, today.get(Calendar.YEAR));
    }

    /**
     * Days are added before months, and adding a month clamps the day. If today is the 31st and
     * the previous month has 30 days, days 0 and months -1 yield the 30th.
     */
    void setRelativeToToday(final Calendar calendar, final int days, final int months) {
        this.setToday(calendar);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        calendar.add(Calendar.MONTH, months);
    }
}
