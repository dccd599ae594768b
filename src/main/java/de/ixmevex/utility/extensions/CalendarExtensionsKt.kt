/*
 * Calendar helpers: setting every field down to milliseconds in one call, and reading or writing
 * the time of day as a Time together with the calendar's time zone.
 */
@file:JvmName("CalendarExtensionsKt")

package de.ixmevex.utility.extensions

import de.ixmevex.utility.date.Time
import java.util.Calendar

fun Calendar.set(
    year: Int,
    month: Int,
    day: Int,
    hourOfDay: Int,
    minute: Int,
    second: Int,
    millisecond: Int
): Calendar {
    set(year, month, day, hourOfDay, minute, second)
    set(Calendar.MILLISECOND, millisecond)
    // The six-argument set leaves milliseconds untouched, hence the separate call. Returning the
    // receiver allows chaining.
    return this
}

var Calendar.theTime: Time
    get() = Time(get(Calendar.HOUR_OF_DAY), get(Calendar.MINUTE), get(Calendar.SECOND), timeZone)
    set(value) {
        // The zone is set before the fields, so the hour, minute and second apply in the Time's
        // zone.
        timeZone = value.timeZone
        set(Calendar.HOUR_OF_DAY, value.hour)
        set(Calendar.MINUTE, value.minute)
        set(Calendar.SECOND, value.second)
    }
