package de.ixmevex.keychain

/**
 * The data encrypted and decrypted with keys that have this accessibility can be accessed anytime during the app lifetime
 */
class KeyAccessibilityAlways : KeyAccessibility() {

    /**
     * The type string is hashed into file names, so changing it makes existing files unreachable.
     * The prefix selects the aliases to delete.
     */
    companion object : Configuration {

        override val type: String = "always"

        override val masterKeyPrefix: String = "a_"
    }

    override val requiresUserAuthorization: Boolean = false

    override val userAuthorizationValidity: Int? = null

    override val invalidatedByBiometricEnrollment: Boolean? = null

    override fun toString(): String = "KeyAccessibilityAlways()"
}
