/*
 * Holds a duration as a value plus a TimeUnit, and converts between units by going through
 * milliseconds, which is the same unit it reports as baseUnit. The companion parses a JSON object
 * with a numeric "value" and a nested "unit" object that names the unit in its own "value" field.
 * deserialize turns a null input or a JSONException into a null result.
 */
package de.ixmevex.utility.measurement

import de.ixmevex.logger.L
import de.ixmevex.utility.extensions.MODULE_NAME
import de.ixmevex.utility.extensions.double
import de.ixmevex.utility.extensions.fromString
import de.ixmevex.utility.extensions.jsonObject
import de.ixmevex.utility.extensions.string
import de.ixmevex.utility.json.JSONInstantiator
import org.json.JSONException
import org.json.JSONObject

class TimeMeasurement(value: Double, unit: TimeUnit) : Measurement<TimeUnit>(value, unit) {
    override val baseUnit get() = TimeUnit.MILLISECOND

    /**
     * Matching units skip the arithmetic. Otherwise 1.5 HOUR becomes 5,400,000 ms and then 90
     * MINUTE.
     */
    override fun getValue(target: TimeUnit): Double {
        return if (target == unit) {
            value
        } else {
            value.convertToMilliseconds(unit).convertFromMilliseconds(target)
        }
    }

    companion object : JSONInstantiator<TimeMeasurement> {
        override fun instantiate(jsonObject: JSONObject): TimeMeasurement {
            val jsonUnit = jsonObject.jsonObject("unit")
            // "day" is mapped to DAY before the generic enum lookup
            val unit = if (jsonUnit.string("value") == "day") {
                TimeUnit.DAY
            } else {
                val string = jsonUnit.string("value")
                // A null lookup result is raised as a JSONException, so deserialize logs it and
                // returns null instead of failing.
                TimeUnit::class.fromString(string)
                    ?: throw JSONException("Invalid String value $string found for ${TimeUnit::class.simpleName}.")
            }
            val value = jsonObject.double("value")

            return TimeMeasurement(value, unit)
        }

        fun deserialize(serialized: JSONObject?): TimeMeasurement? {
            if (serialized != null) {
                try {
                    return instantiate(serialized)
                } catch (e: JSONException) {
                    L.w(MODULE_NAME, e) { "deserialize(): Failed to deserialize time measurement from $serialized." }
                }
            }
            return null
        }
    }
}
