/*
 * Builds and compares dates with java.util.Calendar in the default time zone unless a method sets
 * another. It covers fixing the time of day, shifting by days or hours, parsing XML Schema
 * date-times, measuring day shifts between zones and finding the next occurrence of a weekday. The
 * today and tomorrow helpers route through dateWithHourAndMinute, so its rules carry over to them.
 */
package de.tellero.carnet.app.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

public class DateUtils {

    /**
     * Keeps the calendar day, sets hour and minute, and clears seconds and milliseconds. The
     * calendar is lenient, so hours 25 yields 01:00 on the following day.
     */
    public static Date dateWithHourAndMinute(Date date, int hours, int minutes) {
        Calendar newDate = Calendar.getInstance();
        newDate.setTime(date);
        newDate.set(Calendar.HOUR_OF_DAY, hours);
        newDate.set(Calendar.MINUTE, minutes);
        newDate.set(Calendar.SECOND, 0);
        newDate.set(Calendar.MILLISECOND, 0);
        return newDate.getTime();
    }

    public static Date todayWithHourAndMinute(int hours, int minutes) {
        Date today = new Date();
        return dateWithHourAndMinute(today, hours, minutes);
    }

    /**
     * Adds one day to now and keeps the current time of day.
     */
    public static Date tomorrow() {
        Calendar today = Calendar.getInstance();
        today.add(Calendar.DAY_OF_MONTH, 1);
        return today.getTime();
    }

    public static Date tomorrowWithHourAndMinute(int hours, int minutes) {
        return dateWithHourAndMinute(tomorrow(), hours, minutes);
    }

    /**
     * Returns current date in UTC with custom hours
     * when custom hours are negative then date is in past when positive then in future
     * <p/>
     * For example input is 5 and function is called on monday 1:00 => Output is monday 6:00
     */
    public static Date utcDateInCustomHours(int hours) {
        // The returned instant is now plus the given hours. The UTC zone only changes how the
        // calendar's fields read, not the Date value.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        return calendar.getTime();
    }

    public static boolean isDateInvalid(Date date) {
        return date == null || date.getTime() == 0;
    }

    public static GregorianCalendar parseDateTime(String value) {
        try {
            // Expects XML Schema dateTime text such as "2014-11-09T22:00:00Z". Surrounding
            // whitespace is trimmed.
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(value.trim()).toGregorianCalendar();
        } catch (DatatypeConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Calculates whether, if converting date to newTz, the date would land
     * one day earlier, the same day or one day later.
     */
    public static int getDayOffsetAfterTimezoneConversion(Calendar date, TimeZone newTz) {
        Calendar oldTzDate = Calendar.getInstance(date.getTimeZone());
        oldTzDate.setTime(date.getTime()); // byRef is tricky here
        Calendar newTzDate = Calendar.getInstance(newTz);
        newTzDate.setTime(oldTzDate.getTime());

        // A positive result means the new zone shows an earlier day. Example: 23:00 on Dec 31 (day
        // 365) in UTC is Jan 1 (day 1) in UTC+2, so 365 - 1 = 364, which becomes -1 below.
        int offset = oldTzDate.get(Calendar.DAY_OF_YEAR) - newTzDate.get(Calendar.DAY_OF_YEAR);

        // if offset is high, e.g., 364 or -364, the year changed
        if (offset >= 364) {
            offset = -1; // day before
        } else if (offset <= -364) {
            offset = 1; // day after
        }
        
        return offset;
    }

    /**
     * Takes the time of day from timeReference and the date from fromDate, then moves forward to
     * the next targetWeekday by comparing Weekday ordinals. Example: current ordinal 4 and target
     * 1 give 7 - 3 = 4 days ahead. On the same weekday it moves a week ahead only if the combined
     * time is earlier than fromDate. A null target keeps fromDate's day.
     */
    public static Date computeWeekdayRelatedDateTime(Date fromDate, Date timeReference, Weekday targetWeekday) {

        Weekday currentWeekday = Weekday.forDate(fromDate);

        Calendar outlierDate = Calendar.getInstance();
        outlierDate.setTime(timeReference);

        Calendar currentTime = Calendar.getInstance();
        currentTime.setTime(fromDate);
        outlierDate.set(Calendar.DAY_OF_MONTH, currentTime.get(Calendar.DAY_OF_MONTH));
        outlierDate.set(Calendar.MONTH, currentTime.get(Calendar.MONTH));
        outlierDate.set(Calendar.YEAR, currentTime.get(Calendar.YEAR));

        if (targetWeekday != null) {
            if (targetWeekday.ordinal() < currentWeekday.ordinal()) {
                int days = currentWeekday.ordinal() - targetWeekday.ordinal();
                outlierDate.add(Calendar.DAY_OF_MONTH, 7 - days);
            } else if (targetWeekday.ordinal() == currentWeekday.ordinal() && outlierDate.before(currentTime)) {
                outlierDate.add(Calendar.DAY_OF_MONTH, 7);
            } else {
                outlierDate.add(Calendar.DAY_OF_MONTH, targetWeekday.ordinal() - currentWeekday.ordinal());
            }
        }
        return outlierDate.getTime();
    }

}
