/*
 * Keychain error for a failed encryption, with an optional message and cause.
 */
package de.ixmevex.keychain

internal class EncryptionError(override val message: String? = null, override val throwable: Exception? = null) : KeychainError()
