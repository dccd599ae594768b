/*
 * Wraps DateFormatting.rfc3339Millis as is for parsing, both patterns and the default zone, and
 * changes only format output by turning its trailing offset into colon form.
 */
package de.ixmevex.utility.date

import java.util.Date
import java.util.TimeZone

class Rfc3339MillisColonOffsetFormatter : DateFormatter() {

    override val inputFormat: String
        get() = DateFormatting.rfc3339Millis.inputFormat

    override val outputFormat: String
        get() = DateFormatting.rfc3339Millis.outputFormat

    override val defaultTimeZone: TimeZone
        get() = DateFormatting.rfc3339Millis.defaultTimeZone

    override fun parse(dateString: String, timeZone: TimeZone) = DateFormatting.rfc3339Millis.parse(
        dateString,
        timeZone
    )

    override fun parseOrNull(dateString: String?, timeZone: TimeZone) = DateFormatting.rfc3339Millis.parseOrNull(
        dateString,
        timeZone
    )

    override fun format(date: Date, timeZone: TimeZone): String {
        // Inserting at length minus two splits the offset's last two digits from the rest, so
        // "...952+0530" becomes "...952+05:30". It relies on the wrapped formatter ending with
        // four offset digits.
        val rfc3339MillisString = DateFormatting.rfc3339Millis.format(date, timeZone)
        // Turns the "+hhmm" offset into "+hh:mm"
        return StringBuilder(rfc3339MillisString).insert(rfc3339MillisString.length - 2, ":").toString()
    }
}
