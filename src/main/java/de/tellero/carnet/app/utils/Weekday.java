package de.tellero.carnet.app.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Days of the week, Monday first (the order of the departure timer's weekday mask).
 */
public enum Weekday {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY;

    public static Weekday forDate(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return forCalendarDayOfWeek(calendar.get(Calendar.DAY_OF_WEEK));
    }

    /**
     * Takes a Calendar.DAY_OF_WEEK value (Sunday = 1 ... Saturday = 7).
     */
    public static Weekday forCalendarDayOfWeek(int dayOfWeek) {
        return values()[(dayOfWeek + 5) % 7];
    }

    /**
     * The Calendar.DAY_OF_WEEK value of this day (Sunday = 1 ... Saturday = 7).
     */
    public int getCalendarDayOfWeek() {
        return (ordinal() + 1) % 7 + 1;
    }

    public Weekday nextDayInWeek() {
        return values()[(ordinal() + 1) % 7];
    }

    public Weekday previousDayInWeek() {
        return values()[(ordinal() + 6) % 7];
    }
}
