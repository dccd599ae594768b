package de.ixmevex.utility.date

import de.ixmevex.utility.extensions.calendar
import de.ixmevex.utility.result.Failure
import de.ixmevex.utility.result.Result
import de.ixmevex.utility.result.Success
import java.util.Date
import java.util.TimeZone

/**
 * This class provides functionality to parse date strings in milliseconds.
 * It can also format dates as such strings. For a certain date, the same date string
 * will be accepted by [parse] and returned by [format].
 *
 * The purpose is parsing and also formatting timestamps like: 1635339453000
 */
class MillisDateFormatter : DateFormatter() {

    /**
     * This is not a date pattern. parse only reports it in FormatError.
     */
    override val inputFormat: String = "\\d"

    override val outputFormat: String = "\\d"

    private val utcTimeZone = DateFormatting.utcTimeZone

    override val defaultTimeZone: TimeZone
        get() = utcTimeZone

    /**
     * toLong rejects non-digits, blanks and values beyond the Long range with an exception, which
     * becomes a Failure. A leading minus is accepted and gives dates before 1970.
     */
    override fun parse(dateString: String, timeZone: TimeZone): Result<Date, FormatError> = try {
        Success(dateString.toLong().calendar(timeZone).time)
    } catch (e: Exception) {
        Failure(FormatError(inputFormat, e))
    }

    override fun parseOrNull(dateString: String?, timeZone: TimeZone) = dateString?.toLongOrNull()?.calendar(timeZone)?.time

    /**
     * Writes epoch milliseconds, e.g. 1635339453000, which parse reads back to the same instant.
     */
    override fun format(date: Date, timeZone: TimeZone) = date.calendar(timeZone).timeInMillis.toString()
}
