/*
 * Treats dates as Unix timestamps in whole seconds, with UTC as the default zone. Parsing reads a
 * decimal count of seconds, scales it to milliseconds and gets the Date through the calendar
 * extension in the given zone. Formatting converts back to seconds. The "\\d" patterns are never
 * used for parsing and only label the FormatError.
 */
package de.ixmevex.utility.date

import de.ixmevex.utility.extensions.calendar
import de.ixmevex.utility.result.Failure
import de.ixmevex.utility.result.Result
import de.ixmevex.utility.result.Success
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class UnixTimestampDateFormatter : DateFormatter() {
    override val inputFormat: String = "\\d"
    override val outputFormat: String = "\\d"
    override val defaultTimeZone: TimeZone = DateFormatting.utcTimeZone

    override fun parse(dateString: String, timeZone: TimeZone): Result<Date, FormatError> {
        var result: Result<Date, FormatError>
        try {
            // Non-numeric text makes toLong throw NumberFormatException, which becomes a Failure
            // below. TimeUnit.toMillis saturates at Long.MAX_VALUE instead of overflowing.
            val date = TimeUnit.SECONDS.toMillis(dateString.toLong())
                .calendar(timeZone)
                .time
            result = Success(date)
        } catch (exception: Exception) {
            result = Failure(FormatError(inputFormat, exception))
        }
        return result
    }

    /**
     * Unlike parse, null or non-numeric input simply yields null, with no error value and no
     * logging.
     */
    override fun parseOrNull(dateString: String?, timeZone: TimeZone): Date? =
        dateString?.toLongOrNull()?.let {
            TimeUnit.SECONDS.toMillis(it).calendar(timeZone).time
        }

    /**
     * Milliseconds are dropped by truncation: 1_700_000_000_999 ms formats as "1700000000", and
     * -1500 ms as "-1".
     */
    override fun format(date: Date, timeZone: TimeZone): String =
        TimeUnit.MILLISECONDS.toSeconds(date.calendar(timeZone).timeInMillis).toString()
}
