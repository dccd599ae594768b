package de.ixmevex.utility.date

/** 12-hour hours and minutes with AM/PM, e.g. 02:05 PM. */
class AmPmHourMinuteFormatter : TimeFormatter() {
    override val format: String = "hh:mm a"
}
