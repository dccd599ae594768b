package de.tellero.carnet.oldapp.legacy.util;

import java.util.Calendar;

/**
 * Calendar comparisons.
 */
public final class DateHelper {

    private DateHelper() {
    }

    /**
     * Whether both calendars fall on the same calendar day (same year and day of year).
     */
    public static boolean areSameDate(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }
}
