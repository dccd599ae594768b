/*
 * Provides the scene configuration: an environment and a vehicle glTF file under
 * assets/rpa_assets, plus four fixed float values.
 */
package com.vw.remote.pilotedparking

import de.ixmevex.remoteparkassist.configuration.SceneConfiguration

/**
 * Provides the [SceneConfiguration] used for the remote parking scene
 */
class VWRemoteSceneConfiguration {
    companion object {
        /**
         * Builds a new configuration on each call and passes the environment file name before the
         * vehicle file name.
         */
        fun getInstance(): SceneConfiguration {
            val vehicleFileName = "Touareg.gltf"
            val environmentFileName = "Environment.gltf"

            return SceneConfiguration(
                environmentFileName,
                vehicleFileName,
                "assets/rpa_assets",
                1.006f,
                1.171f,
                2.997f,
                1.944f
            )
        }
    }
}
