/*
 * Errors a biometric keychain can report: a wrapped keychain failure, an invalidated key with
 * optional cause, or missing, unenrolled or unavailable biometric hardware.
 */
package de.ixmevex.keychain

import de.ixmevex.utility.error.SDKError

sealed class BiometricKeychainError : SDKError {
    data class KeychainFailed(val error: KeychainError) : BiometricKeychainError()
    data class KeyInvalidated(val throwable: Throwable?) : BiometricKeychainError()
    data object NoHardwarePresent : BiometricKeychainError()
    data object NoBiometricsEnrolled : BiometricKeychainError()
    data object HardwareCurrentlyUnavailable : BiometricKeychainError()
}
