/*
 * Keychain error for a failed decryption, carrying its optional cause.
 */
package de.ixmevex.keychain

class DecryptionError(override val throwable: Throwable?) : KeychainError()
