package de.ixmevex.utility.extensions

import java.util.Calendar
import java.util.TimeZone

/**
 * Returns a new [Calendar] instance with the given [timeZone]
 * and a [Calendar.getTimeInMillis] equivalent to `this`.
 */
fun Long.calendar(timeZone: TimeZone = TimeZone.getDefault()): Calendar =
    Calendar.getInstance(timeZone).apply { timeInMillis = this@calendar }
