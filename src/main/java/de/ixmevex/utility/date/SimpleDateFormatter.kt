/*
 * Reads and writes dash-separated year-month-day strings in the device's current default time
 * zone.
 */
package de.ixmevex.utility.date

import java.util.TimeZone

class SimpleDateFormatter : DateFormatter() {

    override val inputFormat: String = "yyyy-MM-dd"

    override val outputFormat: String
        get() = inputFormat

    override val defaultTimeZone: TimeZone
        get() = TimeZone.getDefault()
}
