/*
 * Formats and parses a local date with hours and minutes, without seconds or offset, in the JVM
 * default time zone.
 */
package de.ixmevex.utility.date

import java.util.TimeZone

class DateTimeFormatter : DateFormatter() {
    override val inputFormat: String = "yyyy-MM-dd'T'HH:mm"

    override val outputFormat: String
        get() = inputFormat

    override val defaultTimeZone: TimeZone
        get() = TimeZone.getDefault()
}
