package de.ixmevex.keychain

/**
 * The data encrypted and decrypted with keys that have this accessibility can only be accessed
 * after the device has been unlocked by the user.
 */
class KeyAccessibilityWhenUserAuthenticated : KeyAccessibility() {

    companion object : Configuration {

        override val type: String = "user_authenticated"

        override val masterKeyPrefix: String = "ua_"
    }

    override val requiresUserAuthorization: Boolean = true

    /**
     * After one user authentication, Int.MAX_VALUE seconds keeps the key usable without asking
     * again for any realistic app lifetime.
     */
    override val userAuthorizationValidity: Int = Int.MAX_VALUE

    override val invalidatedByBiometricEnrollment: Boolean? = null

    override fun toString(): String = "KeyAccessibilityWhenUserAuthenticated()"
}
