package de.ixmevex.utility.measurement

import de.ixmevex.utility.json.StringEnum

/** Units of a ElectricCurrent measurement; [value] is the unit symbol written to and read from JSON. */
enum class ElectricCurrentUnit(override val value: String) : StringEnum {
    MICROAMPERES("uA"),
    MILLIAMPERES("mA"),
    AMPERES("A"),
    KILOAMPERES("kA"),
    MEGAAMPERES("MA")
}
