package de.ixmevex.keychain

/**
 * Key or decryption data is destroyed or can not be accessed, e.g no valid fingerprint
 *
 * @param e The underlying exception
 */
class KeyDestroyedError(e: Exception? = null) : KeychainError() {

    /**
     * Null when the key was missing or destroyed without an exception.
     */
    override val throwable: Throwable? = e
}
