package com.vw.remote.commons

/**
 * Date and time-of-day fields of an instant (month 1-based); a null instant leaves every field at
 * 0.
 */
class TimeFields(instant: Instant? = null) {

    var year: Int = 0
    var month: Int = 0
    var day: Int = 0
    var hours: Int = 0
    var minutes: Int = 0
    var seconds: Int = 0
    var milliseconds: Int = 0

    init {
        if (instant != null) {
            year = instant.year
            month = instant.month + 1 // Instant.month is Calendar-based (0 = January)
            day = instant.day
            hours = instant.hours
            minutes = instant.minutes
            seconds = instant.seconds
            milliseconds = instant.milliseconds
        }
    }
}
