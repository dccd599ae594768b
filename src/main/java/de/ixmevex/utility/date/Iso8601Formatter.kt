package de.ixmevex.utility.date

import de.ixmevex.utility.extensions.calendar
import de.ixmevex.utility.result.Failure
import de.ixmevex.utility.result.Result
import de.ixmevex.utility.result.Success
import java.util.Date
import java.util.TimeZone

/**
 * This class provides functionality to parse ISO8601 date strings in UTC,
 * with milliseconds (dot as millisecond separator).
 *
 * The purpose is parsing and also formatting timestamps like the following: "2011-10-06T15:58:35.952Z"
 */
class Iso8601Formatter : DateFormatter() {

    /**
     * The trailing 'Z' is matched literally, never read as an offset, so every string is taken as
     * GMT.
     */
    override val inputFormat: String = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

    override val outputFormat: String
        get() = inputFormat

    override val defaultTimeZone: TimeZone
        get() = DateFormatting.gmtTimeZone

    override fun parse(dateString: String, timeZone: TimeZone): Result<Date, FormatError> {
        // Normalization with "." runs before the fixed pattern sees the string. The caller's
        // timeZone is applied only after parsing, via calendar(timeZone).
        val normalizedDateString = normalizeMillis(dateString, ".")
        return when (val result = super.parse(normalizedDateString, defaultTimeZone)) {
            is Success -> Success(result.result.calendar(timeZone).time)
            is Failure -> result
        }
    }

    override fun parseOrNull(dateString: String?, timeZone: TimeZone): Date? {
        // Null input yields null without reaching the parser.
        val normalizedDateString = dateString?.let { normalizeMillis(it, ".") }
        return super.parseOrNull(normalizedDateString, defaultTimeZone)?.calendar(timeZone)?.time
    }
}
