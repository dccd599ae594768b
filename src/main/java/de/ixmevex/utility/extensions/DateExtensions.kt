/*
 * Extension helpers that read a Date through a Calendar in a chosen time zone to get the clock
 * time, cut it to the start of the day, or compare calendar days. They also shift a Date by an
 * offset and format it. Every day-based helper builds a fresh Calendar in the JVM default zone
 * through calendar(), so no Calendar state is shared between calls. The formatting functions only
 * choose a DateFormatting entry and a default zone, then hand the work to that entry's format
 * method.
 */
package de.ixmevex.utility.extensions

import de.ixmevex.utility.date.DateFormatting
import de.ixmevex.utility.date.Time
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Returns a new Calendar on every call, so callers can set or add fields without changing the Date
 * or affecting other calls.
 */
fun Date.calendar(timeZone: TimeZone = TimeZone.getDefault()): Calendar = Calendar.getInstance().apply {
    this.timeZone = timeZone
    this.time = this@calendar
}

/**
 * Reads the hour, minute and second in the default zone and drops the milliseconds, so
 * 13:45:30.250 gives Time(13, 45, 30) in that zone.
 */
fun Date.asTime(): Time = calendar().run {
    Time(this[Calendar.HOUR_OF_DAY], this[Calendar.MINUTE], this[Calendar.SECOND], timeZone)
}

val Date.midnight: Date
    get() {
        // Clearing all four fields gives the start of the same local day, so 14:35:20.123 becomes
        // 00:00:00.000.
        val calendar = calendar()
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.time
    }

fun Date.isSameDay(otherDate: Date): Boolean {
    val calendar = calendar()
    val otherCalendar = otherDate.calendar()
    // Both dates are read in the default zone, and comparing ERA keeps year 5 BC apart from year 5
    // AD.
    return calendar[Calendar.ERA] == otherCalendar[Calendar.ERA] &&
            calendar[Calendar.YEAR] == otherCalendar[Calendar.YEAR] &&
            calendar[Calendar.DAY_OF_YEAR] == otherCalendar[Calendar.DAY_OF_YEAR]
}

fun Date.isToday(): Boolean = isSameDay(Date())

/**
 * Adds one calendar day, not 24 hours, and add() carries into the year, so on Dec 31 tomorrow is
 * Jan 1 of the next year.
 */
fun Date.isTomorrow(): Boolean = isSameDay(
        Date().calendar().apply { add(Calendar.DAY_OF_YEAR, 1) }.time
)

fun Date.isYesterday(): Boolean = isSameDay(
        Date().calendar().apply { add(Calendar.DAY_OF_YEAR, -1) }.time
)

/**
 * A negative offset moves the date backwards, and an offset of 2 with HOURS adds 7,200,000 ms.
 */
fun Date.withOffset(offset: Long, timeUnit: TimeUnit = TimeUnit.MILLISECONDS): Date =
        Date(time + timeUnit.toMillis(offset))

fun Date.millisFormat(timeZone: TimeZone = TimeZone.getDefault()): String = DateFormatting.millis.format(this, timeZone)

fun Date.unixTimestampFormat(timeZone: TimeZone = TimeZone.getDefault()): String =
        DateFormatting.unixTimestamp.format(this, timeZone)

fun Date.dateFormat(timeZone: TimeZone = TimeZone.getDefault()): String = DateFormatting.date.format(this, timeZone)

fun Date.dateTimeFormat(timeZone: TimeZone = TimeZone.getDefault()): String =
        DateFormatting.dateTime.format(this, timeZone)

fun Date.dateTimeSecondsFormat(timeZone: TimeZone = TimeZone.getDefault()): String =
        DateFormatting.dateTimeSeconds.format(this, timeZone)

fun Date.shortDateFormat(timeZone: TimeZone = TimeZone.getDefault()): String =
        DateFormatting.shortDate.format(this, timeZone)

fun Date.shortDateTimeFormat(timeZone: TimeZone = TimeZone.getDefault()): String =
        DateFormatting.shortDateTime.format(this, timeZone)

fun Date.shortDateTimeSeconds(timeZone: TimeZone = TimeZone.getDefault()): String =
        DateFormatting.shortDateTimeSeconds.format(this, timeZone)

/**
 * The UTC, ISO 8601 and RFC 3339 formatters below default to fixed zones from DateFormatting
 * instead of the local zone.
 */
fun Date.utcFormat(timeZone: TimeZone = DateFormatting.utcTimeZone): String = DateFormatting.utc.format(this, timeZone)

fun Date.utcWithoutSecondsFormat(timeZone: TimeZone = DateFormatting.utcTimeZone): String =
        DateFormatting.utcWithoutSeconds.format(this, timeZone)

fun Date.iso8601Format(timeZone: TimeZone = DateFormatting.gmtTimeZone): String =
        DateFormatting.iso8601.format(this, timeZone)

fun Date.iso8601CommaMillisFormat(timeZone: TimeZone = DateFormatting.gmtTimeZone): String =
        DateFormatting.iso8601CommaMillis.format(this, timeZone)

fun Date.rfc3339Format(timeZone: TimeZone = DateFormatting.gmtTimeZone): String =
        DateFormatting.rfc3339.format(this, timeZone)

fun Date.rfc3339ColonOffsetFormat(timeZone: TimeZone = DateFormatting.gmtTimeZone): String =
        DateFormatting.rfc3339ColonOffset.format(this, timeZone)

fun Date.rfc3339MillisFormat(timeZone: TimeZone = DateFormatting.gmtTimeZone): String =
        DateFormatting.rfc3339Millis.format(this, timeZone)

fun Date.rfc3339CommaMillisFormat(timeZone: TimeZone = DateFormatting.gmtTimeZone): String =
        DateFormatting.rfc3339CommaMillis.format(this, timeZone)

fun Date.rfc3339MillisColonOffsetFormat(timeZone: TimeZone = DateFormatting.gmtTimeZone): String =
        DateFormatting.rfc3339MillisColonOffset.format(this, timeZone)
