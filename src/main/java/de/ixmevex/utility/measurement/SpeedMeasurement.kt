/*
 * Holds a speed value with its SpeedUnit and converts it between miles per hour and kilometres per
 * hour, reporting km/h as its base unit. getValue switches on the stored unit, then on the target,
 * using 1.609344 km per mile. The companion builds an instance from a JSON value and unit object,
 * and deserialize turns a parse failure into null.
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

class SpeedMeasurement: Measurement<SpeedUnit>
{
    constructor(value: Double, unit: SpeedUnit): super(value, unit)

    override val baseUnit: SpeedUnit
        get() = SpeedUnit.KM_PER_H

    override fun getValue(targetUnit: SpeedUnit): Double
    {
        return when (this.unit)
        {
            // Equal units return at once, so the inner identity branches only serve to make each
            // inner when exhaustive.
            targetUnit -> this.value
            SpeedUnit.MI_PER_H ->
            {
                when (targetUnit)
                {
                    // Example: 10 mph gives 10 × 1.609344 = 16.09344 km/h.
                    SpeedUnit.KM_PER_H -> this.value * 1.609344
                    SpeedUnit.MI_PER_H -> this.value
                }
            }
            SpeedUnit.KM_PER_H ->
            {
                when (targetUnit)
                {
                    // Dividing by the same factor makes this the inverse of the mph branch:
                    // 16.09344 km/h gives 10 mph.
                    SpeedUnit.MI_PER_H -> this.value / 1.609344
                    SpeedUnit.KM_PER_H -> this.value
                }
            }
        }
    }

    companion object: JSONInstantiator<SpeedMeasurement>
    {
        override fun instantiate(jsonObject: JSONObject): SpeedMeasurement
        {
            return SpeedMeasurement(
                    jsonObject.double("value"),
                    jsonObject.get("unit") { obj ->
                        val stringValue = obj.string("value")
                        // An unmatched unit name throws JSONException, which deserialize catches.
                        SpeedUnit::class.fromString(stringValue) ?: throw JSONException("Invalid String value $stringValue found for ${SpeedUnit::class.simpleName}.")
                    }
                )
        }

        /**
         * Null input returns null; a JSONException is logged as a warning and also returns null.
         */
        fun deserialize(serialized: JSONObject?) =
            if (serialized == null) null
            else try { instantiate(serialized) } catch (ex: JSONException) { L.w(MODULE_NAME, ex) { "deserialize(): Failed to deserialize speed measurement from $serialized." }; null }
    }
}
