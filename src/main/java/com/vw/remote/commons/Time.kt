/*
 * Builds Instant values from builder blocks, the current time plus offsets, a Calendar, a Date or
 * epoch milliseconds. It also moves an Instant to the start or end of its day.
 */
package com.vw.remote.commons

import java.util.Calendar
import java.util.Date

inline fun dayTime(body: DayTimeFields.() -> Unit): DayTimeFields = DayTimeFields().apply(body)

/**
 * TimeFields months are 1-based and are turned into the 0-based Calendar month, so month = 3 sets
 * March.
 */
inline fun instant(body: TimeFields.() -> Unit): Instant {
    val calendar = Calendar.getInstance()
    with(TimeFields(null).apply(body)) {
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month - 1)
        calendar.set(Calendar.DAY_OF_MONTH, day)
        calendar.set(Calendar.HOUR_OF_DAY, hours)
        calendar.set(Calendar.MINUTE, minutes)
        calendar.set(Calendar.SECOND, seconds)
        calendar.set(Calendar.MILLISECOND, milliseconds)
    }
    return Instant(calendar)
}

fun now(): Instant = Now()
fun nowIn(duration: Duration): Instant = Now() + duration

fun nowIn(
    years: Int = 0,
    months: Int = 0,
    days: Int = 0,
    hours: Int = 0,
    minutes: Int = 0,
    seconds: Int = 0,
    milliseconds: Long = 0
): Instant {
    // Offsets are added in order from years down to milliseconds, and each zero default is still
    // added.
    return Now() +
            Years(years) +
            Months(months) +
            Days(days) +
            Hours(hours) +
            Minutes(minutes) +
            Seconds(seconds) +
            Milliseconds(milliseconds)
}

val Calendar.instant: Instant inline get() = Instant(this)

val Date.instant: Instant
    get() {
        val calendar = Calendar.getInstance()
        calendar.time = this
        return Instant(calendar)
    }

/**
 * The Long is read as epoch milliseconds in a default-zone Calendar.
 */
val Long.instant: Instant
    get() {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = this
        return calendar.instant
    }

val Instant.dayTime: DayTimeFields inline get() = DayTimeFields(this)

/**
 * The time of day comes from the unset fields of DayTimeFields(null), while endOfDay sets
 * 23:59:59.999.
 */
val Instant.startOfDay: Instant
    get() {
        val dayTime = DayTimeFields(null)
        return this.withDayTime(dayTime)
    }

val Instant.endOfDay: Instant
    get() {
        val dayTime = DayTimeFields(null)
        dayTime.hours = 23
        dayTime.minutes = 59
        dayTime.seconds = 59
        dayTime.milliseconds = 999
        return this.withDayTime(dayTime)
    }

val Instant.timestampInMilliseconds: Long
    get() {
        return calendar.timeInMillis
    }
