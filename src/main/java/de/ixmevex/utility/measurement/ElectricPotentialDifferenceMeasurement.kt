/*
 * Holds a voltage reading as a Double tied to one of five ElectricPotentialDifferenceUnit
 * constants, built either directly or from JSON through the companion. instantiate reads a numeric
 * value and a nested unit object, and maps that object's value string to a constant with
 * fromString. deserialize wraps instantiate so that null or malformed input yields null and a
 * warning instead of an exception. getValue converts the stored value to any target unit using
 * fixed powers of 1000, relying only on the value and unit given to the constructor.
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

class ElectricPotentialDifferenceMeasurement(value: Double, unit: ElectricPotentialDifferenceUnit) : Measurement<ElectricPotentialDifferenceUnit>(value, unit) {

    /**
     * Acting as the JSONInstantiator, the companion lets callers build instances from parsed JSON
     * through the class name.
     */
    companion object : JSONInstantiator<ElectricPotentialDifferenceMeasurement> {

        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject): ElectricPotentialDifferenceMeasurement {
            val value: Double = jsonObject.double("value")
            // The nested unit object is passed to the lambda. An unknown unit string becomes a
            // JSONException rather than a null unit, so instantiate either returns a complete
            // measurement or throws.
            val unit: ElectricPotentialDifferenceUnit = jsonObject.get("unit") { jsonUnit: JSONObject ->
                val unitValue: String = jsonUnit.string("value")
                ElectricPotentialDifferenceUnit::class.fromString(unitValue)
                        ?: throw JSONException("Invalid String value $unitValue found for ${ElectricPotentialDifferenceUnit::class.simpleName}.")
            }

            return ElectricPotentialDifferenceMeasurement(value, unit)
        }

        /**
         * Null input returns null without logging. A JSONException from instantiate is logged as a
         * warning and also yields null, so callers only need a null check. Other exception types
         * are not caught here.
         */
        fun deserialize(serialized: JSONObject?): ElectricPotentialDifferenceMeasurement? {
            var amperage: ElectricPotentialDifferenceMeasurement? = null

            if (serialized != null) {
                try {
                    amperage = ElectricPotentialDifferenceMeasurement.instantiate(serialized)
                } catch (e: JSONException) {
                    L.w(
                            MODULE_NAME, e
                    ) {
                        "deserialize(): Failed to deserialize amperage measurement from $serialized."
                    }
                }
            }

            return amperage
        }
    }

    /**
     * Reports millivolts to the Measurement superclass as the base unit.
     */
    override val baseUnit: ElectricPotentialDifferenceUnit
        get() = ElectricPotentialDifferenceUnit.MILLIVOLTS

    /**
     * The outer branch is chosen by the stored unit and the inner one by target. It multiplies
     * when moving to a smaller unit and divides when moving to a larger one, with a factor of 1000
     * between neighbouring units. For example, 2.5 VOLTS to MILLIVOLTS gives 2.5 * 1000.0 =
     * 2500.0, and 3000.0 MICROVOLTS to VOLTS gives 0.003.
     */
    public override fun getValue(target: ElectricPotentialDifferenceUnit): Double {
        return when {
            // A same-unit request returns the value before any arithmetic, so no rounding is
            // introduced.
            unit == target -> {
                value
            }
            unit == ElectricPotentialDifferenceUnit.MICROVOLTS -> {
                when (target) {
                    ElectricPotentialDifferenceUnit.MICROVOLTS -> value
                    ElectricPotentialDifferenceUnit.MILLIVOLTS -> value / 1000.0
                    ElectricPotentialDifferenceUnit.VOLTS -> value / 1000000.0
                    ElectricPotentialDifferenceUnit.KILOVOLTS -> value / 1000000000.0
                    ElectricPotentialDifferenceUnit.MEGAVOLTS -> value / 1000000000000.0
                }
            }
            unit == ElectricPotentialDifferenceUnit.MILLIVOLTS -> {
                when (target) {
                    ElectricPotentialDifferenceUnit.MICROVOLTS -> value * 1000.0
                    ElectricPotentialDifferenceUnit.MILLIVOLTS -> value
                    ElectricPotentialDifferenceUnit.VOLTS -> value / 1000.0
                    ElectricPotentialDifferenceUnit.KILOVOLTS -> value / 1000000.0
                    ElectricPotentialDifferenceUnit.MEGAVOLTS -> value / 1000000000.0
                }
            }
            unit == ElectricPotentialDifferenceUnit.VOLTS -> {
                when (target) {
                    ElectricPotentialDifferenceUnit.MICROVOLTS -> value * 1000000.0
                    ElectricPotentialDifferenceUnit.MILLIVOLTS -> value * 1000.0
                    ElectricPotentialDifferenceUnit.VOLTS -> value
                    ElectricPotentialDifferenceUnit.KILOVOLTS -> value / 1000.0
                    ElectricPotentialDifferenceUnit.MEGAVOLTS -> value / 1000000.0
                }
            }
            unit == ElectricPotentialDifferenceUnit.KILOVOLTS -> {
                when (target) {
                    ElectricPotentialDifferenceUnit.MICROVOLTS -> value * 1000000000.0
                    ElectricPotentialDifferenceUnit.MILLIVOLTS -> value * 1000000.0
                    ElectricPotentialDifferenceUnit.VOLTS -> value * 1000.0
                    ElectricPotentialDifferenceUnit.KILOVOLTS -> value
                    ElectricPotentialDifferenceUnit.MEGAVOLTS -> value / 1000.0
                }
            }
            unit == ElectricPotentialDifferenceUnit.MEGAVOLTS -> {
                when (target) {
                    ElectricPotentialDifferenceUnit.MICROVOLTS -> value * 1000000000000.0
                    ElectricPotentialDifferenceUnit.MILLIVOLTS -> value * 1000000000.0
                    ElectricPotentialDifferenceUnit.VOLTS -> value * 1000000.0
                    ElectricPotentialDifferenceUnit.KILOVOLTS -> value * 1000.0
                    ElectricPotentialDifferenceUnit.MEGAVOLTS -> value
                }
            }
            else -> {
                // Reached only when unit equals none of the five constants checked above. The
                // inner whens list all five targets and so need no else.
                throw NoWhenBranchMatchedException()
            }
        }
    }

}
