/*
 * Wraps one java.util.Date and converts it to and from fixed text layouts, epoch milliseconds,
 * Calendar values and Android display strings. The date-layout parsers go through parseDate, which
 * builds a strict US-locale SimpleDateFormat in a chosen zone via createDateFormat and turns
 * ParseException into TimestampFormatException. Hour-minute inputs are first checked against
 * DateUtils regexes and parsed there, and numeric strings go through Long.parseLong. Each Optional
 * variant calls the same path but returns null instead of throwing and logs a warning on a parse
 * failure. RFC 3339 and ISO-8601-like inputs are reshaped by normalizeFractionalSeconds and
 * normalizeTimeZoneOffset before parsing, so the pattern letters of the running API level can read
 * them. Equality, hashing and ordering all use the wrapped Date.
 */
package de.ixmevex.legacyutility.util;

import android.content.Context;
import android.os.Build;

import de.ixmevex.logger.L;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings({"UnusedDeclaration", "unused"})
public class Timestamp implements Comparable<Timestamp>, Serializable {
    // The only instance field written to the stream is date, so this identifier covers just that
    // one field.
    private static final long serialVersionUID = 3718212490966531827L;

    //
    // constants
    //
    private static final String DATE_FIELD_NAME = "date";
    // Date-only layouts parse to midnight at the start of the day in the zone handed to parseDate,
    // so the resulting instant depends on that zone.
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm";
    private static final String DATE_TIME_SECONDS_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    // Compact layouts with no separators; SimpleDateFormat splits the abutting digit runs by the
    // field widths in the pattern, so yyyyMMddHHmm reads 4+2+2+2+2 digits.
    private static final String SHORT_DATE_FORMAT = "yyyyMMdd";
    private static final String SHORT_DATE_TIME_FORMAT = "yyyyMMddHHmm";
    private static final String SHORT_DATE_TIME_SECONDS_FORMAT = "yyyyMMddHHmmss";
    // The quoted 'Z' here and in the two ISO8601 layouts is matched and printed as literal text,
    // not read as an offset, which is why every parser and formatter using them sets the zone to
    // UTC itself.
    private static final String UTC_ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    // 'XX' parses 'Z' and ±HHMM (a single 'X' reads the offset's hours only); used only from API
    // level 24, on offsets normalized to ±HHMM, see fromRfc3339String.
    private static final String RFC3339_OFFSET_X_FORMAT = "yyyy-MM-dd'T'HH:mm:ssXX";
    // The 'Z' letter prints the offset as ±HHMM, for example +0100, which toRfc3339ColonString
    // relies on when it inserts a colon two characters from the end.
    private static final String RFC3339_OFFSET_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
    // SSS is read as a count of milliseconds, not as a decimal fraction, so ".5" would mean 5 ms;
    // normalizeFractionalSeconds pads or trims the fraction to three digits first to make ".5"
    // into ".500".
    private static final String RFC3339_MILLIS_OFFSET_X_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSXX";
    private static final String RFC3339_MILLIS_OFFSET_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    private static final String ISO8601_MILLIS_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    // Same as ISO8601_MILLIS_FORMAT but with a comma before the milliseconds; no normalization is
    // applied to it, so its fraction is parsed as written.
    private static final String ISO8601_COMMA_MILLIS_FORMAT = "yyyy-MM-dd'T'HH:mm:ss,SSS'Z'";
    // Both hour layouts are used only for output, in getShortTime, getShortTimeUtc and
    // getShortTimeWithSecondsUtc.
    private static final String HOUR_MINUTE_FORMAT = "HH:mm";
    private static final String HOUR_MINUTE_SECOND_FORMAT = "HH:mm:ss";
    // Both offset regexes are used with String.matches, which must match the whole string, so the
    // leading .* means only the tail counts: here a sign, two hour digits starting with 0 or 1, a
    // colon and two minute digits, as in a string ending "+05:30".
    private static final String OFFSET_WITH_COLON_PATTERN = ".*[+,-][0,1][0-9][:][0-9][0-9]$";
    private static final String OFFSET_PATTERN = ".*[+,-][0,1][0-9]$";
    // Prefixed to the separator in normalizeFractionalSeconds so the separator is matched
    // literally; with '.' the regex becomes \.[0-9]* rather than "any character".
    private static final char BACKSLASH_CHAR = '\\';

    //
    // private member variables
    //

    private final Date date;

    //
    // constructor
    //

    private Timestamp(final Date date) {
        // The constructor is private, so instances come only from the static factories; each of
        // them passes a non-null Date, so the other methods dereference date without checking.
        this.date = date;
    }

    //
    // public static methods
    //

    /**
     * Corrects broken RFC3339 String, by removing the colon or adding missing minutes in the timeZone designator
     *
     * @param dateString raw dateString in RFC3339 format
     * @return fixed dateString
     */
    static String normalizeTimeZoneOffset(final String dateString) {
        // Rewrites the offset into the ±HHMM form that the 'Z' pattern letter parses on older
        // Android and 'XX' from API level 24. A string ending in "+01:00" becomes "+0100", one ending in "+01" becomes
        // "+0100"; a 'Z' suffix, an offset already in ±HHMM form and blank input are returned
        // unchanged.
        String normalizedDateString = dateString;
        if (!StringUtil.isBlank(normalizedDateString)) {
            if (normalizedDateString.matches(OFFSET_WITH_COLON_PATTERN)) {
                // OFFSET_WITH_COLON_PATTERN guarantees the string ends in a colon and two digits,
                // so the last colon is the offset's and not one between hours, minutes and
                // seconds; "...T10:00:00+05:30" becomes "...T10:00:00+0530".
                int colonOffset = normalizedDateString.lastIndexOf(":");
                normalizedDateString = normalizedDateString.substring(0, colonOffset) + normalizedDateString.substring(colonOffset + 1);
            } else if (normalizedDateString.matches(OFFSET_PATTERN)) {
                // Reached only when there is no colon offset; a string already ending in ±HHMM has
                // four digits after the sign, so it fails OFFSET_PATTERN and never gets a second
                // pair of zeros.
                normalizedDateString += "00";
            }
        }
        return normalizedDateString;
    }

