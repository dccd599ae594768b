/*
 * Holds a pressure value with its PressureUnit and converts it among bar, PSI and kilopascal,
 * reporting PSI as its base unit. getValue picks a branch per source and target pair. Every factor
 * comes from two constants: 100 kPa per bar and 14.503773801 PSI per bar. The companion reads the
 * value and unit from JSON, and deserialize returns null when parsing fails.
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

class PressureMeasurement: Measurement<PressureUnit>
{
    constructor(value: Double, unit: PressureUnit): super(value, unit)

    override val baseUnit: PressureUnit
        get() = PressureUnit.PSI

    override fun getValue(targetUnit: PressureUnit): Double
    {
        return when (this.unit)
        {
            // Equal units return at once; the inner identity branches only keep each inner when
            // exhaustive.
            targetUnit -> this.value
            PressureUnit.BAR ->
            {
                when (targetUnit)
                {
                    PressureUnit.KILOPASCAL -> this.value * 100.0
                    // Example: 2 bar gives 2 × 14.503773801 ≈ 29.008 PSI.
                    PressureUnit.PSI -> this.value * 14.503773801
                    PressureUnit.BAR -> this.value
                }
            }
            PressureUnit.PSI ->
            {
                when (targetUnit)
                {
                    // PSI goes through bar first, then to kilopascal: 14.503773801 PSI /
                    // 14.503773801 × 100 = 100 kPa.
                    PressureUnit.KILOPASCAL -> this.value * 100.0 / 14.503773801
                    PressureUnit.BAR -> this.value / 14.503773801
                    PressureUnit.PSI -> this.value
                }
            }
            PressureUnit.KILOPASCAL ->
            {
                when (targetUnit)
                {
                    PressureUnit.BAR -> this.value / 100.0
                    // Kilopascal goes to bar and then to PSI: 100 kPa × 14.503773801 / 100 =
                    // 14.503773801 PSI.
                    PressureUnit.PSI -> this.value * 14.503773801 / 100.0
                    PressureUnit.KILOPASCAL -> this.value
                }
            }
        }
    }

    companion object: JSONInstantiator<PressureMeasurement>
    {
        override fun instantiate(jsonObject: JSONObject): PressureMeasurement
        {
            return PressureMeasurement(
                    jsonObject.double("value"),
                    jsonObject.get("unit") { obj ->
                        val stringValue = obj.string("value")
                        // A unit name that PressureUnit does not match throws JSONException.
                        PressureUnit::class.fromString(stringValue) ?: throw JSONException("Invalid String value $stringValue found for ${PressureUnit::class.simpleName}.")
                    }
                )
        }

        /**
         * Null input returns null; a JSONException is logged as a warning and also yields null.
         */
        fun deserialize(serialized: JSONObject?) =
            if (serialized == null) null
            else try { instantiate(serialized) } catch (ex: JSONException) { L.w(MODULE_NAME, ex) { "deserialize(): Failed to deserialize pressure measurement from $serialized." }; null }
    }
}
