package de.tellero.carnet.app.legacy.util;

import java.util.Calendar;

public class DateHelper {

    /**
     * True when both calendars fall on the same day (year, month and day of month).
     */
    public static boolean areSameDate(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.MONTH) == second.get(Calendar.MONTH)
                && first.get(Calendar.DAY_OF_MONTH) == second.get(Calendar.DAY_OF_MONTH);
    }
}
