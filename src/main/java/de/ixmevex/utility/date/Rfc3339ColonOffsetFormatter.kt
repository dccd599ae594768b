/*
 * Hands parsing, both patterns and the default zone to DateFormatting.rfc3339 and changes only
 * formatting, where it puts a colon into the trailing four-character offset.
 */
package de.ixmevex.utility.date

import java.util.Date
import java.util.TimeZone

class Rfc3339ColonOffsetFormatter : DateFormatter() {

    override val inputFormat: String
        get() = DateFormatting.rfc3339.inputFormat

    override val outputFormat: String
        get() = DateFormatting.rfc3339.outputFormat

    override val defaultTimeZone: TimeZone
        get() = DateFormatting.rfc3339.defaultTimeZone

    override fun parse(dateString: String, timeZone: TimeZone) = DateFormatting.rfc3339.parse(
        dateString,
        timeZone
    )

    override fun parseOrNull(dateString: String?, timeZone: TimeZone) = DateFormatting.rfc3339.parseOrNull(
        dateString,
        timeZone
    )

    override fun format(date: Date, timeZone: TimeZone): String {
        // The colon goes two characters before the end, so a string ending in "+0200" becomes
        // "+02:00". This relies on the wrapped output ending in four offset digits.
        val rfc3339String = DateFormatting.rfc3339.format(date, timeZone)
        // Turns the "+hhmm" offset into "+hh:mm"
        return StringBuilder(rfc3339String).insert(rfc3339String.length - 2, ":").toString()
    }
}
