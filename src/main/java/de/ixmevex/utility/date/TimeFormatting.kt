/*
 * Holds one shared instance of each of four formatter subclasses. Each instance is created on the
 * first read of its property through a lazy delegate, and every later read returns that same
 * object.
 */
package de.ixmevex.utility.date

/**
 * Offers most of the often used time formatters.
 */
object TimeFormatting {

    private val hourMinuteLazy = lazy { HourMinuteFormatter() }
    private val hourMinuteSecondLazy = lazy { HourMinuteSecondFormatter() }
    private val amPmHourMinuteLazy = lazy { AmPmHourMinuteFormatter() }
    private val amPmHourMinuteSecondLazy = lazy { AmPmHourMinuteSecondFormatter() }

    val hourMinute: TimeFormatter get() = hourMinuteLazy.value
    val hourMinuteSecond: TimeFormatter get() = hourMinuteSecondLazy.value
    val amPmHourMinute: TimeFormatter get() = amPmHourMinuteLazy.value
    val amPmHourMinuteSecond: TimeFormatter get() = amPmHourMinuteSecondLazy.value
}