    // Shared body of the date-layout Optional variants: blank input returns null without parsing,
    // and a TimestampFormatException is logged as a warning and swallowed, so callers see null for
    // both.
    private static Timestamp parseDateOptional(final String format, final TimeZone timeZone, final String dateString) {
        Timestamp timestamp = null;
        if (!StringUtil.isBlank(dateString)) {
            try {
                // The same strict parse as the throwing variants, with the same format and zone.
                timestamp = parseDate(format, timeZone, dateString);
            } catch (final TimestampFormatException e) {
                L.w(Module.MODULE_NAME, e, new L.Message() {
                    @Override public String onPrintMessage() {
                        return "fromHourMinuteSecondStringOptional(): Unable to parse " + dateString + " with format " + format;
                    }
                });
            }
        }
        return timestamp;
    }

    // Uses the wall clock, so the value jumps if the device time is changed.
    public static Timestamp createFromNow() {
        return new Timestamp(new Date(System.currentTimeMillis()));
    }

    // Takes milliseconds since the epoch in UTC; negative values give instants before the epoch.
    public static Timestamp from(final long millis) {
        return new Timestamp(new Date(millis));
    }

    public static Timestamp from(final Long timeMillis) {
        // A null Long gives a null Timestamp instead of the NullPointerException that unboxing
        // would raise.
        return timeMillis != null ? from(timeMillis.longValue()) : null;
    }

    /**
     * @param dateString a string converted by toDateString()
     * @see #toDateString()
     */
    public static Timestamp fromDateString(final String dateString) throws TimestampFormatException {
        // parseDate already returns a Timestamp, and from(Timestamp) copies its millis into a
        // second instance. With the device zone at UTC+2, a parsed day starts at 22:00 UTC on the
        // previous day.
        return Timestamp.from(parseDate(DATE_FORMAT, TimeZone.getDefault(), dateString));
    }

    /**
     * @see #fromDateString(String)
     */
    public static Timestamp fromDateStringOptional(final String dateString) {
        return parseDateOptional(DATE_FORMAT, TimeZone.getDefault(), dateString);
    }

    public static Timestamp fromDateTimeString(final String dateString) throws TimestampFormatException {

        // Minute precision in the device zone; seconds and milliseconds of the result are zero.
        return from(parseDate(DATE_TIME_FORMAT, TimeZone.getDefault(), dateString));
    }

    public static Timestamp fromDateTimeStringOptional(final String dateString) {
        return parseDateOptional(DATE_TIME_FORMAT, TimeZone.getDefault(), dateString);
    }

    public static Timestamp fromDateTimeUtcString(final String dateString) throws TimestampFormatException {

        // The same text as fromDateTimeString read as UTC: "...T12:00" is 12:00 UTC here but 10:00
        // UTC on a device at UTC+2 there.
        return from(parseDate(DATE_TIME_FORMAT, TimeZone.getTimeZone("UTC"), dateString));
    }

    public static Timestamp fromDateTimeUtcStringOptional(final String dateString) {
        return parseDateOptional(DATE_TIME_FORMAT, TimeZone.getTimeZone("UTC"), dateString);
    }

    public static Timestamp fromDateTimeWithSecondsString(final String dateString) throws TimestampFormatException {

        // Requires seconds, read in the device zone; the strict parser rejects a value such as 60
        // seconds.
        return from(parseDate(DATE_TIME_SECONDS_FORMAT, TimeZone.getDefault(), dateString));
    }

    public static Timestamp fromDateTimeWithSecondsStringOptional(final String dateString) {
        return parseDateOptional(DATE_TIME_SECONDS_FORMAT, TimeZone.getDefault(), dateString);
    }

    public static Timestamp fromDateTimeWithSecondsUtcString(final String dateString) throws TimestampFormatException {

        // UTC reading of the seconds layout; toDateTimeSecondsUtcString writes the same layout
        // back.
        return from(parseDate(DATE_TIME_SECONDS_FORMAT, TimeZone.getTimeZone("UTC"), dateString));
    }

    public static Timestamp fromDateTimeWithSecondsUtcStringOptional(final String dateString) {
        return parseDateOptional(DATE_TIME_SECONDS_FORMAT, TimeZone.getTimeZone("UTC"), dateString);
    }

    public static Timestamp fromDateUtcString(final String dateString) throws TimestampFormatException {
        // Midnight UTC of the given day, independent of the device zone; toDateUtcString produces
        // the matching text.
        return from(parseDate(DATE_FORMAT, TimeZone.getTimeZone("UTC"), dateString));
    }

    public static Timestamp fromDateUtcStringOptional(final String dateString) {
        return parseDateOptional(DATE_FORMAT, TimeZone.getTimeZone("UTC"), dateString);
    }

    public static Timestamp fromHourMinuteAmPmString(final String timeString) throws TimestampFormatException {
        // The regex check runs before DateUtils parses, so malformed text is reported with the
        // regex source as the expected format. A null string throws NullPointerException from
        // Pattern.matcher instead of this exception.
        if (!DateUtils.TIME_12_HH_MM_A_PATTERN.matcher(timeString).matches()) {
            final String expectedFormat = DateUtils.TIME_12_HH_MM_A_PATTERN.pattern();
            throw new TimestampFormatException(expectedFormat, timeString);
        }
        // Which day the parsed time falls on is decided by DateUtils.parseHourMinuteAmPmTime; this
        // method only wraps its result.
        return from(DateUtils.parseHourMinuteAmPmTime(timeString, false));
    }

