package de.ixmevex.utility.measurement

import de.ixmevex.utility.json.StringEnum

/** Units of a Energy measurement; [value] is the unit symbol written to and read from JSON. */
enum class EnergyUnit(override val value: String) : StringEnum {
    WATT_HOUR("Wh"),
    KILOWATT_HOUR("kWh")
}
