/*
 * Represents a point in time held in a private Calendar copy. Every modifier reads the calendar
 * getter, which returns a fresh clone, edits that clone and wraps it in a new Instant, so existing
 * instances never change. Equality, hashing and ordering work on epoch milliseconds, while field
 * getters and day-time edits use the calendar's own time zone. Serialization stores the date under
 * one JSON key, and Deserializer reads it back from that key.
 */
package com.vw.remote.commons

import de.ixmevex.utility.extensions.date
import de.ixmevex.utility.extensions.encode
import de.ixmevex.utility.json.JSONInstantiator
import de.ixmevex.utility.json.JSONSerializable
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@Suppress("TooManyFunctions")
open class Instant(calendar: Calendar) : Comparable<Instant>, JSONSerializable {

    companion object {
        val DISTANT_PAST: Instant = 0L.instant
    }

    object Deserializer : JSONInstantiator<Instant> {

        const val SERIALIZATION_KEY_INSTANT = "instant"

        override fun instantiate(jsonObject: JSONObject): Instant {
            // Reads the date under the same key that serialize writes.
            return jsonObject.date(SERIALIZATION_KEY_INSTANT).instant
        }
    }

    /**
     * Cloned so that later edits to the caller's Calendar cannot change this instant.
     */
    private val internalCalendar: Calendar = calendar.clone() as Calendar

    /**
     * Hands out a clone, which every modifier below mutates before wrapping it.
     */
    val calendar: Calendar
        get() = internalCalendar.clone() as Calendar

    val date: Date
        get() = internalCalendar.time

    val timezone: TimeZone
        get() = internalCalendar.timeZone

    val year: Int
        get() = internalCalendar.get(Calendar.YEAR)

    val month: Int
        get() = internalCalendar.get(Calendar.MONTH)

    val day: Int
        get() = internalCalendar.get(Calendar.DAY_OF_MONTH)

    val hours: Int
        get() = internalCalendar.get(Calendar.HOUR_OF_DAY)

    val minutes: Int
        get() = internalCalendar.get(Calendar.MINUTE)

    val seconds: Int
        get() = internalCalendar.get(Calendar.SECOND)

    val milliseconds: Int
        get() = internalCalendar.get(Calendar.MILLISECOND)

    fun isToday() : Boolean {
        val today = now()
        val start = today.startOfDay
        val end = today.endOfDay

        // Both bounds are inclusive, so an instant equal to startOfDay or endOfDay counts as
        // today.
        return compareTo(start) >= 0 && compareTo(end) <= 0
    }

    fun isYesterday() : Boolean {
        val yesterday = now().minus(Days(1))
        val startOfYesterday = yesterday.startOfDay
        val endOfYesterday = yesterday.endOfDay

        return compareTo(startOfYesterday) >= 0 && compareTo(endOfYesterday) <= 0
    }

    fun isBeforeStartOfDay(): Boolean {
        return calendar.timeInMillis < now().startOfDay.calendar.timeInMillis
    }

    val inFuture: Boolean
        get() = Now().compareTo(this) < 0

    val inFutureOrNow: Boolean
        get() = Now().compareTo(this) <= 0

    val inPast: Boolean
        get() = this.compareTo(Now()) < 0

    val inPastOrNow: Boolean
        get() = this.compareTo(Now()) <= 0

    fun withTime(resetRest: Boolean = false, body: (TimeFields) -> Unit): Instant {
        val dayTime = TimeFields(
                if (resetRest) null else this)
        body(dayTime)

        val newCalendar = calendar
        newCalendar[Calendar.HOUR_OF_DAY] = dayTime.hours
        newCalendar[Calendar.MINUTE] = dayTime.minutes
        newCalendar[Calendar.SECOND] = dayTime.seconds
        newCalendar[Calendar.MILLISECOND] = dayTime.milliseconds
        return Instant(newCalendar)
    }

    /**
     * With resetRest the fields start at zero instead of this instant's time, so body only needs
     * to set the fields it cares about.
     */
    fun withDayTime(resetRest: Boolean = false, body: (DayTimeFields) -> Unit): Instant {
        val dayTime = DayTimeFields(
                if (resetRest) null else this)
        body(dayTime)

        return withDayTime(dayTime)
    }