    // Blank input returns null without the regex check; a string that fails the check or the parse
    // is logged and also gives null.
    public static Timestamp fromHourMinuteAmPmStringOptional(final String hourMinuteString) {
        Timestamp timestamp = null;
        if (!StringUtil.isBlank(hourMinuteString)) {
            try {
                timestamp = fromHourMinuteAmPmString(hourMinuteString);
            } catch (final TimestampFormatException e) {
                L.w(Module.MODULE_NAME, e, new L.Message() {
                    @Override public String onPrintMessage() {
                        return "fromHourMinuteSecondStringOptional(): Unable to parse " + hourMinuteString + " with format " + DateUtils.TIME_12_HH_MM_A_PATTERN.pattern();
                    }
                });
            }
        }
        return timestamp;
    }

    public static Timestamp fromHourMinuteAmPmUtcString(final String timeString) throws TimestampFormatException {
        // Same regex gate as fromHourMinuteAmPmString, followed by the UTC variant of the
        // DateUtils parser.
        if (!DateUtils.TIME_12_HH_MM_A_PATTERN.matcher(timeString).matches()) {
            final String expectedFormat = DateUtils.TIME_12_HH_MM_A_PATTERN.pattern();
            throw new TimestampFormatException(expectedFormat, timeString);
        }
        return from(DateUtils.parseHourMinuteAmPmUtcTime(timeString, false));
    }

    public static Timestamp fromHourMinuteAmPmUtcStringOptional(final String hourMinuteString) {
        Timestamp timestamp = null;
        if (!StringUtil.isBlank(hourMinuteString)) {
            try {
                timestamp = fromHourMinuteAmPmUtcString(hourMinuteString);
            } catch (final TimestampFormatException e) {
                L.w(Module.MODULE_NAME, e, new L.Message() {
                    @Override public String onPrintMessage() {
                        return "fromHourMinuteSecondStringOptional(): Unable to parse " + hourMinuteString + " with format " + DateUtils.TIME_12_HH_MM_A_PATTERN.pattern();
                    }
                });
            }
        }
        return timestamp;
    }

    public static Timestamp fromHourMinuteSecondAmPmString(final String timeString) throws TimestampFormatException {
        // Same gate-then-parse shape as the minute variants, but the 12-hour pattern includes
        // seconds.
        if (!DateUtils.TIME_12_HH_MM_SS_A_PATTERN.matcher(timeString).matches()) {
            final String expectedFormat = DateUtils.TIME_12_HH_MM_SS_A_PATTERN.pattern();
            throw new TimestampFormatException(expectedFormat, timeString);
        }
        return from(DateUtils.parseHourMinuteSecondAmPmTime(timeString, false));
    }

    public static Timestamp fromHourMinuteSecondAmPmStringOptional(final String hourMinuteString) {
        Timestamp timestamp = null;
        if (!StringUtil.isBlank(hourMinuteString)) {
            try {
                timestamp = fromHourMinuteSecondAmPmString(hourMinuteString);
            } catch (final TimestampFormatException e) {
                L.w(Module.MODULE_NAME, e, new L.Message() {
                    @Override public String onPrintMessage() {
                        return "fromHourMinuteSecondStringOptional(): Unable to parse " + hourMinuteString + " with format " + DateUtils.TIME_12_HH_MM_SS_A_PATTERN.pattern();
                    }
                });
            }
        }
        return timestamp;
    }

    public static Timestamp fromHourMinuteSecondAmPmUtcString(final String timeString) throws TimestampFormatException {
        // 12-hour time with seconds, read by the UTC DateUtils parser after the regex check.
        if (!DateUtils.TIME_12_HH_MM_SS_A_PATTERN.matcher(timeString).matches()) {
            final String expectedFormat = DateUtils.TIME_12_HH_MM_SS_A_PATTERN.pattern();
            throw new TimestampFormatException(expectedFormat, timeString);
        }
        return from(DateUtils.parseHourMinuteSecondAmPmUtcTime(timeString, false));
    }

    public static Timestamp fromHourMinuteSecondAmPmUtcStringOptional(final String hourMinuteString) {
        Timestamp timestamp = null;
        if (!StringUtil.isBlank(hourMinuteString)) {
            try {
                timestamp = fromHourMinuteSecondAmPmUtcString(hourMinuteString);
            } catch (final TimestampFormatException e) {
                L.w(Module.MODULE_NAME, e, new L.Message() {
                    @Override public String onPrintMessage() {
                        return "fromHourMinuteSecondStringOptional(): Unable to parse " + hourMinuteString + " with format " + DateUtils.TIME_12_HH_MM_SS_A_PATTERN.pattern();
                    }
                });
            }
        }
        return timestamp;
    }

    public static Timestamp fromHourMinuteSecondString(final String timeString) throws TimestampFormatException {
        // 24-hour time with seconds; the regex check fails fast before DateUtils parses.
        if (!DateUtils.TIME_24_HH_MM_SS_PATTERN.matcher(timeString).matches()) {
            final String expectedFormat = DateUtils.TIME_24_HH_MM_SS_PATTERN.pattern();
            throw new TimestampFormatException(expectedFormat, timeString);
        }
        return from(DateUtils.parseHourMinuteSecondTime(timeString, false));
    }

    public static Timestamp fromHourMinuteSecondStringOptional(final String hourMinuteString) {
        Timestamp timestamp = null;
        if (!StringUtil.isBlank(hourMinuteString)) {
            try {
                timestamp = fromHourMinuteSecondString(hourMinuteString);
            } catch (final TimestampFormatException e) {
                L.w(Module.MODULE_NAME, e, new L.Message() {
                    @Override public String onPrintMessage() {
                        return "fromHourMinuteSecondStringOptional(): Unable to parse " + hourMinuteString + " with format " + DateUtils.TIME_24_HH_MM_SS_PATTERN.pattern();
                    }
                });
            }
        }
        return timestamp;
    }

