package de.ixmevex.utility.measurement

import de.ixmevex.utility.json.StringEnum

/** Units of a Temperature measurement; [value] is the unit symbol written to and read from JSON. */
enum class TemperatureUnit(override val value: String) : StringEnum {
    CELSIUS("C"),
    FAHRENHEIT("F"),
    KELVIN("K"),
    DECI_KELVIN("dK")
}
