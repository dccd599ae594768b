/*
 * Reads and writes UTC timestamps with a comma before the milliseconds and a literal Z suffix.
 * Each parse first passes the string through normalizeMillis with a comma and then always reads it
 * against GMT.
 */
package de.ixmevex.utility.date

import de.ixmevex.utility.extensions.calendar
import de.ixmevex.utility.result.Failure
import de.ixmevex.utility.result.Result
import de.ixmevex.utility.result.Success
import java.util.Date
import java.util.TimeZone

class Iso8601CommaMillisFormatter : DateFormatter() {

    override val inputFormat: String = "yyyy-MM-dd'T'HH:mm:ss,SSS'Z'"

    override val outputFormat: String
        get() = inputFormat

    override val defaultTimeZone: TimeZone
        get() = DateFormatting.gmtTimeZone

    override fun parse(dateString: String, timeZone: TimeZone): Result<Date, FormatError> {
        val normalizedDateString = normalizeMillis(dateString, ",")
        // The timeZone argument never changes how the text is read. It is used only to convert the
        // parsed Date through calendar, and a Failure is passed back unchanged.
        return when (val result = super.parse(normalizedDateString, defaultTimeZone)) {
            is Success -> Success(result.result.calendar(timeZone).time)
            is Failure -> result
        }
    }

    override fun parseOrNull(dateString: String?, timeZone: TimeZone): Date? {
        val normalizedDateString = dateString?.let { normalizeMillis(it, ",") }
        return super.parseOrNull(normalizedDateString, defaultTimeZone)?.calendar(timeZone)?.time
    }
}
