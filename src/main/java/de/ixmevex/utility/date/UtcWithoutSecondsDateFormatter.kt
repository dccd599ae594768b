/*
 * Parses UTC timestamps that stop at minutes, with a literal Z. It follows the same flow as the
 * seconds variant: parse in UTC, then pass the date through calendar with the caller's zone.
 */
package de.ixmevex.utility.date

import de.ixmevex.utility.extensions.calendar
import de.ixmevex.utility.result.Failure
import de.ixmevex.utility.result.Result
import de.ixmevex.utility.result.Success
import java.util.Date
import java.util.TimeZone

class UtcWithoutSecondsDateFormatter : DateFormatter() {

    private val format = "yyyy-MM-dd'T'HH:mm'Z'"

    override val inputFormat: String
        get() = format

    override val outputFormat: String
        get() = inputFormat

    override val defaultTimeZone: TimeZone
        get() = DateFormatting.utcTimeZone

    override fun parse(dateString: String, timeZone: TimeZone): Result<Date, FormatError> {
        // A failure is returned unchanged; only a success is re-expressed through the caller's
        // zone.
        return when (val result = super.parse(dateString, defaultTimeZone)) {
            is Failure -> result
                    is Success -> Success(result.result.calendar(timeZone).time)
                }
            }

    override fun parseOrNull(dateString: String?, timeZone: TimeZone): Date? {
        return super.parseOrNull(dateString, defaultTimeZone)?.calendar(timeZone)?.time
    }
}
