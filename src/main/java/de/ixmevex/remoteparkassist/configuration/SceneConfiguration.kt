package de.ixmevex.remoteparkassist.configuration

import de.ixmevex.remoteparkassist.generated.GeneratedSceneConfiguration
import de.ixmevex.remoteparkassist.generated.GeneratedVehicleMeasurements

/**
 * Scene configuration.
 * Describes which 3D model will be displayed and how it will be displayed.
 *
 * @property environmentFileName Name of the environment asset used in the scene preview.
 * @property vehicleFileName Name of the vehicle asset used in the scene preview.
 * @property assetsBasePath Base path of the assets.
 * @property frontOverhang Front overhang length of the displayed vehicle.
 * @property rearOverhang Rear overhang length of the displayed vehicle.
 * @property wheelbase Wheelbase of the displayed vehicle.
 * @property width Width of the displayed vehicle.
 */
data class SceneConfiguration(
    val environmentFileName: String,
    val vehicleFileName: String,
    val assetsBasePath: String = "",
    val frontOverhang: Float = 1.006f,
    val rearOverhang: Float = 1.171f,
    val wheelbase: Float = 2.997f,
    val width: Float = 1.944f
) {

    /**
     * Arguments are positional. The three strings and the four floats each share a type, so a
     * swapped pair would still compile and produce a wrong scene.
     */
    internal fun toGenerated() = GeneratedSceneConfiguration(
        environmentFileName,
        vehicleFileName,
        assetsBasePath,
        GeneratedVehicleMeasurements(
            frontOverhang,
            rearOverhang,
            wheelbase,
            width
        )
    )
}