    public static Timestamp fromHourMinuteSecondUtcString(final String timeString) throws TimestampFormatException {
        // UTC reading of a 24-hour time with seconds; the regex check comes first.
        if (!DateUtils.TIME_24_HH_MM_SS_PATTERN.matcher(timeString).matches()) {
            final String expectedFormat = DateUtils.TIME_24_HH_MM_SS_PATTERN.pattern();
            throw new TimestampFormatException(expectedFormat, timeString);
        }
        return from(DateUtils.parseHourMinuteSecondUtcTime(timeString, false));
    }

    public static Timestamp fromHourMinuteSecondUtcStringOptional(final String hourMinuteString) {
        Timestamp timestamp = null;
        if (!StringUtil.isBlank(hourMinuteString)) {
            try {
                timestamp = fromHourMinuteSecondUtcString(hourMinuteString);
            } catch (final TimestampFormatException e) {
                L.w(Module.MODULE_NAME, e, new L.Message() {
                    @Override public String onPrintMessage() {
                        return "fromHourMinuteSecondStringOptional(): Unable to parse " + hourMinuteString + " with format " + DateUtils.TIME_24_HH_MM_SS_PATTERN.pattern();
                    }
                });
            }
        }
        return timestamp;
    }

    public static Timestamp fromHourMinuteString(final String timeString) throws TimestampFormatException {

        // 24-hour hours and minutes; the regex source becomes the exception's expected format on
        // mismatch.
        if (!DateUtils.TIME_24_HH_MM_PATTERN.matcher(timeString).matches()) {
            final String expectedFormat = DateUtils.TIME_24_HH_MM_PATTERN.pattern();
            throw new TimestampFormatException(expectedFormat, timeString);
        }
        return from(DateUtils.parseHourMinuteTime(timeString, false));
    }

    public static Timestamp fromHourMinuteStringOptional(final String hourMinuteString) {
        Timestamp timestamp = null;
        if (!StringUtil.isBlank(hourMinuteString)) {
            try {
                timestamp = fromHourMinuteString(hourMinuteString);
            } catch (final TimestampFormatException e) {
                L.w(Module.MODULE_NAME, e, new L.Message() {
                    @Override public String onPrintMessage() {
                        return "fromHourMinuteStringOptional(): Unable to parse " + hourMinuteString + " with format " + DateUtils.TIME_24_HH_MM_PATTERN.pattern();
                    }
                });
            }
        }
        return timestamp;
    }

    public static Timestamp fromHourMinuteUtcString(final String timeString) throws TimestampFormatException {
        // Same regex as fromHourMinuteString, with the UTC DateUtils parser.
        if (!DateUtils.TIME_24_HH_MM_PATTERN.matcher(timeString).matches()) {
            final String expectedFormat = DateUtils.TIME_24_HH_MM_PATTERN.pattern();
            throw new TimestampFormatException(expectedFormat, timeString);
        }
        return from(DateUtils.parseHourMinuteUtcTime(timeString, false));
    }

    public static Timestamp fromHourMinuteUtcStringOptional(final String hourMinuteString) {
        Timestamp timestamp = null;
        if (!StringUtil.isBlank(hourMinuteString)) {
            try {
                timestamp = fromHourMinuteUtcString(hourMinuteString);
            } catch (final TimestampFormatException e) {
                L.w(Module.MODULE_NAME, e, new L.Message() {
                    @Override public String onPrintMessage() {
                        return "fromHourMinuteUtcStringOptional(): Unable to parse " + hourMinuteString + " with format " + DateUtils.TIME_24_HH_MM_PATTERN.pattern();
                    }
                });
            }
        }
        return timestamp;
    }

    public static Timestamp fromIso8601CommaMillisSeparatorString(final String dateString) throws TimestampFormatException {
        // No fraction normalization here: ",5Z" is read as 5 ms, not 500.
        return from(parseDate(ISO8601_COMMA_MILLIS_FORMAT, TimeZone.getTimeZone("UTC"), dateString));
    }

    public static Timestamp fromIso8601CommaMillisSeparatorStringOptional(final String dateString) {
        return parseDateOptional(ISO8601_COMMA_MILLIS_FORMAT, TimeZone.getTimeZone("UTC"), dateString);
    }

    public static Timestamp fromIso8601LikeString(String dateString) throws TimestampFormatException {
        // normalize milliseconds
        final String normalizedDateString = normalizeFractionalSeconds(dateString, '.');
        // The literal 'Z' in the layout means the text must still end in "Z" after normalization;
        // its zone is set to UTC by hand.
        return from(parseDate(ISO8601_MILLIS_FORMAT, TimeZone.getTimeZone("UTC"), normalizedDateString));
    }

    public static Timestamp fromIso8601LikeStringOptional(String dateString) {
        String normalizedFractionalSeconds = null;
        // Normalization runs only for non-null input because Pattern.matcher throws on null; a
        // null string then reaches parseDateOptional and returns null.
        if (dateString != null) {
            normalizedFractionalSeconds = normalizeFractionalSeconds(dateString, '.');
        }
        return parseDateOptional(ISO8601_MILLIS_FORMAT, TimeZone.getTimeZone("UTC"), normalizedFractionalSeconds);
    }

    /**
     * @param dateString UTC date String
     * @see #toIso8601String()
     */
    public static Timestamp fromIso8601String(final String dateString) throws TimestampFormatException {

        // Strict counterpart of toIso8601String: exactly three fraction digits expected and no
        // normalization, so it round-trips that method's output.
        return from(parseDate(ISO8601_MILLIS_FORMAT, TimeZone.getTimeZone("UTC"), dateString));
    }

    public static Timestamp fromIso8601StringOptional(final String dateString) {
        return parseDateOptional(ISO8601_MILLIS_FORMAT, TimeZone.getTimeZone("UTC"), dateString);
    }

