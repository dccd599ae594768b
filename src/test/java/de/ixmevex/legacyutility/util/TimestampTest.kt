/*
 * Feeds time strings to Timestamp's factory methods and compares the UTC output of shortTimeUtc,
 * shortTimeWithSecondsUtc and toUtcString. Strict parsers are expected to throw
 * TimestampFormatException on bad input, while the Optional variants return null.
 */
package de.ixmevex.legacyutility.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Times of day parsed by Timestamp through the legacy DateUtils. */
@RunWith(RobolectricTestRunner::class)
class TimestampTest {

    @Test
    fun twelveHourTimeReadsAsTwentyFourHourTime() {
        // "7:05 PM" gives hour 7 + 12 = 19. "12:30:15am", lowercase and with no space, gives hour
        // 0, because 12 AM is midnight.
        assertEquals("19:05", Timestamp.fromHourMinuteAmPmUtcString("7:05 PM").shortTimeUtc)
        assertEquals("00:30:15", Timestamp.fromHourMinuteSecondAmPmUtcString("12:30:15am").shortTimeWithSecondsUtc)
    }

    @Test(expected = Timestamp.TimestampFormatException::class)
    fun hourOutOfRangeIsRejected() {
        // Hour 25 is outside 0–23 and must throw, not roll over into the next day.
        Timestamp.fromHourMinuteUtcString("25:00")
    }

    @Test
    fun anOffsetWithMinutesShiftsTheTimeByItsHoursAndMinutes() {
        // Local time minus the offset: 12:00 − 5:30 = 06:30.
        assertEquals("2020-01-01T06:30:00Z", Timestamp.fromRfc3339String("2020-01-01T12:00:00+05:30").toUtcString())
        // An offset without a colon is accepted: 12:00 − 5:45 = 06:15.
        assertEquals("2020-01-01T06:15:00Z", Timestamp.fromRfc3339StringOptional("2020-01-01T12:00:00+0545")!!.toUtcString())
        // A negative offset adds time: 12:00 + 3:30 = 15:30. The half second is accepted on input
        // and does not appear in the output.
        assertEquals("2020-01-01T15:30:00Z", Timestamp.fromRfc3339LikeString("2020-01-01T12:00:00.5-03:30").toUtcString())
        // An offset with hours only: 12:00 − 1:00 = 11:00.
        assertEquals("2020-01-01T11:00:00Z", Timestamp.fromRfc3339String("2020-01-01T12:00:00+01").toUtcString())
        assertEquals("2020-01-01T12:00:00Z", Timestamp.fromRfc3339WithMillisString("2020-01-01T12:00:00.000Z").toUtcString())
    }

    @Test
    fun optionalParsingGivesNullForBlankOrBadInput() {
        // Blank input gives null rather than throwing.
        assertNull(Timestamp.fromHourMinuteUtcStringOptional("  "))
        assertNull(Timestamp.fromHourMinuteUtcStringOptional("7 o'clock"))
        assertEquals("07:45", Timestamp.fromHourMinuteUtcStringOptional("07:45")!!.shortTimeUtc)
    }
}
