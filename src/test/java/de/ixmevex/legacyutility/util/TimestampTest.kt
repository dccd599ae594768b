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
        assertEquals("19:05", Timestamp.fromHourMinuteAmPmUtcString("7:05 PM").shortTimeUtc)
        assertEquals("00:30:15", Timestamp.fromHourMinuteSecondAmPmUtcString("12:30:15am").shortTimeWithSecondsUtc)
    }

    @Test(expected = Timestamp.TimestampFormatException::class)
    fun hourOutOfRangeIsRejected() {
        Timestamp.fromHourMinuteUtcString("25:00")
    }

    @Test
    fun optionalParsingGivesNullForBlankOrBadInput() {
        assertNull(Timestamp.fromHourMinuteUtcStringOptional("  "))
        assertNull(Timestamp.fromHourMinuteUtcStringOptional("7 o'clock"))
        assertEquals("07:45", Timestamp.fromHourMinuteUtcStringOptional("07:45")!!.shortTimeUtc)
    }
}
