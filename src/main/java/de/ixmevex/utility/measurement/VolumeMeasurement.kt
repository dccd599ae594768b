/*
 * Holds a volume as a value plus a VolumeUnit, and converts between units by going through
 * milliliters, which is the unit it reports as baseUnit. The companion builds instances from a
 * JSON object with a numeric "value" and a nested "unit" object that names the unit, and
 * deserialize returns null for a null input or a JSONException. The two milliliter conversion
 * extensions and the gallon constants they share are file-level here and are also reachable
 * outside the class.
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

class VolumeMeasurement(value: Double, unit: VolumeUnit) : Measurement<VolumeUnit>(value, unit) {
    override val baseUnit get() = VolumeUnit.MILLILITER

    /**
     * Equal units return the stored value directly. Otherwise 2 GALLON_US becomes 7570.823568 ml
     * and then 7.570823568 LITER.
     */
    override fun getValue(target: VolumeUnit): Double {
        return if (target == unit) {
            value
        } else {
            value.convertToMilliliter(unit).convertFromMilliliter(target)
        }
    }

    companion object : JSONInstantiator<VolumeMeasurement> {
        override fun instantiate(jsonObject: JSONObject): VolumeMeasurement {
            val jsonUnit = jsonObject.jsonObject("unit")
            // "ml^3" is read as cubic millimeter
            val unit = if (jsonUnit.string("value") == "ml^3") {
                VolumeUnit.CUBIC_MILLIMETER
            } else {
                val string = jsonUnit.string("value")
                // An unrecognised name yields null, which is raised as a JSONException that
                // deserialize catches and logs.
                VolumeUnit::class.fromString(string)
                    ?: throw JSONException("Invalid String value $string found for ${VolumeUnit::class.simpleName}.")
            }
            val value = jsonObject.double("value")

            return VolumeMeasurement(value, unit)
        }

        fun deserialize(serialized: JSONObject?): VolumeMeasurement? {
            if (serialized != null) {
                try {
                    return instantiate(serialized)
                } catch (e: JSONException) {
                    L.w(MODULE_NAME, e) { "deserialize(): Failed to deserialize volume measurement from $serialized." }
                }
            }
            return null
        }
    }
}

private const val usGallonInMilliliters = 3785.411784
private const val ukGallonInMilliliters = 4546.09

/**
 * A cubic centimeter equals a milliliter and a cubic decimeter equals a liter, so each pair shares
 * a branch. Cubic millimeter is the only unit smaller than a milliliter and is therefore divided:
 * 500 mm³ gives 0.5 ml.
 */
fun Double.convertToMilliliter(unit: VolumeUnit): Double = when (unit) {
  VolumeUnit.MILLILITER,
  VolumeUnit.CUBIC_CENTIMETER -> this
  VolumeUnit.CENTILITER -> this * 10
  VolumeUnit.DECILITER -> this * 100
  VolumeUnit.LITER,
  VolumeUnit.CUBIC_DECIMETER -> this * 1_000
  VolumeUnit.HECTOLITER -> this * 100_000
  VolumeUnit.CUBIC_MILLIMETER -> this / 1_000
  VolumeUnit.CUBIC_METER -> this * 1_000_000
  VolumeUnit.GALLON_UK -> this * ukGallonInMilliliters
  VolumeUnit.GALLON_US -> this * usGallonInMilliliters
}

/**
 * Each factor is the reciprocal of the one in convertToMilliliter, so a round trip returns the
 * input up to floating-point rounding.
 */
fun Double.convertFromMilliliter(unit: VolumeUnit): Double = when (unit) {
  VolumeUnit.MILLILITER,
  VolumeUnit.CUBIC_CENTIMETER -> this
  VolumeUnit.CENTILITER -> this / 10
  VolumeUnit.DECILITER -> this / 100
  VolumeUnit.LITER,
  VolumeUnit.CUBIC_DECIMETER -> this / 1_000
  VolumeUnit.HECTOLITER -> this / 100_000
  VolumeUnit.CUBIC_MILLIMETER -> this * 1_000
  VolumeUnit.CUBIC_METER -> this / 1_000_000
  VolumeUnit.GALLON_UK -> this / ukGallonInMilliliters
  VolumeUnit.GALLON_US -> this / usGallonInMilliliters
}
