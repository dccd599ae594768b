/*
 * Holds one app-side flag and builds a new generated configuration from it on each toGenerated
 * call, rather than returning a stored object.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.remoteparkassist.generated.GeneratedVehicleConfiguration

data class VehicleConfiguration(
    val isRemoteWindowClosingSupported: Boolean,
) {
    internal fun toGenerated(): GeneratedVehicleConfiguration {
        return GeneratedVehicleConfiguration(
            isRemoteWindowClosingSupported,
        )
    }
}
