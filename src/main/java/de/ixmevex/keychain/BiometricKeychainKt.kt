/*
 * Maps a keychain error to a biometric one, turning only KeyDestroyedError into KeyInvalidated
 * while keeping its cause.
 */
package de.ixmevex.keychain

internal fun wrapKeychainError(error: KeychainError) : BiometricKeychainError {
    return if (error is KeyDestroyedError)
        BiometricKeychainError.KeyInvalidated(throwable = error.throwable)
    else
        BiometricKeychainError.KeychainFailed(error = error)
}
