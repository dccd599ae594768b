package de.ixmevex.utility.date

/** 12-hour hours, minutes and seconds with AM/PM, e.g. 02:05:09 PM. */
class AmPmHourMinuteSecondFormatter : TimeFormatter() {
    override val format: String = "hh:mm:ss a"
}
