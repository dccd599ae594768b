/*
 * Holds an electric charge as a value plus an ElectricChargeUnit and converts it by first
 * normalizing to ampere-hours and then scaling to the target unit. The companion reads a numeric
 * "value" and a nested "unit" object with a string "value". deserialize turns null input, or a
 * logged JSONException, into a null result.
 */
package de.ixmevex.utility.measurement

import de.ixmevex.logger.L
import de.ixmevex.utility.extensions.MODULE_NAME
import de.ixmevex.utility.extensions.double
import de.ixmevex.utility.extensions.fromString
import de.ixmevex.utility.extensions.get
import de.ixmevex.utility.extensions.string
import de.ixmevex.utility.json.JSONInstantiator
import org.json.JSONException
import org.json.JSONObject

class ElectricChargeMeasurement(
        value: Double,
        unit: ElectricChargeUnit
) : Measurement<ElectricChargeUnit>(value, unit)
{

    override val baseUnit = ElectricChargeUnit.AMPERE_HOURS

    /**
     * Conversion takes two steps: ampereHours normalizes, then fromAmpereHours scales. For
     * example, 7200 COULOMBS becomes 2.0 Ah and then 2000.0 MILLIAMPERE_HOURS. There is no
     * same-unit shortcut, so even an identical target goes through both steps.
     */
    override fun getValue(target: ElectricChargeUnit) = fromAmpereHours(ampereHours, target)

    /**
     * These factors are the inverses of those in fromAmpereHours, so the two when blocks must
     * change together when a unit is added. One ampere-hour is 3600 coulombs, hence the division.
     */
    internal val ampereHours
        get() =
        when(unit) {
            ElectricChargeUnit.COULOMBS -> value / 3600.0
            ElectricChargeUnit.MEGAAMPERE_HOURS -> value * 1e6
            ElectricChargeUnit.KILOAMPERE_HOURS -> value * 1e3
            ElectricChargeUnit.AMPERE_HOURS -> value
            ElectricChargeUnit.MILLIAMPERE_HOURS -> value * 1e-3
            ElectricChargeUnit.MICROAMPERE_HOURS -> value * 1e-6
        }

    companion object : JSONInstantiator<ElectricChargeMeasurement> {

        override fun instantiate(jsonObject: JSONObject): ElectricChargeMeasurement {
            val value = jsonObject.double("value")
            // An unrecognized unit string becomes a JSONException that deserialize can catch.
            val unit = jsonObject.get("unit") {
                val string = it.string("value")
                ElectricChargeUnit::class.fromString(string)
                    ?: throw JSONException("Invalid String value $string found for ${ElectricChargeUnit::class.simpleName}.")
            }
            return ElectricChargeMeasurement(value, unit)
        }

        fun deserialize(serialized: JSONObject?): ElectricChargeMeasurement? {
            var measurement: ElectricChargeMeasurement? = null
            if (serialized != null) {
                try {
                    measurement = instantiate(serialized)
                } catch (exception: JSONException) {
                    L.e(MODULE_NAME, exception) { "deserialize(): Failed to deserialize electric charge measurement from $serialized." }
                }
            }
            return measurement
        }
    }

}

/**
 * The when has no else branch, so every ElectricChargeUnit constant must have a case here.
 */
fun fromAmpereHours(valueInAmpereHours: Double, target: ElectricChargeUnit) =
    when(target) {
        ElectricChargeUnit.COULOMBS -> valueInAmpereHours * 3600.0
        ElectricChargeUnit.MEGAAMPERE_HOURS -> valueInAmpereHours * 1e-6
        ElectricChargeUnit.KILOAMPERE_HOURS -> valueInAmpereHours * 1e-3
        ElectricChargeUnit.AMPERE_HOURS -> valueInAmpereHours
        ElectricChargeUnit.MILLIAMPERE_HOURS -> valueInAmpereHours * 1e3
        ElectricChargeUnit.MICROAMPERE_HOURS -> valueInAmpereHours * 1e6
    }
