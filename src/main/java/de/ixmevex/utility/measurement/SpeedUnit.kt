package de.ixmevex.utility.measurement

import de.ixmevex.utility.json.StringEnum

/** Units of a Speed measurement; [value] is the unit symbol written to and read from JSON. */
enum class SpeedUnit(override val value: String) : StringEnum {
    KM_PER_H("km/h"),
    MI_PER_H("mph")
}
