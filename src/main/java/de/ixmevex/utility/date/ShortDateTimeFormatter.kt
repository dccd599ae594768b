/*
 * Reads and writes twelve-digit strings of date, hour and minute in the device's default zone.
 */
package de.ixmevex.utility.date

import java.util.TimeZone

class ShortDateTimeFormatter : DateFormatter() {

    override val inputFormat: String = "yyyyMMddHHmm"

    override val outputFormat: String
        get() = inputFormat

    override val defaultTimeZone: TimeZone
        get() = TimeZone.getDefault()
}
