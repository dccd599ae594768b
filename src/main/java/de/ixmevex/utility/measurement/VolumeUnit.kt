package de.ixmevex.utility.measurement

import de.ixmevex.utility.json.StringEnum

/** Units of a Volume measurement; [value] is the unit symbol written to and read from JSON. */
enum class VolumeUnit(override val value: String) : StringEnum {
    MILLILITER("ml"),
    CENTILITER("cl"),
    DECILITER("dl"),
    LITER("l"),
    HECTOLITER("hl"),
    CUBIC_MILLIMETER("mm^3"),
    CUBIC_CENTIMETER("cm^3"),
    CUBIC_DECIMETER("dm^3"),
    CUBIC_METER("m^3"),
    GALLON_UK("gal_uk"),
    GALLON_US("gal_us")
}
