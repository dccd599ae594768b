/*
 * Describes which conditions a keystore key needs before it can be used: user authentication, an
 * authentication validity window and invalidation on new biometric enrollment. Each subclass fixes
 * these three values, and updateKeyGenSpec copies them onto a key generation builder. Two
 * instances are equal only when they are the same concrete class and all three values match.
 */
package de.ixmevex.keychain

import android.os.Build
import android.security.keystore.KeyGenParameterSpec

sealed class KeyAccessibility {

    internal abstract val requiresUserAuthorization: Boolean

    internal abstract val userAuthorizationValidity: Int?

    internal abstract val invalidatedByBiometricEnrollment: Boolean?

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Different subclasses are never equal, even when their three values are the same.
        if (javaClass != other?.javaClass) return false

        other as KeyAccessibility

        if (requiresUserAuthorization != other.requiresUserAuthorization) return false
        if (userAuthorizationValidity != other.userAuthorizationValidity) return false
        if (invalidatedByBiometricEnrollment != other.invalidatedByBiometricEnrollment) return false

        return true
    }

    override fun hashCode(): Int {
        var result = requiresUserAuthorization.hashCode()
        // A null validity adds 0 to the hash, and a set value is added as is.
        result = 31 * result + (userAuthorizationValidity ?: 0)
        result = 31 * result + (invalidatedByBiometricEnrollment?.hashCode() ?: 0)
        return result
    }

    internal fun updateKeyGenSpec(keyGenParameterSpecBuilder: KeyGenParameterSpec.Builder) {
        keyGenParameterSpecBuilder.setUserAuthenticationRequired(requiresUserAuthorization)
        // The validity is only set when non-null, so otherwise the builder keeps its default.
        userAuthorizationValidity?.let(keyGenParameterSpecBuilder::setUserAuthenticationValidityDurationSeconds)
        // Below Android O the enrollment setting is skipped even when it is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            invalidatedByBiometricEnrollment?.let(keyGenParameterSpecBuilder::setInvalidatedByBiometricEnrollment)
        }
    }
}
