package de.ixmevex.keychain

/**
 * Errors that occured during key generation with the secure hardware element
 *
 * @param e The underlying exception
 */
class KeyGenerationError(e: Exception) : KeychainError() {

    /**
     * Never null, because every generation failure carries its cause.
     */
    override val throwable: Throwable = e
}
