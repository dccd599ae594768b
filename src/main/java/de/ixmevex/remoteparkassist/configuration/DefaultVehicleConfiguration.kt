package de.ixmevex.remoteparkassist.configuration

import de.ixmevex.remoteparkassist.generatedviewmodels.VehicleConfiguration

/** The vehicle configuration used when the app gives none: no remote window closing. */
class DefaultVehicleConfiguration private constructor() {
    companion object {
        fun create(): VehicleConfiguration = VehicleConfiguration(isRemoteWindowClosingSupported = false)
    }
}
