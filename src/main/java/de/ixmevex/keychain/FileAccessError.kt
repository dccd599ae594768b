/*
 * Keychain error for a failed file access, always carrying its exception.
 */
package de.ixmevex.keychain

internal class FileAccessError(e: Exception) : KeychainError() {
    override val throwable: Throwable = e
}
