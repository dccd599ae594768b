package de.ixmevex.utility.measurement

import de.ixmevex.utility.json.StringEnum

/** Units of a Power measurement; [value] is the unit symbol written to and read from JSON. */
enum class PowerUnit(override val value: String) : StringEnum {
    WATT("W"),
    KILOWATT("kW")
}
