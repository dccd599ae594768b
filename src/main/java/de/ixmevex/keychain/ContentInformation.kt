/*
 * Holds a stored item's key, master key id, optional version, IV, ciphertext and legacy flag.
 */
package de.ixmevex.keychain

internal class ContentInformation(
    val key: String,
    val keyId: Long,
    val version: Int?,
    val initializationVector: ByteArray,
    val encryptedContent: ByteArray,
    val isLegacy: Boolean,
)