    fun withDayTime(dayTime: DayTimeFields): Instant {
        val newCalendar = calendar
        newCalendar[Calendar.HOUR_OF_DAY] = dayTime.hours
        newCalendar[Calendar.MINUTE] = dayTime.minutes
        newCalendar[Calendar.SECOND] = dayTime.seconds
        newCalendar[Calendar.MILLISECOND] = dayTime.milliseconds
        return Instant(newCalendar)
    }

    fun withTimeZone(timeZone: TimeZone): Instant {
        val newCalendar = calendar
        newCalendar.timeZone = timeZone
        return Instant(newCalendar)
    }

    /**
     * Takes the time of day as read in the other instant's time zone and applies it to this
     * instant's date in this instant's time zone.
     */
    fun withDayTime(instant: Instant): Instant {
        val dayTime = DayTimeFields(this)
        dayTime.hours = instant.hours
        dayTime.minutes = instant.minutes
        dayTime.seconds = instant.seconds
        dayTime.milliseconds = instant.milliseconds

        return withDayTime(dayTime)
    }

    /**
     * Setting DAY_OF_WEEK moves within the calendar's current week, as its first-day-of-week
     * setting defines it, so the result can land before this instant.
     */
    fun withWeekday(weekday: Weekday): Instant {
        val newCalendar = calendar
        newCalendar[Calendar.DAY_OF_WEEK] = weekday.calendarRepresentation
        return Instant(newCalendar)
    }

    /**
     * Example: 14:37:52.480 becomes 14:37:00.000 on the same date.
     */
    fun resetSeconds(): Instant {
        val dayTime = DayTimeFields(this)
        dayTime.hours = hours
        dayTime.minutes = minutes
        dayTime.seconds = 0
        dayTime.milliseconds = 0

        return withDayTime(dayTime)
    }

    operator fun plus(increment: Duration): Instant {
        val newCalendar = calendar
        // Milliseconds shift the epoch value directly, while a CalendarDuration goes through
        // Calendar.add, so Hours(3) at 23:00 gives 02:00 on the next date. Any other Duration
        // returns an unchanged copy.
        if (increment is Milliseconds) {
            newCalendar.timeInMillis = newCalendar.timeInMillis + increment.amount
        } else if (increment is CalendarDuration) {
            newCalendar.add(increment.field, increment.amount)
        }
        return Instant(newCalendar)
    }

    /**
     * The result is positive when this instant is later; for example, 10:00:01 minus 10:00:00
     * gives Milliseconds(1000).
     */
    operator fun minus(other: Instant): Milliseconds {
        return Milliseconds(this.date.time - other.date.time)
    }

    operator fun minus(increment: Duration): Instant {
        val newCalendar = calendar
        if (increment is Milliseconds) {
            newCalendar.timeInMillis = newCalendar.timeInMillis - increment.amount
        } else if (increment is CalendarDuration) {
            newCalendar.add(increment.field, -increment.amount)
        }
        return Instant(newCalendar)
    }

    fun isDayOf(otherInstant: Instant): Boolean {
        // Both instants are set to 00:00:00.000 in their own time zones and then compared by
        // milliseconds. 09:15 and 22:40 on one date therefore match, but the same date in two
        // different zones may not.
        val thisDay = withDayTime(resetRest = true) {}
        val otherDay = otherInstant.withDayTime(resetRest = true) {}

        return thisDay == otherDay
    }

    fun isNotDayOf(otherInstant: Instant): Boolean {
        return !isDayOf(otherInstant)
    }

    // Must agree with equals, which compares only the point in time
    override fun hashCode(): Int {
        return internalCalendar.timeInMillis.hashCode()
    }

    /**
     * Compares only epoch milliseconds, so the same moment in two time zones is equal. A null or
     * non-Instant argument yields null on the right side, which gives false.
     */
    override fun equals(other: Any?): Boolean {
        val timeInMillis = internalCalendar.timeInMillis
        val internalCalendarInMillis = (other as? Instant)?.internalCalendar?.timeInMillis
        return (timeInMillis == internalCalendarInMillis)
    }

    /**
     * Calendar.compareTo orders by epoch milliseconds, which keeps the ordering consistent with
     * equals.
     */
    override fun compareTo(other: Instant): Int {
        return internalCalendar.compareTo(other.internalCalendar)
    }

    override fun serialize(): JSONObject {
        return JSONObject().encode(date, Instant.Deserializer.SERIALIZATION_KEY_INSTANT)
    }

    /**
     * SimpleDateFormat formats in the default JVM time zone rather than this instant's zone; Z
     * prints the offset it used.
     */
    override fun toString(): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.getDefault()).format(date);
    }

}
