/*
 * Supplies one shared instance of each date formatter style through read-only properties, plus
 * string helpers for fractional seconds and UTC offsets. Each formatter is created on first access
 * and then reused. The helpers build a root-locale SimpleDateFormat bound to a time zone. They
 * also pad or cut the fraction after a given separator to exactly three digits, inserting one
 * before the offset when none exists. Finally, they rewrite 'Z', 'hh:mm' and bare-hour offsets
 * into the four-digit form, such as +0000 or -0700.
 */
package de.ixmevex.utility.date

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object DateFormatting {

    /**
     * Kotlin's default lazy is synchronized, so each formatter is constructed at most once even if
     * several threads touch it first at the same time. The public getters below only hand back
     * these cached instances.
     */
    private val millisFormatter by lazy { MillisDateFormatter() }
    private val unixTimestampFormatter by lazy { UnixTimestampDateFormatter() }
    private val dateFormatter by lazy { SimpleDateFormatter() }
    private val dateTimeFormatter by lazy { DateTimeFormatter() }
    private val dateTimeSecondsFormatter by lazy { DateTimeSecondsFormatter() }
    private val shortDateFormatter by lazy { ShortDateFormatter() }
    private val shortDateTimeFormatter by lazy { ShortDateTimeFormatter() }
    private val shortDateTimeSecondsFormatter by lazy { ShortDateTimeSecondsFormatter() }
    private val utcFormatter by lazy { UtcDateFormatter() }
    private val utcWithoutSecondsFormatter by lazy { UtcWithoutSecondsDateFormatter() }
    private val iso8601Formatter by lazy { Iso8601Formatter() }
    private val iso8601CommaMillisFormatter by lazy { Iso8601CommaMillisFormatter() }
    private val rfc3339Formatter by lazy { Rfc3339Formatter() }
    private val rfc3339CommaMillisFormatter by lazy { Rfc3339CommaMillisFormatter() }
    private val rfc3339ColonOffsetFormatter by lazy { Rfc3339ColonOffsetFormatter() }
    private val rfc3339MillisColonOffsetFormatter by lazy { Rfc3339MillisColonOffsetFormatter() }
    private val rfc3339MillisFormatter by lazy { Rfc3339MillisFormatter() }

    /**
     * Evaluated on every access rather than cached, calling TimeZone.getTimeZone each time.
     */
    val gmtTimeZone: TimeZone
        get() = TimeZone.getTimeZone("GMT")

    val utcTimeZone: TimeZone
        get() = TimeZone.getTimeZone("UTC")

    val date: DateFormatter
        get() = dateFormatter

    val dateTime: DateFormatter
        get() = dateTimeFormatter

    val dateTimeSeconds: DateFormatter
        get() = dateTimeSecondsFormatter

    val iso8601: DateFormatter
        get() = iso8601Formatter

    val iso8601CommaMillis: DateFormatter
        get() = iso8601CommaMillisFormatter

    val millis: DateFormatter
        get() = millisFormatter

    val rfc3339: DateFormatter
        get() = rfc3339Formatter

    val rfc3339CommaMillis: DateFormatter
        get() = rfc3339CommaMillisFormatter

    val rfc3339ColonOffset: DateFormatter
        get() = rfc3339ColonOffsetFormatter

    val rfc3339MillisColonOffset: DateFormatter
        get() = rfc3339MillisColonOffsetFormatter

    val rfc3339Millis: DateFormatter
        get() = rfc3339MillisFormatter

    val shortDate: DateFormatter
        get() = shortDateFormatter

    val shortDateTime: DateFormatter
        get() = shortDateTimeFormatter

    val shortDateTimeSeconds: DateFormatter
        get() = shortDateTimeSecondsFormatter

    val unixTimestamp: DateFormatter
        get() = unixTimestampFormatter

    val utc: DateFormatter
        get() = utcFormatter

    val utcWithoutSeconds: DateFormatter
        get() = utcWithoutSecondsFormatter
}

