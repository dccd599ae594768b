/*
 * Wraps a file path; exists() reports whether the file is present and turns any exception during
 * that check into FileAccessError.
 */
package de.ixmevex.keychain

import de.ixmevex.utility.result.Failure
import de.ixmevex.utility.result.Result
import de.ixmevex.utility.result.Success
import java.io.File

internal data class EncryptedFile(val filePath: String) {
    fun exists(): Result<Boolean, KeychainError> = try {
        val file = File(filePath)
        Success(file.exists())
    } catch (exception: Exception) {
        Failure(FileAccessError(exception))
    }
}
