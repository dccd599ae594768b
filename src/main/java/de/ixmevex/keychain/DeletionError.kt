/*
 * Keychain error for an item that could not be removed, naming its key.
 */
package de.ixmevex.keychain

internal class DeletionError(val key: String, override val throwable: Exception? = null) : KeychainError() {
    override val message get() = "Item for $key could not be removed."
}
