/*
 * Reads and writes fourteen-digit date-time strings down to seconds, in the device's default time
 * zone.
 */
package de.ixmevex.utility.date

import java.util.TimeZone

class ShortDateTimeSecondsFormatter : DateFormatter() {

    override val inputFormat: String = "yyyyMMddHHmmss"

    override val outputFormat: String
        get() = inputFormat

    override val defaultTimeZone: TimeZone
        get() = TimeZone.getDefault()
}
