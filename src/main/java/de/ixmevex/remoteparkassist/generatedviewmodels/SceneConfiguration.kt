/*
 * Exposes a GeneratedSceneConfiguration's file names, asset base path and vehicle measurements as
 * plain properties, which are read once when the wrapper is built.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.remoteparkassist.generated.GeneratedSceneConfiguration

/**
 * Only generated is a constructor property, so the data-class equals, hashCode, toString and copy
 * depend on it alone.
 */
data class SceneConfiguration internal constructor(private val generated: GeneratedSceneConfiguration) {
  val environmentFileName: String = generated.environmentFileName

  val vehicleFileName: String = generated.vehicleFileName

  val assetsBasePath: String = generated.assetsBasePath

  val vehicleMeasurements: VehicleMeasurements = generated.vehicleMeasurements.let {
    VehicleMeasurements.from((it))
  }

  internal fun toGenerated(): GeneratedSceneConfiguration = generated

  internal companion object {
    fun from(generated: GeneratedSceneConfiguration): SceneConfiguration = SceneConfiguration((generated))
  }
}
