package de.ixmevex.utility.measurement

import de.ixmevex.utility.json.StringEnum

/** Units of a ChargeRate measurement; [value] is the unit symbol written to and read from JSON. */
enum class ChargeRateUnit(override val value: String) : StringEnum {
    KILOMETERS_PER_HOUR("km/h"),
    KILOMETERS_PER_MINUTE("km/min"),
    MILES_PER_HOUR("mi/h"),
    MILES_PER_MINUTE("mi/min")
}
