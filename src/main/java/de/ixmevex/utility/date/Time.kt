/*
 * Represents a time of day (hour, minute, second) tied to a time zone, written to JSON as four
 * keys and rebuilt from them by the companion Deserializer. Equality compares the fields directly
 * when both zone ids match; otherwise it compares the instants that date() produces on the current
 * day. The extension functions place the time on a calendar day as a Date and hand string
 * rendering to the shared formatters in TimeFormatting.
 */
package de.ixmevex.utility.date

import de.ixmevex.utility.extensions.encode
import de.ixmevex.utility.extensions.int
import de.ixmevex.utility.extensions.set
import de.ixmevex.utility.extensions.string
import de.ixmevex.utility.json.JSONInstantiator
import de.ixmevex.utility.json.JSONSerializable
import org.json.JSONException
import org.json.JSONObject
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class Time(val hour: Int = 0, val minute: Int = 0, val second: Int = 0, val timeZone: TimeZone = TimeZone.getDefault()) :
    JSONSerializable {
    override fun serialize(): JSONObject {
        return JSONObject()
            .encode(hour, "hour")
            .encode(minute, "minute")
            .encode(second, "second")
            .encode(timeZone.id, "timeZone")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Time

        // With the same zone id the fields are compared as they are. With different zones both
        // sides become instants on today, so 10:00 in UTC equals 12:00 in a zone two hours ahead
        // of UTC on that day.
        return if (timeZone.id == other.timeZone.id) {
            hour == other.hour &&
                    minute == other.minute &&
                    second == other.second
        } else {
            date() == other.date()
        }
    }

    override fun hashCode(): Int {
        // Hashes the instant's time of day in UTC rather than the fields, so times that equal each
        // other across zones also hash alike, and the hash does not shift with the calendar day.
        return (date().time % 86_400_000L).hashCode()
    }

    override fun toString(): String {
        // Uses the zone's display name rather than the id that serialize writes, so this text
        // cannot be fed back into instantiate.
        return "Time(hour=$hour, minute=$minute, second=$second, timeZone=${timeZone.displayName})"
    }

    companion object Deserializer : JSONInstantiator<Time> {
        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject): Time {
            // TimeZone.getTimeZone falls back to GMT for an id it does not recognise, so an
            // unknown zone string yields a GMT time instead of an error.
            return Time(
                hour = jsonObject.int("hour"),
                minute = jsonObject.int("minute"),
                second = jsonObject.int("second"),
                timeZone = TimeZone.getTimeZone(jsonObject.string("timeZone"))
            )
        }
    }
}

/**
 * Keeps the calendar day that the given date has in this time's zone, replaces its time of day and
 * zeroes the milliseconds. For example, a date at 23:30 on the 5th in that zone with Time(8) gives
 * 08:00 on the 5th.
 */
fun Time.date(date: Date = Date()): Date {
    val cal = Calendar.getInstance(timeZone)
    cal.time = date
    cal.set(Calendar.HOUR_OF_DAY, hour)
    cal.set(Calendar.MINUTE, minute)
    cal.set(Calendar.SECOND, second)
    cal.set(Calendar.MILLISECOND, 0)
    return cal.time
}

fun Time.date(year: Int, month: Int, day: Int): Date {
    val cal = Calendar.getInstance(timeZone)
    // Unlike the Date overload, the day comes from explicit year, month and day arguments, with
    // the millisecond argument fixed at 0.
    cal.set(year, month, day, hour, minute, second, 0)
    return cal.time
}

/**
 * The timeZone argument only sets the clock the text is shown in. The instant itself comes from
 * this time's own zone on today's date.
 */
fun Time.hourMinuteFormat(timeZone: TimeZone = TimeZone.getDefault()): String {
    return TimeFormatting.hourMinute.format(this, timeZone)
}

fun Time.hourMinuteSecondFormat(timeZone: TimeZone = TimeZone.getDefault()): String {
    return TimeFormatting.hourMinuteSecond.format(this, timeZone)
}

fun Time.amPmHourMinuteFormat(timeZone: TimeZone = TimeZone.getDefault()): String {
    return TimeFormatting.amPmHourMinute.format(this, timeZone)
}

fun Time.amPmHourMinuteSecondFormat(timeZone: TimeZone = TimeZone.getDefault()): String {
    return TimeFormatting.amPmHourMinuteSecond.format(this, timeZone)
}
