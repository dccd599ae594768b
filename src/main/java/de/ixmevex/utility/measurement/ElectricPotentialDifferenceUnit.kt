package de.ixmevex.utility.measurement

import de.ixmevex.utility.json.StringEnum

/** Units of a ElectricPotentialDifference measurement; [value] is the unit symbol written to and read from JSON. */
enum class ElectricPotentialDifferenceUnit(override val value: String) : StringEnum {
    MICROVOLTS("uV"),
    MILLIVOLTS("mV"),
    VOLTS("V"),
    KILOVOLTS("kV"),
    MEGAVOLTS("MV")
}
