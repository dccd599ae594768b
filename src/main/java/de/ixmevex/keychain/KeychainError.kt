package de.ixmevex.keychain

import de.ixmevex.utility.error.SDKError

/**
 * Errors reported by the keychain module
 *
 * @property message The short human-readable message
 * @property throwable The underlying throwable
 *
 */
sealed class KeychainError : SDKError {

    /**
     * The short human-readable message
     */
    open val message: String? = null

    /**
     * The underlying throwable
     */
    open val throwable: Throwable? = null

    /**
     * Uses the concrete subclass name, e.g. "KeyDestroyedError(message=null, throwable=null)" when
     * there is no cause.
     */
    override fun toString(): String {
        return "${javaClass.simpleName}(message=$message, throwable=$throwable)"
    }
}
