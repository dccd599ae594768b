/*
 * Wraps generated vehicle measurements and copies the four Float dimensions into properties once,
 * at construction.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.remoteparkassist.generated.GeneratedVehicleMeasurements

/**
 * As a data class, equals and hashCode use only the wrapped generated object; the copied
 * properties are not part of them.
 */
data class VehicleMeasurements(private val generated: GeneratedVehicleMeasurements) {
    companion object {
        internal fun from(generated: GeneratedVehicleMeasurements): VehicleMeasurements {
            return VehicleMeasurements(generated)
        }
    }

    val frontOverhang: Float = generated.frontOverhang
    val rearOverhang: Float = generated.rearOverhang
    val wheelbase: Float = generated.wheelbase
    val width: Float = generated.width

    internal fun toGenerated(): GeneratedVehicleMeasurements {
        return generated
    }
}
