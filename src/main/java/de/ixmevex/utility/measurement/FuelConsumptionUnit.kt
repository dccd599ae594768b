package de.ixmevex.utility.measurement

import de.ixmevex.utility.json.StringEnum

/** Units of a FuelConsumption measurement; [value] is the unit symbol written to and read from JSON. */
enum class FuelConsumptionUnit(override val value: String) : StringEnum {
    LITER_PER_100_KM("l/100km"),
    LITER_PER_1000_KM("l/1000km"),
    KILOMETER_PER_LITER("km/l"),
    MILES_PER_GALLON_UK("mpg_uk"),
    MILES_PER_GALLON_US("mpg_us")
}
