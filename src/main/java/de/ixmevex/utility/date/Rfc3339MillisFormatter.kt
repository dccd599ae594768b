/*
 * Parses and formats RFC 3339 timestamps with a dot before the milliseconds, always reading them
 * against GMT and then converting through calendar with the caller's timeZone. parse and
 * parseOrNull prepare the text the same way and pick the pattern by API level; parse wraps errors
 * in a Result, and parseOrNull returns a nullable Date instead.
 */
package de.ixmevex.utility.date

import android.os.Build
import de.ixmevex.utility.extensions.calendar
import de.ixmevex.utility.result.Failure
import de.ixmevex.utility.result.Result
import de.ixmevex.utility.result.Success
import java.util.Date
import java.util.TimeZone

class Rfc3339MillisFormatter : DateFormatter() {

    override val inputFormat: String = "yyyy-MM-dd'T'HH:mm:ss.SSSXX"

    /**
     * Formatting is left to the base class with this pattern. Its 'Z' writes offsets without a
     * colon, such as "+0100", and below API 24 this same pattern also reads the input.
     */
    override val outputFormat: String = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"

    override val defaultTimeZone: TimeZone
        get() = DateFormatting.gmtTimeZone

    override fun parse(dateString: String, timeZone: TimeZone): Result<Date, FormatError> {
        // The input goes through asRfc3339Output and then normalizeMillis. 'X' needs API 24 (N),
        // whose 'XX' reads the ±HHMM offset; below it, it is parsed with outputFormat's 'Z' offset.
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            super.parse(normalizeMillis(dateString.asRfc3339Output(), "."), defaultTimeZone)
        } else {
            parseInternal(outputFormat, normalizeMillis(dateString.asRfc3339Output(), "."), defaultTimeZone)
        }
        // A Failure is returned as is, keeping the FormatError from whichever parser ran.
        return when (result) {
            is Success -> Success(result.result.calendar(timeZone).time)
            is Failure -> result
        }
    }

    override fun parseOrNull(dateString: String?, timeZone: TimeZone): Date? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            super.parseOrNull(dateString?.asRfc3339Output()?.let { normalizeMillis(it, ".") }, defaultTimeZone)?.calendar(timeZone)?.time
        } else {
            val normalizedDateString = dateString?.asRfc3339Output()?.let { normalizeMillis(it, ".") }
            parseOrNullInternal(outputFormat, normalizedDateString, defaultTimeZone)?.calendar(timeZone)?.time
        }
    }
}
