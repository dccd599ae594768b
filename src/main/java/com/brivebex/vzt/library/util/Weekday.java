package com.brivebex.vzt.library.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Days of the week, Monday first, each tied to its java.util.Calendar constant.
 */
public enum Weekday {
    MONDAY(Calendar.MONDAY),
    TUESDAY(Calendar.TUESDAY),
    WEDNESDAY(Calendar.WEDNESDAY),
    THURSDAY(Calendar.THURSDAY),
    FRIDAY(Calendar.FRIDAY),
    SATURDAY(Calendar.SATURDAY),
    SUNDAY(Calendar.SUNDAY);

    private final int calendarDayOfWeek;

    Weekday(int calendarDayOfWeek) {
        this.calendarDayOfWeek = calendarDayOfWeek;
    }

    public int getCalendarDayOfWeek() {
        return calendarDayOfWeek;
    }

    /** The weekday for a Calendar.DAY_OF_WEEK value, or null for another number. */
    public static Weekday forCalendarDayOfWeek(int dayOfWeek) {
        for (Weekday weekday : values()) {
            if (weekday.calendarDayOfWeek == dayOfWeek) {
                return weekday;
            }
        }
        return null;
    }

    /** The weekday of the date in the default time zone, or null for a null date. */
    public static Weekday forDate(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return forCalendarDayOfWeek(calendar.get(Calendar.DAY_OF_WEEK));
    }
}
