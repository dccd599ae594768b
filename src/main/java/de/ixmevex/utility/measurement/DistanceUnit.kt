package de.ixmevex.utility.measurement

import de.ixmevex.utility.json.StringEnum

/** Units of a Distance measurement; [value] is the unit symbol written to and read from JSON. */
enum class DistanceUnit(override val value: String) : StringEnum {
    METER("m"),
    KILOMETER("km"),
    MILE("mi"),
    YARD("yd")
}
