/*
 * Builds a SceneConfiguration for the bundled default environment and vehicle models with fixed
 * vehicle measurements. It first checks that both model files sit at the root of the app's assets.
 * Missing files are only logged, so create still returns a configuration.
 */
package de.ixmevex.remoteparkassist.configuration

import android.content.Context
import de.ixmevex.logger.L
import java.io.IOException

/**
 * Default scene configuration.
 * Describes which 3D model will be displayed and how it will be displayed.
 */
class DefaultSceneConfiguration private constructor() {

    companion object {

        /**
         * Build [SceneConfiguration] object with default parameters.
         *
         * @param context Android application context.
         */
        fun create(context: Context): SceneConfiguration {
            // An empty path makes AssetManager.list return the entries at the assets root, which
            // matches the empty assetsBasePath default of the returned configuration.
            checkAssetExists(context, "", "Environment.gltf")
            checkAssetExists(context, "", "defaultCar.gltf")
            // These measurements equal SceneConfiguration's own defaults for the same fields.
            return SceneConfiguration(
                environmentFileName = "Environment.gltf",
                vehicleFileName = "defaultCar.gltf",
                frontOverhang = 1.006f,
                rearOverhang = 1.171f,
                wheelbase = 2.997f,
                width = 1.944f
            )
        }

        private fun checkAssetExists(context: Context, relativeAssetPath: String, assetFileName: String) {
            try {
                // If list returns null, nothing is logged. An IOException while listing is logged
                // with its message. Neither case throws to the caller.
                context.assets.list(relativeAssetPath)?.apply {
                    if (!contains(assetFileName)) {
                        L.e("asset $assetFileName does not exists in androids assets/$relativeAssetPath!")
                    }
                }
            } catch (e: IOException) {
                L.e("asset $assetFileName does not exists in androids assets/$relativeAssetPath!\n${e.message}")
            }
        }
    }
}
