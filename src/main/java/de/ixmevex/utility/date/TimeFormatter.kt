/*
 * Base for time-of-day parsers and formatters whose subclasses supply only a pattern string. parse
 * builds a formatter for that pattern and zone, parses to a Date, reads it back through a Calendar
 * in the same zone and returns the resulting Time. Any exception or null along the way becomes a
 * Failure whose FormatError carries the pattern. parseOrNull and format both rely on the same
 * simpleDateFormatter helper.
 */
package de.ixmevex.utility.date

import de.ixmevex.logger.L
import de.ixmevex.utility.error.SDKError
import de.ixmevex.utility.extensions.MODULE_NAME
import de.ixmevex.utility.extensions.calendar
import de.ixmevex.utility.extensions.theTime
import de.ixmevex.utility.extensions.w
import de.ixmevex.utility.result.Failure
import de.ixmevex.utility.result.Result
import de.ixmevex.utility.result.Success
import java.util.TimeZone

abstract class TimeFormatter {
    abstract val format: String

    open fun parse(timeString: String, timeZone: TimeZone = TimeZone.getDefault()): Result<Time, FormatError> =
        try {
            val date = simpleDateFormatter(format, timeZone).parse(timeString)

            // A null from either the parser or the calendar conversion ends in the Failure branch
            // below instead of throwing.
            val parsedTime = date?.let { initialDate ->
                initialDate.calendar(timeZone)?.let { cal ->
                    cal.theTime
                }
            }

            if (parsedTime != null) {
                Success(parsedTime)
            } else {
                Failure(FormatError(format, IllegalStateException("$timeString could not be parsed.")))
            }
        } catch (exception: Exception) {
            Failure(FormatError(format, exception))
        }

    /**
     * Null or empty input returns null without calling parse or logging. Only real parse failures
     * are logged as warnings, with the Failure attached.
     */
    open fun parseOrNull(timeString: String?, timeZone: TimeZone = TimeZone.getDefault()): Time? =
        if (timeString.isNullOrEmpty()) {
            null
        } else {
            when (val result = parse(timeString, timeZone)) {
                is Success -> result.result
                is Failure -> {
                    L.w(MODULE_NAME, result) {
                        "parseOrNull(): Failed to parse time from $timeString."
                    }
                    null
                }
            }
        }

    /**
     * Time(10, 0, 0, UTC) rendered with a zone one hour ahead of UTC shows an 11:00 clock time,
     * because the instant is fixed by the Time's own zone via date().
     */
    open fun format(time: Time, timeZone: TimeZone = TimeZone.getDefault()): String =
        simpleDateFormatter(format, timeZone).format(time.date())

    data class FormatError(val expectedFormat: String, val exception: Exception) : SDKError
}
