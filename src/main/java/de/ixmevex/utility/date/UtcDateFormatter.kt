/*
 * Parses UTC timestamps with whole seconds and a literal trailing Z. Both parse paths hand the
 * base class the UTC zone, then pass the parsed date through calendar with the caller's zone and
 * return that calendar's time.
 */
package de.ixmevex.utility.date

import de.ixmevex.utility.extensions.calendar
import de.ixmevex.utility.result.Failure
import de.ixmevex.utility.result.Result
import de.ixmevex.utility.result.Success
import java.util.Date
import java.util.TimeZone

class UtcDateFormatter : DateFormatter() {
    private val format = "yyyy-MM-dd'T'HH:mm:ss'Z'"

    override val inputFormat: String
        get() = format

    override val outputFormat: String
        get() = inputFormat

    override val defaultTimeZone: TimeZone
        get() = DateFormatting.utcTimeZone

    override fun parse(dateString: String, timeZone: TimeZone): Result<Date, DateFormatter.FormatError> {
        // The Z in the pattern is quoted, so it is matched as literal text, not read as a zone.
        // UTC is therefore supplied here instead of the caller's zone.
        when (val result = super.parse(dateString, defaultTimeZone)) {
            is Failure -> return result
            is Success -> {
                val cal = result.result.calendar(timeZone)
                return Success(cal.time)
            }
        }
    }

    override fun parseOrNull(dateString: String?, timeZone: TimeZone): Date? {
        // If the base call returns null, the safe-call chain stops and calendar is never called.
        return super.parseOrNull(dateString, defaultTimeZone)?.calendar(timeZone)?.time
    }
}
