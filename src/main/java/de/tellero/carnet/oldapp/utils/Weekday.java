package de.tellero.carnet.oldapp.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Days of the week, Monday first; the ordinal is the index in weekday masks ("ynynnnn").
 */
public enum Weekday {
    MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY;

    /**
     * The weekday of the date in the device's time zone.
     */
    public static Weekday forDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return forCalendarDayOfWeek(calendar.get(Calendar.DAY_OF_WEEK));
    }

    /**
     * @param dayOfWeek a {@link Calendar#DAY_OF_WEEK} value (Sunday = 1 … Saturday = 7)
     */
    public static Weekday forCalendarDayOfWeek(int dayOfWeek) {
        switch (dayOfWeek) {
            case Calendar.MONDAY:
                return MONDAY;
            case Calendar.TUESDAY:
                return TUESDAY;
            case Calendar.WEDNESDAY:
                return WEDNESDAY;
            case Calendar.THURSDAY:
                return THURSDAY;
            case Calendar.FRIDAY:
                return FRIDAY;
            case Calendar.SATURDAY:
                return SATURDAY;
            case Calendar.SUNDAY:
                return SUNDAY;
            default:
                throw new IllegalArgumentException("No day of week: " + dayOfWeek);
        }
    }

    /**
     * The following day; Sunday is followed by Monday.
     */
    public Weekday nextDayInWeek() {
        return values()[(ordinal() + 1) % values().length];
    }

    /**
     * The {@link Calendar#DAY_OF_WEEK} value of this day (Sunday = 1 … Saturday = 7).
     */
    public int getCalendarDayOfWeek() {
        return (ordinal() + 1) % 7 + 1;
    }

    /**
     * The preceding day; Monday is preceded by Sunday.
     */
    public Weekday previousDayInWeek() {
        return values()[(ordinal() + values().length - 1) % values().length];
    }
}
