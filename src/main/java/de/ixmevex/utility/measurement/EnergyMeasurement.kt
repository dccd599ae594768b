/*
 * Holds an energy amount in kilowatt-hours or watt-hours, converts between them by a factor of
 * 1000, and rebuilds itself from JSON. The companion reads a numeric "value" and a nested "unit"
 * object whose own "value" string names the unit. deserialize wraps that read, so a null input or
 * a JSONException yields null after an error is logged.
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

class EnergyMeasurement(value: Double, unit: EnergyUnit): Measurement<EnergyUnit>(value, unit) {

    override val baseUnit: EnergyUnit
        get() = EnergyUnit.KILOWATT_HOUR

    /**
     * Scales by 1000: 2.5 kWh asked for WATT_HOUR gives 2500.0, and 2500 Wh asked for
     * KILOWATT_HOUR gives 2.5. The nested whens have no else branch, so a new EnergyUnit entry
     * must be handled here.
     */
    override fun getValue(target: EnergyUnit): Double =
        when(unit) {
            EnergyUnit.KILOWATT_HOUR -> {
                when(target) {
                    EnergyUnit.KILOWATT_HOUR -> value
                    EnergyUnit.WATT_HOUR -> value * 1000
                }
            }
            EnergyUnit.WATT_HOUR -> {
                when(target) {
                    EnergyUnit.KILOWATT_HOUR -> value / 1000
                    EnergyUnit.WATT_HOUR -> value
                }
            }
        }

    companion object : JSONInstantiator<EnergyMeasurement> {
        override fun instantiate(jsonObject: JSONObject): EnergyMeasurement {
            val value = jsonObject.double("value")
            val unit  = jsonObject.get("unit") {
                val rawValue = it.string("value")
                // A null from fromString becomes a JSONException so that deserialize catches it.
                EnergyUnit::class.fromString(rawValue)
                    ?: throw JSONException("Invalid String value $rawValue found for ${EnergyUnit::class.simpleName}.")
            }

            return EnergyMeasurement(value, unit)
        }

        fun deserialize(serialized: JSONObject?): EnergyMeasurement? {
            return serialized.takeIf { it != null }?.let {
                try {
                    instantiate(it)
                } catch (e: JSONException) {
                    L.e(MODULE_NAME, e) { "deserialize(): Failed to deserialize energy measurement from $it." }
                    null
                }
            }
        }
    }
}
