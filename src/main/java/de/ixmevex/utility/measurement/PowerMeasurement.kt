/*
 * Holds a power value with its PowerUnit and converts it between watts and kilowatts, reporting
 * watts as its base unit. getValue switches first on the stored unit and then on the target unit.
 * The companion builds an instance from JSON holding a number and a unit object, and deserialize
 * wraps that to return null on bad input.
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

class PowerMeasurement: Measurement<PowerUnit>
{
    constructor(value: Double, unit: PowerUnit): super(value, unit)

    override val baseUnit: PowerUnit
        get() = PowerUnit.WATT

    override fun getValue(targetUnit: PowerUnit): Double
    {
        return when (this.unit)
        {
            // Equal units return the stored value at once, so the inner identity branches below
            // never run; they only make each inner when cover every target.
            targetUnit -> this.value
            PowerUnit.WATT ->
            {
                when (targetUnit)
                {
                    // Example: 2500 W to kilowatts gives 2500 / 1000 = 2.5 kW.
                    PowerUnit.KILOWATT -> this.value / 1_000.0
                    PowerUnit.WATT     -> this.value
                }
            }
            PowerUnit.KILOWATT ->
            {
                when (targetUnit)
                {
                    PowerUnit.WATT     -> this.value * 1_000.0
                    PowerUnit.KILOWATT -> this.value
                }
            }
        }
    }

    companion object: JSONInstantiator<PowerMeasurement>
    {
        override fun instantiate(jsonObject: JSONObject): PowerMeasurement
        {
            return PowerMeasurement(
                    jsonObject.double("value"),
                    jsonObject.get("unit") { obj ->
                        val stringValue = obj.string("value")
                        // An unknown unit name throws JSONException, which deserialize turns into
                        // null.
                        PowerUnit::class.fromString(stringValue) ?: throw JSONException("Invalid String value $stringValue found for ${PowerUnit::class.simpleName}.")
                    }
                )
        }

        /**
         * Null input returns null, and a JSONException is logged as a warning before also
         * returning null, so callers see null for missing and malformed data alike.
         */
        fun deserialize(serialized: JSONObject?) =
            if (serialized == null) null
            else try { instantiate(serialized) } catch (ex: JSONException) { L.w(MODULE_NAME, ex) { "deserialize(): Failed to deserialize power measurement from $serialized." }; null }
    }
}