/**
 * Returns a fresh SimpleDateFormat per call, so callers never share one, since SimpleDateFormat is
 * not thread-safe. Locale.ROOT keeps month names and digits independent of the default locale.
 */
fun simpleDateFormatter(format: String, timeZone: TimeZone): SimpleDateFormat {
    val formatter = SimpleDateFormat(format, Locale.ROOT)
    formatter.setTimeZone(timeZone)
    return formatter
}

/**
 * On the JVM the extension below also compiles to a static normalizeMillis(String, String), so
 * this wrapper needs a different JVM name to avoid a signature clash.
 */
@JvmName("normalizeMillisOf")
fun normalizeMillis(dateString: String, millisSeparator: String): String = dateString.normalizeMillis(millisSeparator)

fun String.normalizeMillis(millisSeparator: String): String {
    // Matches the separator followed by any number of digits
    val fractionPattern = "\\" + millisSeparator + "[0-9]*"
    // The leading backslash escapes the separator so that "." or "," is matched literally. With
    // zero digits, the separator alone still matches.
    val fractionRegex = Regex(fractionPattern)
    val fractionResult = fractionRegex.find(this)

    return fractionResult?.let { match ->
        val fractionNumbers = match.value

        // The match includes the separator, so length 4 means separator plus three digits. For
        // example, ".5" is padded to ".500" and ".123456" is cut to ".123".
        val normalizedFractionNumbers = if (fractionNumbers.length == 4) {
            fractionNumbers
        } else if (fractionNumbers.length < 4) {
            // Append zeros until length is 4
            var numbers = fractionNumbers
            var i = fractionNumbers.length
            while (i < 4) {
                 numbers += "0"
                 i++
            }
            numbers
        } else {
            // Truncate to 4
            fractionNumbers.substring(0..3)
        }

        // Example: "2021-03-04T05:06:07.5+0100" with separator "." becomes
        // "2021-03-04T05:06:07.500+0100".
        replace(match.value, normalizedFractionNumbers)
    } ?: run {
        // No fraction seconds info. Insert the separator and "000" before the offset

        // Search for position
        val positionRegex = Regex("[Z|+]")
        // The insertion point is the first character matching the class. For example,
        // "2021-03-04T05:06:07Z" becomes "2021-03-04T05:06:07.000Z".
        val positionResult = positionRegex.find(this)

        // If no offset marker is found either, this yields null and the elvis below returns the
        // input unchanged.
        positionResult?.let { match ->
            val position = match.range.first

            // Insert
            StringBuilder(this).insert(position, millisSeparator + "000").toString()
        }
    } ?: this // Return self if could not find data
}

/**
 * The else branch declares a second regex that reuses the outer name, hence the suppression.
 */
@Suppress("NAME_SHADOWING")
fun String.asRfc3339Output(): String {
    var result = this

    // Zulu time is a special case!
    result = if (result.endsWith("Z")) {
        // replace swaps every 'Z' in the string, not only the last one. For "2021-03-04T05:06:07Z"
        // that is the trailing one, giving "2021-03-04T05:06:07+0000".
        result.replace("Z", "+0000")
    } else {
        // Remove : in offset
        val regex = Regex(".*[+,-][0,1][0-9][:][0-9][0-9]$")

        // Only a trailing offset of sign, two digits, colon and two digits is rewritten, e.g.
        // "+01:00" to "+0100". The first hour digit must be 0 or 1.
        if (regex.matches(result)) {
            // Because the regex anchors the offset at the end, the last colon is the one inside
            // it, and the time's own colons stay.
            val colonIndex = result.lastIndexOf(":")
            val beforeColon = result.substring(0, colonIndex)
            val afterColon = result.substring(colonIndex + 1)

            beforeColon + afterColon
        } else {
            // Rewrite offsets like -07 to -0700
            val regex = Regex(".*[+,-][0,1][0-9]$")

            // A bare hour offset gains "00", so "-07" becomes "-0700". Anything else, including
            // strings already in +HHMM form, is returned unchanged.
            if (regex.matches(result)) {
                result + "00"
            } else result
        }
    }

    return result
}
