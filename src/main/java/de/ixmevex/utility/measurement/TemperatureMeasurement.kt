/*
 * Holds a temperature as a value plus a TemperatureUnit, and converts it by passing the stored
 * unit to the matching convertFrom* extension. The companion builds instances from a JSON object
 * with a numeric "value" and a nested "unit" object whose own "value" string names the unit.
 * deserialize wraps this so that a null input or a parse error gives null.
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

class TemperatureMeasurement(value: Double, unit: TemperatureUnit) : Measurement<TemperatureUnit>(value, unit) {
    override val baseUnit get() = TemperatureUnit.CELSIUS

    /**
     * When the stored unit already equals target, the first branch returns the value unchanged.
     * Otherwise the stored unit picks the converter: for example, 100 in CELSIUS to KELVIN gives
     * 373.15.
     */
    override fun getValue(target: TemperatureUnit): Double = when (unit) {
        target -> value
        TemperatureUnit.DECI_KELVIN -> value.convertFromDeciKelvin(target)
        TemperatureUnit.CELSIUS -> value.convertFromCelsius(target)
        TemperatureUnit.FAHRENHEIT -> value.convertFromFahrenheit(target)
        TemperatureUnit.KELVIN -> value.convertFromKelvin(target)
    }

    companion object : JSONInstantiator<TemperatureMeasurement> {
        override fun instantiate(jsonObject: JSONObject): TemperatureMeasurement {
            val value = jsonObject.double("value")
            // An unknown unit name makes the lookup yield null, which is raised as a JSONException
            // so that deserialize can catch it.
            val unit = jsonObject.get("unit") {
                val string = it.string("value")
                TemperatureUnit::class.fromString(string)
                    ?: throw JSONException("Invalid String value $string found for ${TemperatureUnit::class.simpleName}.")
            }

            return TemperatureMeasurement(value, unit)
        }

        /**
         * Only JSONException is caught and logged as a warning; other exception types still
         * propagate to the caller.
         */
        fun deserialize(serialized: JSONObject?): TemperatureMeasurement? {
            if (serialized != null) {
                try {
                    return instantiate(serialized)
                } catch (e: JSONException) {
                    L.w(MODULE_NAME, e) { "deserialize(): Failed to deserialize temperature measurement from $serialized." }
                }
            }
            return null
        }
    }
}
