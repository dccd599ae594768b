package de.ixmevex.utility.measurement

import de.ixmevex.utility.json.StringEnum

/** Units of a Time measurement; [value] is the unit symbol written to and read from JSON. */
enum class TimeUnit(override val value: String) : StringEnum {
    MILLISECOND("ms"),
    SECOND("s"),
    MINUTE("min"),
    HOUR("h"),
    DAY("d")
}
