/*
 * Parses and formats RFC 3339 style timestamps with a comma before the milliseconds. Each parse
 * passes the input through asRfc3339Output, then through normalizeMillis with a comma, and reads
 * it against GMT. On API 24 and above the base parser uses inputFormat; below that, parseInternal
 * gets outputFormat. The caller's timeZone is used only in the final calendar conversion.
 */
package de.ixmevex.utility.date

import android.os.Build
import de.ixmevex.utility.extensions.calendar
import de.ixmevex.utility.result.Failure
import de.ixmevex.utility.result.Result
import de.ixmevex.utility.result.Success
import java.util.Date
import java.util.TimeZone

class Rfc3339CommaMillisFormatter : DateFormatter() {

    override val inputFormat: String = "yyyy-MM-dd'T'HH:mm:ss,SSSXX"

    /**
     * Formatting is left to the base class with this pattern, so output has a comma, three
     * millisecond digits and an offset such as "+0100" with no colon.
     */
    override val outputFormat: String = "yyyy-MM-dd'T'HH:mm:ss,SSSZ"

    override val defaultTimeZone: TimeZone
        get() = DateFormatting.gmtTimeZone

    override fun parse(dateString: String, timeZone: TimeZone): Result<Date, FormatError> {
        // SimpleDateFormat supports the ISO 'X' zone letter only from API 24 (N); its 'XX' reads
        // the ±HHMM offset that asRfc3339Output leaves. Older devices parse with outputFormat and
        // its RFC 822 'Z' offset instead.
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            super.parse(normalizeMillis(dateString.asRfc3339Output(), ","), defaultTimeZone)
        } else {
            parseInternal(outputFormat, normalizeMillis(dateString.asRfc3339Output(), ","), defaultTimeZone)
        }
        return when (result) {
            is Success -> Success(result.result.calendar(timeZone).time)
            is Failure -> result
        }
    }

    override fun parseOrNull(dateString: String?, timeZone: TimeZone): Date? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            super.parseOrNull(dateString?.asRfc3339Output()?.let { normalizeMillis(it, ",") }, defaultTimeZone)?.calendar(timeZone)?.time
        } else {
            // A null input stays null through the safe calls and reaches parseOrNullInternal as
            // null.
            val normalizedDateString = dateString?.asRfc3339Output()?.let { normalizeMillis(it, ",") }
            parseOrNullInternal(outputFormat, normalizedDateString, defaultTimeZone)?.calendar(timeZone)?.time
        }
    }
}
