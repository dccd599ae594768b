/*
 * Holds an electric current amount with its unit, converts it to any of the five current units by
 * powers of a thousand, and builds instances from JSON. `getValue` switches first on the stored
 * unit and then on the target. It multiplies when the target is smaller and divides when it is
 * larger. The companion's `instantiate` reads a numeric "value" and maps the "value" string inside
 * the "unit" entry to an `ElectricCurrentUnit`, throwing `JSONException` when that fails.
 * `deserialize` wraps `instantiate`, returning null for null input and logging and swallowing any
 * `JSONException`.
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

/**
 * A measurement representing amperage information.
 *
 * @property value The numerical value as a double.
 * @property unit The unit in which the value is represented.
 *
 * @see Measurement
 */
public class ElectricCurrentMeasurement public constructor(value: Double, unit: ElectricCurrentUnit) :
    Measurement<ElectricCurrentUnit>(value, unit) {

    /**
     * Milliamperes is reported as the base unit, but `getValue` does not route through it and
     * converts directly between any pair of units.
     */
    override val baseUnit: ElectricCurrentUnit get() = ElectricCurrentUnit.MILLIAMPERES

    /**
     * Matching units return the stored value unchanged here, so the outer branches below only
     * handle real conversions. For example, 2.5 kA asked for in milliamperes takes the
     * `KILOAMPERES` branch and yields 2.5 × 1,000,000 = 2,500,000 mA.
     */
    public override fun getValue(target: ElectricCurrentUnit): Double = when (unit) {
        target -> value
        ElectricCurrentUnit.MEGAAMPERES -> when (target) {
            ElectricCurrentUnit.MEGAAMPERES -> value
            ElectricCurrentUnit.KILOAMPERES -> value * 1_000.0
            ElectricCurrentUnit.AMPERES -> value * 1_000_000.0
            ElectricCurrentUnit.MILLIAMPERES -> value * 1_000_000_000.0
            ElectricCurrentUnit.MICROAMPERES -> value * 1_000_000_000_000.0
        }
        // Each inner `when` covers every target constant, so adding a unit to
        // `ElectricCurrentUnit` requires a new outer branch and a new case in each inner one.
        ElectricCurrentUnit.KILOAMPERES -> when (target) {
            ElectricCurrentUnit.MEGAAMPERES -> value / 1_000.0
            ElectricCurrentUnit.KILOAMPERES -> value
            ElectricCurrentUnit.AMPERES -> value * 1_000.0
            ElectricCurrentUnit.MILLIAMPERES -> value * 1_000_000.0
            ElectricCurrentUnit.MICROAMPERES -> value * 1_000_000_000.0
        }
        ElectricCurrentUnit.AMPERES -> when (target) {
            ElectricCurrentUnit.MEGAAMPERES -> value / 1_000_000.0
            ElectricCurrentUnit.KILOAMPERES -> value / 1_000.0
            ElectricCurrentUnit.AMPERES -> value
            ElectricCurrentUnit.MILLIAMPERES -> value * 1_000.0
            ElectricCurrentUnit.MICROAMPERES -> value * 1_000_000.0
        }
        ElectricCurrentUnit.MILLIAMPERES -> when (target) {
            ElectricCurrentUnit.MEGAAMPERES -> value / 1_000_000_000.0
            ElectricCurrentUnit.KILOAMPERES -> value / 1_000_000.0
            ElectricCurrentUnit.AMPERES -> value / 1_000.0
            ElectricCurrentUnit.MILLIAMPERES -> value
            ElectricCurrentUnit.MICROAMPERES -> value * 1_000.0
        }
        // Going up from microamperes divides. For example, 1,500 µA to amperes gives 1,500 /
        // 1,000,000 = 0.0015 A.
        ElectricCurrentUnit.MICROAMPERES -> when (target) {
            ElectricCurrentUnit.MEGAAMPERES -> value / 1_000_000_000_000.0
            ElectricCurrentUnit.KILOAMPERES -> value / 1_000_000_000.0
            ElectricCurrentUnit.AMPERES -> value / 1_000_000.0
            ElectricCurrentUnit.MILLIAMPERES -> value / 1_000.0
            ElectricCurrentUnit.MICROAMPERES -> value
        }
    }

    /**
     * The JSON instantiator for [ElectricCurrentMeasurement].
     *
     * @see JSONInstantiator
     */
    public companion object : JSONInstantiator<ElectricCurrentMeasurement> {

        /**
         * `instantiate` throws `JSONException` when the unit string matches no constant. Errors
         * from the `double` and `string` readers come from those extensions.
         */
        @Throws(JSONException::class)
        public override fun instantiate(jsonObject: JSONObject): ElectricCurrentMeasurement =
            ElectricCurrentMeasurement(
                jsonObject.double("value"),
                jsonObject.get("unit") {
                    val stringValue = it.string("value")
                    // `fromString` yields null for an unknown string, and the elvis operator turns
                    // that into an exception naming the offending value.
                    ElectricCurrentUnit::class.fromString(stringValue)
                        ?: throw JSONException(
                            "Invalid String value $stringValue found for ${ElectricCurrentUnit::class.simpleName}."
                        )
                }
            )

        /**
         * Tries to deserialize a [ElectricCurrentMeasurement] from [serialized] using
         * [instantiate]. If an error occurs it will return `null`.
         *
         * @param serialized The [JSONObject] that should be used to deserialize a
         * [ElectricCurrentMeasurement] from.
         *
         * @return An optional [ElectricCurrentMeasurement] that holds the deserialized
         * [ElectricCurrentMeasurement], or `null` if an error occurred.
         */
        public fun deserialize(serialized: JSONObject?): ElectricCurrentMeasurement? =
            serialized?.let {
                // Only `JSONException` is caught, so exceptions of any other type still reach the
                // caller.
                try {
                    instantiate(it)
                } catch (e: JSONException) {
                    // The warning includes the whole input object, so the log shows which payload
                    // failed.
                    L.w(
                        MODULE_NAME,
                        e
                    ) { "deserialize(): Failed to deserialize amperage measurement from $it." }
                    // Returning null here makes malformed input look the same to callers as absent
                    // input.
                    null
                }
            }
    }
}
