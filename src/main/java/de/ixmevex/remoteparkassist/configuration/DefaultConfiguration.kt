package de.ixmevex.remoteparkassist.configuration

import de.ixmevex.remoteparkassist.generated.GeneratedDefaultConfiguration

/** The core's default settings: scene assets are read from the root of the app's assets. */
internal class DefaultConfiguration : GeneratedDefaultConfiguration {
    override fun assetsBasePath(): String = ""
}
