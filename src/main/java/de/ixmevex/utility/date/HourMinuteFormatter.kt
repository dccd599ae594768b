package de.ixmevex.utility.date

/** 24-hour hours and minutes, e.g. 14:05. */
class HourMinuteFormatter : TimeFormatter() {
    override val format: String = "HH:mm"
}
