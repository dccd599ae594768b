/*
 * Parses strings with the subclass's input pattern and formats dates with its output pattern, in a
 * time zone that defaults to defaultTimeZone. parse reports failures as a FormatError naming the
 * pattern tried, and parseOrNull turns those failures, and empty input, into null with a logged
 * warning.
 */
package de.ixmevex.utility.date

import de.ixmevex.logger.L
import de.ixmevex.utility.error.SDKError
import de.ixmevex.utility.extensions.MODULE_NAME
import de.ixmevex.utility.extensions.w
import de.ixmevex.utility.result.Failure
import de.ixmevex.utility.result.Result
import de.ixmevex.utility.result.Success
import java.util.Date
import java.util.TimeZone

abstract class DateFormatter {
  abstract val inputFormat: String
  abstract val outputFormat: String
  abstract val defaultTimeZone: TimeZone

  data class FormatError(val expectedFormat: String, val exception: Exception) : SDKError

  open fun parse(dateString: String, timeZone: TimeZone = defaultTimeZone): Result<Date, FormatError> =
    parseInternal(dateString = dateString, timeZone = timeZone)

  internal fun parseInternal(
    format: String = inputFormat, dateString: String, timeZone: TimeZone = defaultTimeZone
  ): Result<Date, FormatError> {
    // Any exception from building the formatter or from parsing becomes a Failure instead of
    // escaping.
    return try {
      val date = simpleDateFormatter(format, timeZone).parse(dateString)
      if (date != null) {
        Success(date)
      } else {
        // A null parse result is also reported as a failure, with its own exception.
        Failure(FormatError(format, IllegalStateException("$dateString could not be parsed.")))
      }
    } catch (e: Exception) {
      Failure(FormatError(format, e))
    }
  }

  open fun parseOrNull(dateString: String?, timeZone: TimeZone = defaultTimeZone): Date? =
    parseOrNullInternal(dateString = dateString, timeZone = timeZone)

  internal fun parseOrNullInternal(
    format: String = inputFormat, dateString: String?, timeZone: TimeZone = defaultTimeZone
  ): Date? {
    // Null and "" return null at once, and no warning is logged for them.
    if (dateString.isNullOrEmpty()) return null
    var date: Date? = null
    parseInternal(format, dateString = dateString, timeZone = timeZone).also { result ->
      when (result) {
        is Success -> date = result.result
        is Failure -> L.w(MODULE_NAME, result) {
          "parseOrNull(): Failed to parse date from $dateString."
        }
      }
    }
    return date
  }

  /**
   * No error handling here: whatever the formatter throws reaches the caller.
   */
  open fun format(date: Date, timeZone: TimeZone = defaultTimeZone): String =
    simpleDateFormatter(outputFormat, timeZone).format(date)
}
