/*
 * Holds an energy consumption reading whose unit may be distance per energy or energy per
 * distance, and converts between units by passing through kWh per 1000 km. The companion parses
 * JSON into an instance, normalising the unit name before lookup. deserialize turns null or
 * malformed JSON into null and logs a warning. getValue hands the arithmetic to the top-level
 * convertToKWHPer1000Km and convertFromKWHPer1000Km functions.
 */
package de.ixmevex.utility.measurement

import de.ixmevex.logger.L
import de.ixmevex.utility.extensions.MODULE_NAME
import de.ixmevex.utility.extensions.double
import de.ixmevex.utility.extensions.encode
import de.ixmevex.utility.extensions.fromString
import de.ixmevex.utility.extensions.jsonObject
import de.ixmevex.utility.extensions.string
import de.ixmevex.utility.json.JSONInstantiator
import org.json.JSONException
import org.json.JSONObject

class EnergyConsumptionMeasurement(value: Double, unit: EnergyConsumptionUnit) : Measurement<EnergyConsumptionUnit>(value, unit) {

    companion object : JSONInstantiator<EnergyConsumptionMeasurement> {

        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject): EnergyConsumptionMeasurement {

            // Unit names containing a dot operator are stored without it
            fun convert(jsonObject: JSONObject): JSONObject {
                val unitName = jsonObject.string("value")
                return if (unitName.contains("⋅")) {
                    val newUnitName = unitName.replace("⋅", "")
                    JSONObject().encode(newUnitName, "value")
                } else {
                    jsonObject
                }
            }

            val unitJson: JSONObject = jsonObject.jsonObject("unit").let { convert(it) }
            val value: Double = jsonObject.double("value")
            // An unrecognised name becomes a JSONException, so the returned measurement never has
            // a null unit.
            val unit: EnergyConsumptionUnit = unitJson.string("value").let { unit: String ->
                EnergyConsumptionUnit::class.fromString(unit) ?: throw JSONException("Invalid String value $unit found for ${EnergyConsumptionUnit::class.simpleName}.")
            }

            return EnergyConsumptionMeasurement(value, unit)
        }

        /**
         * Returns null for null input, and also for any JSONException from instantiate, after
         * logging a warning.
         */
        fun deserialize(serialized: JSONObject?): EnergyConsumptionMeasurement? {
            var energyConsumption: EnergyConsumptionMeasurement? = null

            if (serialized != null) {
                try {
                    energyConsumption = EnergyConsumptionMeasurement.instantiate(serialized)
                } catch (e: JSONException) {
                    L.w(MODULE_NAME, e) {
                        "deserialize(): Failed to deserialize energy consumption measurement from $serialized."
                    }
                }

            }

            return energyConsumption
        }
    }

    override val baseUnit: EnergyConsumptionUnit
        get() = EnergyConsumptionUnit.KWH_PER_1000KM

    /**
     * Equal units skip conversion. Otherwise the value goes to kWh per 1000 km and then to target,
     * e.g. 20.0 KWH_PER_100KM becomes 200.0, and then 1000.0 / 200.0 = 5.0 KM_PER_KWH.
     */
    public override fun getValue(target: EnergyConsumptionUnit): Double {
        return if (target == unit) {
            value
        } else {
            val kWhPer1000Km = convertToKWHPer1000Km(value, unit)

            convertFromKWHPer1000Km(kWhPer1000Km, target)
        }
    }
}
