package de.tellero.carnet.oldapp.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

public class DateUtils {

    /**
     * computes the absolute date given the current time and relative hours and minutes
     *
     * @param now current time as reference time
     * @param relativeTime consisting of hour and minute
     * @param weekday target day of week with respect to now. If null, the current day is picked.
     * @return the next date on the target weekday at the given time
     */
    public static Date computeWeekdayRelatedDateTime(Date now, Date relativeTime, Weekday weekday) {

        // The day shift below relies on Weekday ordinals following the days of the week in order.
        Weekday currentWeekday = Weekday.forDate(now);

        Calendar targetCal = Calendar.getInstance();
        targetCal.setTime(relativeTime);

        Calendar currentCal = Calendar.getInstance();
        currentCal.setTime(now);

        // we set day, month and year to that of the current date
        targetCal.set(targetCal.DAY_OF_MONTH, currentCal.get(currentCal.DAY_OF_MONTH));
        targetCal.set(targetCal.MONTH, currentCal.get(currentCal.MONTH));
        targetCal.set(targetCal.YEAR, currentCal.get(currentCal.YEAR));

        if (weekday != null) {
            if (weekday.ordinal() < currentWeekday.ordinal()) {
                int weekdayDiff = currentWeekday.ordinal() - weekday.ordinal();
                // Example: target ordinal 1 and today's ordinal 4 give a diff of 3, so the date
                // moves 7 - 3 = 4 days ahead.
                targetCal.add(Calendar.DATE, 7 - weekdayDiff);
            } else if ((weekday.ordinal() == currentWeekday.ordinal()) && targetCal.before(currentCal)) {
                // weekday is today, but we already passed the time, so we wait for next week
                targetCal.add(Calendar.DATE, 7);
            } else {
                // Target later this week, or today with the time not yet passed: move ahead by the
                // ordinal difference, 0 for today.
                targetCal.add(Calendar.DATE, weekday.ordinal() - currentWeekday.ordinal());
            }
        }

        return targetCal.getTime();
    }

    /**
     * Seconds and milliseconds are cleared so two results for the same minute compare equal.
     */
    public static Date dateWithHourAndMinute(Date date, int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    public static Date todayWithHourAndMinute(int hour, int minute) {
        return dateWithHourAndMinute(new Date(), hour, minute);
    }

    /**
     * Keeps the current time of day; only the date moves by one.
     */
    public static Date tomorrow() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 1);
        return cal.getTime();
    }

    public static Date tomorrowWithHourAndMinute(int hour, int minute) {
        return dateWithHourAndMinute(tomorrow(), hour, minute);
    }

    /**
     * computes the UTC time some hours from now
     *
     * @param hours to add to current system time
     * @return time some hours from now in UTC
     */
    public static Date utcDateInCustomHours(int hours) {
        Calendar cal = Calendar.getInstance();
        // The returned Date is an instant, so this is now plus the given hours whatever the zone;
        // negative hours go back in time.
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        cal.add(Calendar.HOUR_OF_DAY, hours);
        return cal.getTime();
    }

    /**
     * parses a trimmed date time string with XMLGregorianCalendar and converts it to a GregorianCalendar.
     * @param string date time to parse
     * @return the parsed GregorianCalendar
     */
    public static GregorianCalendar parseDateTime(String string){
        // A null string throws NullPointerException at trim().
        try {
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(string.trim()).toGregorianCalendar();
        } catch (DatatypeConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Calculates the offset in days between the date of the given calendar in its own timezone and
     * the date of the same instant in the given timezone:
     * - Same Date (Result: 0)
     * - Date in the given timezone is the day after (Result: -1)
     * - Date in the given timezone is the day before (Result: 1)
     * @param first Date in Calendar format
     * @param secondTimeZone timezone to convert the date to
     * @return 0 = same date; -1 = converted date is the day after; 1 = converted date is the day before.
     */
    public static int getDayOffsetAfterTimezoneConversion(Calendar first, TimeZone secondTimeZone) {
        Calendar firstWithSameTimezoneAsFirstOne = Calendar.getInstance(first.getTimeZone());
        firstWithSameTimezoneAsFirstOne.setTime(first.getTime());

        Calendar secondWithSameTimezoneAsFirstOne = Calendar.getInstance(secondTimeZone);
        secondWithSameTimezoneAsFirstOne.setTime(firstWithSameTimezoneAsFirstOne.getTime());

        // Example at a year change: 1 Jan (day 1) vs 31 Dec (day 365) gives -364, mapped to 1; the
        // reverse gives 364, mapped to -1. In a leap year the gap is 365.
        int difference = firstWithSameTimezoneAsFirstOne.get(Calendar.DAY_OF_YEAR) - secondWithSameTimezoneAsFirstOne.get(Calendar.DAY_OF_YEAR);

        // handle the change of year
        if (difference >= 364) {
            difference = -1;
        } else if (difference <= -364) {
            difference = 1;
        }

        return difference;
    }

    /**
     * A time of 0 ms (the epoch) counts as unset, the same as null.
     */
    public static boolean isDateInvalid(final Date date) {
        return date == null || date.getTime() == 0L;
    }
}
