/*
 * Reads and writes eight-digit year-month-day strings in the device's current default time zone.
 */
package de.ixmevex.utility.date

import java.util.TimeZone

class ShortDateFormatter : DateFormatter() {

    override val inputFormat: String = "yyyyMMdd"

    override val outputFormat: String
        get() = inputFormat

    override val defaultTimeZone: TimeZone
        get() = TimeZone.getDefault()
}
