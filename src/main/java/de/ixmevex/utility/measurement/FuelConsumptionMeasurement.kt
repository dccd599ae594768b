/*
 * Holds a fuel-consumption figure in one of five units and converts it by dispatching on its own
 * unit to the matching top-level convertFrom function, which then switches on the target.
 * Kilometers per liter is the base unit used when measurements are compared. JSON reading matches
 * the energy measurement: a numeric "value" plus a nested "unit" object. deserialize logs a
 * warning and returns null on null input or a JSONException.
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

class FuelConsumptionMeasurement(value: Double, unit: FuelConsumptionUnit)
    : Measurement<FuelConsumptionUnit>(value, unit)
{
    override val baseUnit: FuelConsumptionUnit get() = FuelConsumptionUnit.KILOMETER_PER_LITER

    /**
     * A matching unit returns the value unchanged. The final else handles LITER_PER_1000_KM, so it
     * also receives any unit not tested above it.
     */
    override fun getValue(target: FuelConsumptionUnit): Double =
        if (unit == target)
            value
        else if (unit == FuelConsumptionUnit.MILES_PER_GALLON_US)
            convertFromMilesPerGallonUS(value, target)
        else if (unit == FuelConsumptionUnit.MILES_PER_GALLON_UK)
            convertFromMilesPerGallonUK(value, target)
        else if (unit == FuelConsumptionUnit.KILOMETER_PER_LITER)
            convertFromKmPerLiter(value, target)
        else if (unit == FuelConsumptionUnit.LITER_PER_100_KM)
            convertFromLiterPer100Km(value, target)
        else
            convertFromLiterPer1000Km(value, target)

    companion object : JSONInstantiator<FuelConsumptionMeasurement> {
        override fun instantiate(jsonObject: JSONObject): FuelConsumptionMeasurement {
            val value = jsonObject.double("value")
            val unit = jsonObject.get("unit") {
                val rawValue = it.string("value")
                // An unrecognized unit name yields null here, which is turned into a JSONException
                // that deserialize catches.
                FuelConsumptionUnit::class.fromString(rawValue)
                    ?: throw JSONException("Invalid String value $rawValue found for ${FuelConsumptionUnit::class.simpleName}.")
            }
            return FuelConsumptionMeasurement(value, unit)
        }

        fun deserialize(serialized: JSONObject?): FuelConsumptionMeasurement? =
            serialized.takeIf { it != null }?.let {
                try {
                    instantiate(it)
                } catch (e: JSONException) {
                    L.w(MODULE_NAME, e) { "deserialize(): Failed to deserialize fuel consumption measurement from $it." }
                    null
                }
            }
    }
}
