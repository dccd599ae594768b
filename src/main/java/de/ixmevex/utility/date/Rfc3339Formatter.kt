package de.ixmevex.utility.date

import android.os.Build
import de.ixmevex.utility.extensions.calendar
import de.ixmevex.utility.result.Failure
import de.ixmevex.utility.result.Result
import de.ixmevex.utility.result.Success
import java.util.Date
import java.util.TimeZone

class Rfc3339Formatter : DateFormatter() {

    /**
     * 'XX' reads the ±HHMM offset that asRfc3339Output leaves (a single 'X' reads its hours only)
     * and also accepts a literal "Z" for UTC. outputFormat's 'Z' always writes a numeric offset
     * such as "+0100".
     */
    override val inputFormat: String = "yyyy-MM-dd'T'HH:mm:ssXX"

    override val outputFormat: String = "yyyy-MM-dd'T'HH:mm:ssZ"

    override val defaultTimeZone: TimeZone
        get() = DateFormatting.gmtTimeZone

    override fun parse(dateString: String, timeZone: TimeZone): Result<Date, FormatError> {
        // SimpleDateFormat lacks 'X' below API 24 (N), so that path parses with outputFormat. Both
        // paths pass the input through asRfc3339Output first.
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            super.parse(dateString.asRfc3339Output(), defaultTimeZone)
        } else {
            parseInternal(outputFormat, dateString.asRfc3339Output(), defaultTimeZone)
        }
        // The caller's timeZone only shapes the returned Date; parsing itself defaults to GMT.
        return when (result) {
            is Success -> Success(result.result.calendar(timeZone).time)
            is Failure -> result
        }
    }

    override fun parseOrNull(dateString: String?, timeZone: TimeZone): Date? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            super.parseOrNull(dateString?.asRfc3339Output(), defaultTimeZone)?.calendar(timeZone)?.time
        } else {
            parseOrNullInternal(outputFormat, dateString?.asRfc3339Output(), defaultTimeZone)?.calendar(timeZone)?.time
        }
    }
}
