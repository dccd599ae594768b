/*
 * Holds a distance as a value plus a DistanceUnit and converts it to another distance unit through
 * direct conversion functions chosen by the source unit, not by way of the meter base unit. The
 * companion builds instances from a JSON object with a numeric "value" and a nested "unit" object.
 * deserialize wraps that parsing so that null input or a JSONException gives null.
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

class DistanceMeasurement(value: Double, unit: DistanceUnit) : Measurement<DistanceUnit>(value, unit) {

    override val baseUnit: DistanceUnit
        get() = DistanceUnit.METER

    /**
     * The target branch comes first, so a same-unit request returns the stored value unchanged.
     * Otherwise the source unit picks a converter: for example, 2.0 MILE to KILOMETER gives 2.0 *
     * 1.609344 = 3.218688. Each when over DistanceUnit lists every constant with no else branch,
     * so a new unit needs a new branch in all four converters.
     */
    override fun getValue(target: DistanceUnit) = when (unit) {
        target -> value
        DistanceUnit.MILE -> convertFromMiles(value, target)
        DistanceUnit.YARD -> convertFromYards(value, target)
        DistanceUnit.KILOMETER -> convertFromKilometers(value, target)
        DistanceUnit.METER -> convertFromMeters(value, target)
    }

    companion object : JSONInstantiator<DistanceMeasurement> {

        override fun instantiate(jsonObject: JSONObject): DistanceMeasurement {
            val value = jsonObject.double("value")
            // The unit comes from the "value" string inside the nested "unit" object and is mapped
            // to a DistanceUnit constant. An unknown string becomes a JSONException, which
            // deserialize catches.
            val unit = jsonObject.get("unit") {
                val string = it.string("value")
                DistanceUnit::class.fromString(string)
                    ?: throw JSONException("Invalid String value $string found for ${DistanceUnit::class.simpleName}.")
            }
            return DistanceMeasurement(value, unit)
        }

        /**
         * Returns null both for null input and when instantiate throws a JSONException, and it
         * logs only the latter. Exception types other than JSONException reach the caller.
         */
        fun deserialize(serialized: JSONObject?): DistanceMeasurement? {
            var measurement: DistanceMeasurement? = null
            if (serialized != null) {
                try {
                    measurement = instantiate(serialized)
                } catch (exception: JSONException) {
                    L.e(MODULE_NAME, exception) { "deserialize(): Failed to deserialize distance measurement from $serialized." }
                }
            }
            return measurement
        }
    }

}

/**
 * This public factor serves both mile-kilometer directions. The other factors are private to this
 * file.
 */
const val KILOMETERS_IN_MILE = 1.609344

private const val metersPerYard = 0.9144
private const val metersPerKilometer = 1000.0
private const val metersPerMile = 1609.344

private const val yardsPerMile = 1760.0
private const val yardsPerKilometer = 1093.6133

fun convertFromKilometers(value: Double, target: DistanceUnit) = when (target) {
    DistanceUnit.METER -> value * metersPerKilometer
    // This goes through meters: 1 km = 1000 / 0.9144 ≈ 1093.61 yards.
    DistanceUnit.YARD -> value * metersPerKilometer / metersPerYard
    DistanceUnit.MILE -> value / KILOMETERS_IN_MILE
    DistanceUnit.KILOMETER -> value
}

fun convertFromMiles(value: Double, target: DistanceUnit) = when (target) {
    DistanceUnit.METER -> value * metersPerMile
    DistanceUnit.YARD -> value * yardsPerMile
    DistanceUnit.KILOMETER -> value * KILOMETERS_IN_MILE
    DistanceUnit.MILE -> value
}

fun convertFromYards(value: Double, target: DistanceUnit) = when (target) {
    DistanceUnit.METER -> value * metersPerYard
    DistanceUnit.MILE -> value / yardsPerMile
    DistanceUnit.KILOMETER -> value / yardsPerKilometer
    DistanceUnit.YARD -> value
}

fun convertFromMeters(value: Double, target: DistanceUnit) = when (target) {
    DistanceUnit.YARD -> value / metersPerYard
    DistanceUnit.MILE -> value / metersPerMile
    DistanceUnit.KILOMETER -> value / metersPerKilometer
    DistanceUnit.METER -> value
}
