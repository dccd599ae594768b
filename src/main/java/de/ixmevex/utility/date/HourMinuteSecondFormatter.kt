package de.ixmevex.utility.date

/** 24-hour hours, minutes and seconds, e.g. 14:05:09. */
class HourMinuteSecondFormatter : TimeFormatter() {
    override val format: String = "HH:mm:ss"
}