    public static Timestamp fromNumericString(final String string) throws TimestampFormatException {
        try {
            // Long.parseLong accepts a leading sign, so "-1000" is one second before the epoch;
            // null, empty text, non-digits and values beyond the long range all raise
            // NumberFormatException.
            return from(Long.parseLong(string));
        } catch (final NumberFormatException e) {
            // The expected format is reported as the regex \d+ even though a leading sign is
            // accepted.
            throw new TimestampFormatException("\\d+", string);
        }
    }

    public static Timestamp fromNumericStringOptional(final String numericString) {
        Timestamp timestamp = null;
        // Blank text returns null without parsing; unparsable text is logged and also gives null.
        if (!StringUtil.isBlank(numericString)) {
            try {
                timestamp = fromNumericString(numericString);
            } catch (final TimestampFormatException e) {
                L.w(Module.MODULE_NAME, e, new L.Message() {
                    @Override public String onPrintMessage() {
                        return "fromNumericStringOptional(): Unable to parse " + numericString + " as long.";
                    }
                });
            }
        }
        return timestamp;
    }

    public static Timestamp fromRfc3339LikeString(String dateString) throws TimestampFormatException {
        // Fraction normalization runs before offset normalization in fromRfc3339WithMillisString:
        // "...T10:00:00.5+01:00" becomes "...T10:00:00.500+01:00" and then "...+0100", giving 500
        // ms at UTC+1.
        dateString = normalizeFractionalSeconds(dateString, '.');
        return fromRfc3339WithMillisString(dateString);
    }

    public static Timestamp fromRfc3339LikeStringOptional(String dateString) {
        String normalizedFractionalSeconds = null;
        if (dateString != null) {
            // Guarded for the same reason as fromIso8601LikeStringOptional: the regex matcher
            // cannot take null.
            normalizedFractionalSeconds = normalizeFractionalSeconds(dateString, '.');
        }
        return fromRfc3339WithMillisStringOptional(normalizedFractionalSeconds);
    }

    /**
     * Parses dateStrings in format
     * <ln>'yyyy-MM-dd'T'HH:mm:ss'Z'</ln><ln>'yyyy-MM-dd'T'HH:mm:ss+00:00'</ln><ln>'yyyy-MM-dd'T'HH:mm:ss+0000'</ln><ln>'yyyy-MM-dd'T'HH:mm:ss+00'</ln>
     *
     * @param dateString RFC3339 formatted String
     * @return the corresponding Timestamp Object
     */
    public static Timestamp fromRfc3339String(final String dateString) throws TimestampFormatException {
        Timestamp timestamp;
        // The offset is first rewritten to ±HHMM. From API level 24 (Build.VERSION_CODES.N)
        // SimpleDateFormat accepts the 'X' letter, whose 'XX' parses 'Z' and ±HHMM. Older versions
        // only have 'Z'. The GMT zone on the format is overridden by the offset parsed from the
        // string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            timestamp = from(parseDate(RFC3339_OFFSET_X_FORMAT, TimeZone.getTimeZone("GMT"), normalizeTimeZoneOffset(dateString)));
        } else {
            // normalize above formats to format 'yyyy-MM-dd'T'HH:mm:ssZ'
            final String normalizedDateString = normalizeTimeZoneOffset(dateString);
            timestamp = from(parseDate(RFC3339_OFFSET_FORMAT, TimeZone.getTimeZone("GMT"), normalizedDateString));
        }

