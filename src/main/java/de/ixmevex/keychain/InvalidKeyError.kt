/*
 * Keychain error for a key that could not be used to store a value.
 */
package de.ixmevex.keychain

@Suppress("unused")
internal class InvalidKeyError(val key: String) : KeychainError() {
    override val message get() = "Key $key could not be used to store a value. Try another key."
}
