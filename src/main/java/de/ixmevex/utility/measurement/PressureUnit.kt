package de.ixmevex.utility.measurement

import de.ixmevex.utility.json.StringEnum

/** Units of a Pressure measurement; [value] is the unit symbol written to and read from JSON. */
enum class PressureUnit(override val value: String) : StringEnum {
    BAR("bar"),
    KILOPASCAL("kPa"),
    PSI("psi")
}
