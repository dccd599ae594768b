package de.ixmevex.utility.measurement

import de.ixmevex.utility.json.StringEnum

/** Units of a ElectricCharge measurement; [value] is the unit symbol written to and read from JSON. */
enum class ElectricChargeUnit(override val value: String) : StringEnum {
    COULOMBS("C"),
    MICROAMPERE_HOURS("uAh"),
    MILLIAMPERE_HOURS("mAh"),
    AMPERE_HOURS("Ah"),
    KILOAMPERE_HOURS("kAh"),
    MEGAAMPERE_HOURS("MAh")
}
