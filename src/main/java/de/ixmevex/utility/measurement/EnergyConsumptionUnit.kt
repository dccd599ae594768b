package de.ixmevex.utility.measurement

import de.ixmevex.utility.json.StringEnum

/** Units of a EnergyConsumption measurement; [value] is the unit symbol written to and read from JSON. */
enum class EnergyConsumptionUnit(override val value: String) : StringEnum {
    KWH_PER_100KM("kWh/100km"),
    KWH_PER_1000KM("kWh/1000km"),
    KM_PER_KWH("km/kWh"),
    KWH_PER_100MI("kWh/100mi"),
    KWH_PER_MI("kWh/mi"),
    MI_PER_KWH("mi/kWh")
}
