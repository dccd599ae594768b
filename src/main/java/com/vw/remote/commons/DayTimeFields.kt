/*
 * Mutable hours, minutes, seconds and milliseconds, copied from an Instant or left at zero.
 * Instant's withDayTime callbacks edit them and then write them back onto a calendar.
 */
package com.vw.remote.commons

class DayTimeFields(instant: Instant? = null) {

    var hours: Int = 0
    var minutes: Int = 0
    var seconds: Int = 0
    var milliseconds: Int = 0

    init {
        if (instant != null) {
            hours = instant.hours
            minutes = instant.minutes
            seconds = instant.seconds
            milliseconds = instant.milliseconds
        }
    }

    override fun equals(other: Any?): Boolean {
        // A null or non-DayTimeFields argument makes the first comparison against null false, and
        // && stops there.
        val otherDaytime = other as? DayTimeFields
        return (hours == otherDaytime?.hours) &&
            (minutes == otherDaytime.minutes) &&
            (seconds == otherDaytime.seconds) &&
            (milliseconds == otherDaytime.milliseconds)
    }

    /**
     * Example: 1:02:03.004 gives ((1*31+2)*31+3)*31+4 = 31810.
     */
    override fun hashCode(): Int {
        var result = hours
        result = 31 * result + minutes
        result = 31 * result + seconds
        result = 31 * result + milliseconds
        return result
    }

    /**
     * Returns a new copy with the same hours and minutes; its seconds and milliseconds keep the
     * constructor's zero, and the receiver is left unchanged.
     */
    fun resetSeconds(): DayTimeFields {
        val fields = DayTimeFields()
        fields.hours = hours
        fields.minutes = minutes
        return fields
    }

}
