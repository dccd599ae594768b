/*
 * Stores a charge rate in one of four distance-per-time units and converts it directly between any
 * pair, using 1.609344 kilometers per mile and 60 minutes per hour. The companion builds instances
 * from JSON holding a "value" number and a nested "unit" object whose "value" string names the
 * unit. instantiate throws JSONException on bad input. deserialize returns null for null input,
 * and it also returns null for a JSONException after logging a warning.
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

class ChargeRateMeasurement(
    value: Double,
    unit: ChargeRateUnit
) : Measurement<ChargeRateUnit>(value, unit) {

    /**
     * Kilometers per minute is the unit reported to Measurement as its base.
     */
    override val baseUnit: ChargeRateUnit
        get() = ChargeRateUnit.KILOMETERS_PER_MINUTE

    /**
     * Picks a direct formula for each source and target pair rather than converting through the
     * base unit; for example 120 km/h gives 2.0 km/min and about 74.56 mph.
     */
    override fun getValue(target: ChargeRateUnit): Double =
        if (unit == target) {
            value
        } else {
            // The inner identity branches cannot be reached after the equality check, but they
            // keep each when expression exhaustive.
            when (unit) {
                ChargeRateUnit.KILOMETERS_PER_HOUR -> when (target) {
                    ChargeRateUnit.MILES_PER_HOUR -> value / 1.609344
                    ChargeRateUnit.KILOMETERS_PER_MINUTE -> value / 60.0
                    // One mile per minute equals 60 × 1.609344 = 96.56064 km/h, so that product is
                    // the divisor here.
                    ChargeRateUnit.MILES_PER_MINUTE -> value / (60.0 * 1.609344)
                    ChargeRateUnit.KILOMETERS_PER_HOUR -> value
                }
                ChargeRateUnit.MILES_PER_HOUR -> when (target) {
                    ChargeRateUnit.KILOMETERS_PER_HOUR -> value * 1.609344
                    ChargeRateUnit.KILOMETERS_PER_MINUTE -> value * 1.609344 / 60.0
                    ChargeRateUnit.MILES_PER_MINUTE -> value / 60.0
                    ChargeRateUnit.MILES_PER_HOUR -> value
                }
                ChargeRateUnit.KILOMETERS_PER_MINUTE -> when (target) {
                    ChargeRateUnit.KILOMETERS_PER_HOUR -> value * 60.0
                    ChargeRateUnit.MILES_PER_HOUR -> value * 60.0 / 1.609344
                    ChargeRateUnit.MILES_PER_MINUTE -> value / 1.609344
                    ChargeRateUnit.KILOMETERS_PER_MINUTE -> value
                }
                ChargeRateUnit.MILES_PER_MINUTE -> when (target) {
                    ChargeRateUnit.KILOMETERS_PER_HOUR -> value * 60.0 * 1.609344
                    ChargeRateUnit.MILES_PER_HOUR -> value * 60.0
                    ChargeRateUnit.KILOMETERS_PER_MINUTE -> value * 1.609344
                    ChargeRateUnit.MILES_PER_MINUTE -> value
                }
            }
        }

    companion object : JSONInstantiator<ChargeRateMeasurement> {
        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject): ChargeRateMeasurement {
            return ChargeRateMeasurement(
                jsonObject.double("value"),
                jsonObject.get<ChargeRateUnit>("unit") {
                    val stringValue = it.string("value")
                    // An unknown unit name becomes a JSONException, so deserialize handles it like
                    // any other parsing error.
                    ChargeRateUnit::class.fromString<ChargeRateUnit>(stringValue)
                        ?: throw JSONException("Invalid String value $stringValue found for ${ChargeRateUnit::class.simpleName}.")
                }
            )
        }

        /**
         * Exceptions other than JSONException are not caught and reach the caller.
         */
        fun deserialize(serialized: JSONObject?) = serialized?.let {
            try {
                instantiate(serialized)
            } catch (e: JSONException) {
                L.w(MODULE_NAME, e) {
                    "deserialize(): Failed to deserialize charge rate measurement from $serialized."
                }
                null
            }
        }
    }
}