        return timestamp;
    }

    public static Timestamp fromRfc3339StringOptional(final String dateString) {
        Timestamp timestamp;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Blank strings pass through normalizeTimeZoneOffset unchanged, and parseDateOptional
            // then returns null for them without parsing.
            timestamp = parseDateOptional(RFC3339_OFFSET_X_FORMAT, TimeZone.getTimeZone("GMT"), normalizeTimeZoneOffset(dateString));
        } else {
            final String normalizedDateString = normalizeTimeZoneOffset(dateString);
            timestamp = parseDateOptional(RFC3339_OFFSET_FORMAT, TimeZone.getTimeZone("GMT"), normalizedDateString);
        }
        return timestamp;
    }

    public static Timestamp fromRfc3339WithMillisString(final String dateString) throws TimestampFormatException {
        Timestamp timestamp;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Called directly, ".5" is read as 5 ms; fromRfc3339LikeString pads the fraction to
            // three digits before it reaches this point.
            timestamp = from(parseDate(RFC3339_MILLIS_OFFSET_X_FORMAT, TimeZone.getTimeZone("GMT"), normalizeTimeZoneOffset(dateString)));
        } else {
            // normalize the time zone offset to format 'yyyy-MM-dd'T'HH:mm:ss.SSSZ'
            final String normalizedDateString = normalizeTimeZoneOffset(dateString);
            timestamp = from(parseDate(RFC3339_MILLIS_OFFSET_FORMAT, TimeZone.getTimeZone("GMT"), normalizedDateString));
        }
        return timestamp;
    }

    public static Timestamp fromRfc3339WithMillisStringOptional(final String dateString) {
        Timestamp timestamp;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Same version split as fromRfc3339WithMillisString, returning null instead of
            // throwing.
            timestamp = parseDateOptional(RFC3339_MILLIS_OFFSET_X_FORMAT, TimeZone.getTimeZone("GMT"), normalizeTimeZoneOffset(dateString));
        } else {
            final String normalizedDateString = normalizeTimeZoneOffset(dateString);
            timestamp = parseDateOptional(RFC3339_MILLIS_OFFSET_FORMAT, TimeZone.getTimeZone("GMT"), normalizedDateString);
        }
        return timestamp;
    }

    public static Timestamp fromShortDateString(final String dateString) throws TimestampFormatException {

        // Eight digits read as local midnight of that day in the device zone.
        return from(parseDate(SHORT_DATE_FORMAT, TimeZone.getDefault(), dateString));
    }

    public static Timestamp fromShortDateStringOptional(final String dateString) {
        return parseDateOptional(SHORT_DATE_FORMAT, TimeZone.getDefault(), dateString);
    }

    public static Timestamp fromShortDateTimeString(final String dateString) throws TimestampFormatException {
        // Twelve digits, read to the minute in the device zone.
        return from(parseDate(SHORT_DATE_TIME_FORMAT, TimeZone.getDefault(), dateString));
    }

    public static Timestamp fromShortDateTimeStringOptional(final String dateString) {
        return parseDateOptional(SHORT_DATE_TIME_FORMAT, TimeZone.getDefault(), dateString);
    }

    public static Timestamp fromShortDateTimeUtcString(final String dateString) throws TimestampFormatException {

        // Same twelve digits as fromShortDateTimeString, taken as UTC.
        return from(parseDate(SHORT_DATE_TIME_FORMAT, TimeZone.getTimeZone("UTC"), dateString));
    }

    public static Timestamp fromShortDateTimeUtcStringOptional(final String dateString) {
        return parseDateOptional(SHORT_DATE_TIME_FORMAT, TimeZone.getTimeZone("UTC"), dateString);
    }

    public static Timestamp fromShortDateTimeWithSecondsString(final String dateString) throws TimestampFormatException {

        // Fourteen digits, down to the second, in the device zone.
        return from(parseDate(SHORT_DATE_TIME_SECONDS_FORMAT, TimeZone.getDefault(), dateString));
    }

    public static Timestamp fromShortDateTimeWithSecondsStringOptional(final String dateString) {
        return parseDateOptional(SHORT_DATE_TIME_SECONDS_FORMAT, TimeZone.getDefault(), dateString);
    }

    public static Timestamp fromShortDateTimeWithSecondsUtcString(final String dateString) throws TimestampFormatException {

        // Fourteen digits taken as UTC.
        return from(parseDate(SHORT_DATE_TIME_SECONDS_FORMAT, TimeZone.getTimeZone("UTC"), dateString));
    }

    public static Timestamp fromShortDateTimeWithSecondsUtcStringOptional(final String dateString) {
        return parseDateOptional(SHORT_DATE_TIME_SECONDS_FORMAT, TimeZone.getTimeZone("UTC"), dateString);
    }

    public static Timestamp fromShortDateUtcString(final String dateString) throws TimestampFormatException {
        // Eight digits read as midnight UTC.
        return from(parseDate(SHORT_DATE_FORMAT, TimeZone.getTimeZone("UTC"), dateString));
    }

    public static Timestamp fromShortDateUtcStringOptional(final String dateString) {
        return parseDateOptional(SHORT_DATE_FORMAT, TimeZone.getTimeZone("UTC"), dateString);
    }

    /**
     * @see #toUtcString()
     */
    public static Timestamp fromUtcString(final String dateString) throws TimestampFormatException {

        // Strict counterpart of toUtcString: no fraction is allowed, and the trailing 'Z' is
        // matched as text.
        return from(parseDate(UTC_ISO_FORMAT, TimeZone.getTimeZone("UTC"), dateString));
    }

    public static Timestamp fromUtcStringOptional(final String dateString) {
        return parseDateOptional(UTC_ISO_FORMAT, TimeZone.getTimeZone("UTC"), dateString);
    }



    //
    // Object override
    //

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so an instance of a subclass never equals a plain
        // Timestamp even with the same millis.
        if (o == null || getClass() != o.getClass()) return false;

        Timestamp timestamp = (Timestamp) o;

        // Date.equals compares millisecond values, so two instances built from the same millis are
        // equal.
        return date.equals(timestamp.date);
    }

    //
    // public methods
    //

    public Date getDate() {
        // Returns the held Date itself, so changes made through it show up in getMillis, equals,
        // hashCode and compareTo.
        return date;
    }

    public String getDayOfWeek(final Context context) {
        // Android DateUtils renders the text in the device zone, localized through the given
        // context.
        return formatDateTime(context, android.text.format.DateUtils.FORMAT_SHOW_WEEKDAY);
    }

    public String getFormattedUpdateTimeStampString() {
        // Compares against the current time, so the text, for example "5 minutes ago", changes as
        // time passes.
        return android.text.format.DateUtils.getRelativeTimeSpanString(date.getTime()).toString();
    }

    public String getFullDateAndTime(final Context context) {
        // The flags are OR-ed bit masks; each one adds a part of the output (date, year, weekday,
        // time).
        return formatDateTime(context, android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_SHOW_YEAR | android.text.format.DateUtils.FORMAT_SHOW_WEEKDAY | android.text.format.DateUtils.FORMAT_SHOW_TIME);
    }

    public String getFullDateNumeric(final Context context) {
        // Numeric date with weekday and year; FORMAT_ABBREV_ALL shortens every name that is
        // printed.
        return formatDateTime(context, android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_SHOW_YEAR | android.text.format.DateUtils.FORMAT_SHOW_WEEKDAY | android.text.format.DateUtils.FORMAT_NUMERIC_DATE | android.text.format.DateUtils.FORMAT_ABBREV_ALL);
    }

    public String getFullDateNumericAndTime(final Context context) {
        // Like getFullDateAndTime but with the numeric date and an abbreviated weekday.
        return formatDateTime(context, android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_SHOW_YEAR | android.text.format.DateUtils.FORMAT_SHOW_WEEKDAY | android.text.format.DateUtils.FORMAT_SHOW_TIME | android.text.format.DateUtils.FORMAT_ABBREV_WEEKDAY | android.text.format.DateUtils.FORMAT_NUMERIC_DATE);
    }

    public String getLongDateNumeric(final Context context) {
        // Numeric date with year and no weekday or time.
        return formatDateTime(context, android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_SHOW_YEAR | android.text.format.DateUtils.FORMAT_NUMERIC_DATE);
    }

    public long getMillis() {
        // Milliseconds since the epoch, the value that isAfter, isBefore and isJustNow compare.
        return date.getTime();
    }

    public String getNumericDateAndTime(final Context context) {
        // Numeric date with year, plus time of day.
        return formatDateTime(context, android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_SHOW_YEAR | android.text.format.DateUtils.FORMAT_SHOW_TIME | android.text.format.DateUtils.FORMAT_NUMERIC_DATE);
    }

    public String getShortDateAndTimeAbbreviated(Context context) {
        // Date and time with abbreviated names; no year flag is passed.
        return formatDateTime(context, android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_SHOW_TIME | android.text.format.DateUtils.FORMAT_ABBREV_ALL);
    }

    public String getShortDateNumeric(final Context context) {
        // FORMAT_NO_YEAR drops the year even when the date is not in the current year.
        return formatDateTime(context, android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_NO_YEAR | android.text.format.DateUtils.FORMAT_NUMERIC_DATE);
    }

    public String getShortTime() {
        // A fixed 24-hour HH:mm pattern in the device zone, unlike getShortTime(Context), which
        // follows the platform's time format.
        return createDateFormat(HOUR_MINUTE_FORMAT, TimeZone.getDefault()).format(this.date);
    }

    /**
     * @return the UTC time in format HH:mm (without seconds)
     */
    public String getShortTimeUtc() {
        // The same HH:mm output as getShortTime but taken in UTC, so it does not depend on the
        // device zone.
        return createDateFormat(HOUR_MINUTE_FORMAT, TimeZone.getTimeZone("UTC")).format(this.date);
    }

    public String getShortTimeWithSecondsUtc() {
        // HH:mm:ss in UTC, the output counterpart of the 24-hour seconds parsers.
        return createDateFormat(HOUR_MINUTE_SECOND_FORMAT, TimeZone.getTimeZone("UTC")).format(this.date);
    }

    @Override
    public int hashCode() {
        // Hashes the Date, which matches equals because both use the millisecond value.
        return date.hashCode();
    }

    public boolean isAfter(Timestamp other) {
        // Strict comparison: equal millis give false from both isAfter and isBefore.
        return getMillis() > other.getMillis();
    }

    public boolean isBefore(Timestamp other) {
        return getMillis() < other.getMillis();
    }

    public boolean isJustNow() {
        // True when this timestamp is less than 60 s before now; a timestamp in the future gives a
        // negative difference and so is also true.
        return System.currentTimeMillis() - date.getTime() < 60000L;
    }

    public String toDateString() {
        // Local calendar day; fromDateString reads it back to the same day's midnight only when
        // the device zone is the same.
        return createDateFormat(DATE_FORMAT, TimeZone.getDefault()).format(this.date);
    }

    public String toDateTimeSecondsString() {
        // Local time to the second; fromDateTimeWithSecondsString reads it back.
        return createDateFormat(DATE_TIME_SECONDS_FORMAT, TimeZone.getDefault()).format(this.date);
    }

    public String toDateTimeSecondsUtcString() {
        // UTC time to the second; fromDateTimeWithSecondsUtcString reads it back.
        return createDateFormat(DATE_TIME_SECONDS_FORMAT, TimeZone.getTimeZone("UTC")).format(this.date);
    }

    public String toDateTimeString() {
        // Local time to the minute; any seconds are dropped.
        return createDateFormat(DATE_TIME_FORMAT, TimeZone.getDefault()).format(this.date);
    }

    public String toDateTimeUtcString() {
        // UTC time to the minute, matching fromDateTimeUtcString.
        return createDateFormat(DATE_TIME_FORMAT, TimeZone.getTimeZone("UTC")).format(this.date);
    }

    public String toDateUtcString() {
        // UTC calendar day, which can differ from toDateString near midnight.
        return createDateFormat(DATE_FORMAT, TimeZone.getTimeZone("UTC")).format(this.date);
    }

    public String toIso8601CommaSeparatorMillisString() {
        // Comma-separated milliseconds in UTC, matching fromIso8601CommaMillisSeparatorString.
        return createDateFormat(ISO8601_COMMA_MILLIS_FORMAT, TimeZone.getTimeZone("UTC")).format(this.date);
    }

    /**
     * @see #fromIso8601String(String)
     */
    public String toIso8601String() {
        // Three-digit milliseconds and a literal Z in UTC.
        return createDateFormat(ISO8601_MILLIS_FORMAT, TimeZone.getTimeZone("UTC")).format(this.date);
    }

    /**
     * Converts to RFC3339 including a colon in timezone designator
     *
     * @return RFC3339 date time representation
     */
    public String toRfc3339ColonString() {
        String rfc3339String = toRfc3339String();
        // The 'Z' letter prints ±HHMM at the end, so inserting two characters from the end turns
        // "+0100" into "+01:00".
        return new StringBuilder(rfc3339String).insert(rfc3339String.length() - 2, ":").toString();
    }

    public String toRfc3339MillisColonString() {
        String rfcMillisString = toRfc3339MillisString();
        // Same colon insertion on the millisecond form: "...00.000+0530" ends up as
        // "...00.000+05:30".
        return new StringBuilder(rfcMillisString).insert(rfcMillisString.length() - 2, ":").toString();
    }

    public String toRfc3339MillisString() {
        // Uses the device zone, so the printed offset is the device's offset at that instant.
        return createDateFormat(RFC3339_MILLIS_OFFSET_FORMAT, TimeZone.getDefault()).format(this.date);
    }

    public String toRfc3339String() {
        // Seconds form of toRfc3339MillisString, also with the device zone's offset.
        return createDateFormat(RFC3339_OFFSET_FORMAT, TimeZone.getDefault()).format(this.date);
    }

    @Override
    public String toString() {
        // Uses the device zone, so the same instant prints differently on devices in different
        // zones.
        return "Timestamp{" +
                "date=" + toRfc3339MillisString() +
                '}';
    }

    /**
     * @see #fromUtcString(String)
     */
    public String toUtcString() {
        // Whole seconds in UTC; any milliseconds are dropped.
        return createDateFormat(UTC_ISO_FORMAT, TimeZone.getTimeZone("UTC")).format(this.date);
    }

    private static SimpleDateFormat createDateFormat(final String format, final TimeZone timeZone) {
        // A new SimpleDateFormat per call, since the class is not thread-safe; Locale.US keeps the
        // output in ASCII digits whatever the device locale.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.US);
        simpleDateFormat.setTimeZone(timeZone);
        return simpleDateFormat;
    }

    // Checked exception that records the pattern the parser expected, which may be a
    // SimpleDateFormat pattern, a regex source or \d+, and the input that failed.
    public static class TimestampFormatException extends Exception {

        private static final long serialVersionUID = -3460666945501255466L;

        private final String dateString;
        private final String expectedFormat;

        TimestampFormatException(final String expectedFormat, final String dateString) {
            // The message repeats both values, so logs show the failing text without calling the
            // getters.
            super("Wrong timestamp format. Expected: " + expectedFormat + ". dateString: " + dateString);
            this.expectedFormat = expectedFormat;
            this.dateString = dateString;
        }

        public String getDateString() {
            return dateString;
        }

        public String getExpectedFormat() {
            return expectedFormat;
        }
    }

    private static Timestamp parseDate(final String dateTimeFormat, final TimeZone timeZone, final String dateString) throws TimestampFormatException {
        try {
            final SimpleDateFormat format = createDateFormat(dateTimeFormat, timeZone);
            // Non-lenient parsing rejects out-of-range fields, so a month 13 or an hour 25 fail
            // instead of rolling over into the next year or day.
            format.setLenient(false);
            // DateFormat.parse(String) may stop before the end of the text, so characters after
            // the last pattern field are not checked.
            return Timestamp.from(format.parse(dateString).getTime());

        } catch (final ParseException e) {
            // Only ParseException is translated; the pattern given to the exception is the one the
            // caller chose.
            throw new TimestampFormatException(dateTimeFormat, dateString);
        }
    }

    @Override
    public int compareTo(Timestamp another) {
        // Orders by millisecond value, which matches equals; a null argument throws
        // NullPointerException.
        return this.date.compareTo(another.date);
    }

    public String getShortTime(Context context) {
        // Android DateUtils picks 12- or 24-hour output from the context's settings, in the device
        // zone.
        return formatDateTime(context, android.text.format.DateUtils.FORMAT_SHOW_TIME);
    }

    public boolean isAfter(Timestamp other, long duration, TimeUnit durationTimeUnit) {
        // True only when this is later than other by more than the margin: with this = other +
        // 300000 ms, a 3-minute margin (180000) gives true and a 5-minute margin gives false.
        return getMillis() > other.getMillis() + durationTimeUnit.toMillis(duration);
    }

    public boolean isBefore(Timestamp other, long duration, TimeUnit durationTimeUnit) {
        // Mirror of the margin form of isAfter: this must be earlier than other minus the margin,
        // with a strict comparison.
        return getMillis() < other.getMillis() - durationTimeUnit.toMillis(duration);
    }

    public static Timestamp from(Timestamp timestamp){
        // Copies by millis into a new Date; a null argument throws NullPointerException.
        return new Timestamp(new Date(timestamp.getMillis()));
    }

    public static Timestamp from(Calendar calendar) {
        // Only the calendar's instant is kept; its time zone and other settings are not carried
        // over.
        return new Timestamp(calendar.getTime());
    }

    /**
     * Normalizes fractional seconds in dateString ensuring a length of 3
     *
     * @param dateString raw timestamp
     * @return timestamp with normalized millisecond component
     * @see java.util.Date
     * @see java.util.GregorianCalendar
     * @see java.util.SimpleTimeZone
     */
    static String normalizeFractionalSeconds(final String dateString, char timeSecondsSeparator) {
        final StringBuilder normalizedFractionalDateString;

        // Built per call from the separator: with '.' this is \.[0-9]*, which also matches a bare
        // separator with no digits.
        final Pattern millisecondPattern = Pattern.compile(BACKSLASH_CHAR + String.valueOf(timeSecondsSeparator) + "[0-9]*");
        final Matcher matcher = millisecondPattern.matcher(dateString);

        // find() locates the first separator; later text such as an offset is left as it is.
        if (matcher.find()) {
            normalizedFractionalDateString = new StringBuilder(dateString.substring(matcher.start(), matcher.end()));
            // Length 4 is the separator plus three digits; ".5" grows to ".500", ".123456" is cut
            // to ".123", and a bare "." becomes ".000".
            if (normalizedFractionalDateString.length() != 4) {
                while (normalizedFractionalDateString.length() < 4) {
                    normalizedFractionalDateString.append('0');
                }
                while (normalizedFractionalDateString.length() > 4) {
                    normalizedFractionalDateString.deleteCharAt(normalizedFractionalDateString.length() - 1);
                }
            }
            // replaceAll puts the normalized fraction in place of every match of the separator
            // pattern.
            return matcher.replaceAll(normalizedFractionalDateString.toString());
        } else {
            // With no fraction present, the first 'Z' or '+' is taken as the start of the zone
            // part.
            final Pattern lastZPattern = Pattern.compile("[Z|+]");
            final Matcher lastZMatcher = lastZPattern.matcher(dateString);
            if (lastZMatcher.find()) {
                normalizedFractionalDateString = new StringBuilder(dateString);
                // Inserts the separator and "000" before the zone, so "...T10:00:00+01:00" becomes
                // "...T10:00:00.000+01:00".
                return normalizedFractionalDateString.insert(lastZMatcher.start(), timeSecondsSeparator + "000").toString();
            }
        }
        // Reached when there is neither a fraction nor a 'Z' or '+' in the text; the string is
        // returned unchanged.
        return dateString;
    }

    private String formatDateTime(Context context, int flags){
        // Shared by every Context-based display method; the flags alone decide which parts are
        // printed.
        return android.text.format.DateUtils.formatDateTime(context, this.date.getTime(), flags);
    }
}
