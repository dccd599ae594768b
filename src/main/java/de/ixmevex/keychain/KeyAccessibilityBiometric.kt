package de.ixmevex.keychain

/**
 * The data encrypted and decrypted with keys that have this accessibility can be accessed anytime
 * during the app lifetime and requires user authentication via biometry
 *
 * @param invalidateOnBiometricEnrollment set the key invalid if the device new enrolls biometric information.
 *
 */
class KeyAccessibilityBiometric constructor(override val invalidatedByBiometricEnrollment: Boolean?) : KeyAccessibility() {

    constructor() : this(null)

    /**
     * The cast selects the primary constructor instead of this one. A call with no arguments
     * resolves to the empty constructor, which passes null, not this default.
     */
    constructor(invalidateOnBiometricEnrollment: Boolean = true) : this(invalidateOnBiometricEnrollment as Boolean?)

    companion object : Configuration {

        override val type: String = "biometric"

        override val masterKeyPrefix: String = "bm_"
    }

    override val requiresUserAuthorization: Boolean = true

    override val userAuthorizationValidity: Int? = null

    override fun toString(): String = "KeyAccessibilityBiometric(invalidatedByBiometricEnrollment=$invalidatedByBiometricEnrollment)"
}
