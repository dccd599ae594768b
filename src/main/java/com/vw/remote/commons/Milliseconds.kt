/*
 * Wraps a millisecond count as a Duration, gives whole-unit totals and clock-style remainders, and
 * orders values by the raw count.
 */
package com.vw.remote.commons

class Milliseconds(val amount: Long) : Duration, Comparable<Milliseconds> {

    /**
     * A year here is a fixed 365 days, with no leap days.
     */
    val years: Long get() = amount / GREGORIAN_CALENDAR_YEAR_IN_MILLIS
    val days: Long get() = amount / (1000 * 60 * 60 * 24)
    val hours: Long get() = amount / (1000 * 60 * 60)
    val minutes: Long get() = amount / (1000 * 60)
    val seconds: Long get() = amount / 1000
    val milliseconds: Long get() = amount

    /**
     * For 90,061,001 ms, days, calendarDays, clockHours, clockMinutes, clockSeconds and
     * clockMilliseconds each come to 1. Negative amounts give negative remainders.
     */
    val calendarDays: Int get() = ((amount % GREGORIAN_CALENDAR_YEAR_IN_MILLIS) / (1000 * 60 * 60 * 24)).toInt()
    val clockHours: Int get() = ((amount % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60)).toInt()
    val clockMinutes: Int get() = ((amount % (1000 * 60 * 60)) / (1000 * 60)).toInt()
    val clockSeconds: Int get() = ((amount % (1000 * 60)) / 1000).toInt()
    val clockMilliseconds: Int get() = (amount % 1000).toInt()

    override fun compareTo(other: Milliseconds): Int {
        return when {
            amount < other.amount -> -1
            amount == other.amount -> 0
            else -> 1
        }
    }

    companion object {
        const val GREGORIAN_CALENDAR_YEAR_IN_MILLIS: Long = 365L * 24L * 60L * 60L * 1000L
    }
}
