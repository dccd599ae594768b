package de.ixmevex.keychain

/**
 * Errors that occured on actual access of the underlying keystore
 *
 * @param e The underlying exception
 */
class KeyStoreAccessError(e: Exception) : KeychainError() {

    /**
     * Wraps any exception from loading, enumerating or deleting keystore entries.
     */
    override val throwable: Throwable = e
}
