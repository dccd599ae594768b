/*
 * Maps each accessibility subclass to its companion's alias prefix and type string, and deletes
 * every keystore entry whose alias carries that prefix. Deletion returns a single Result for all
 * aliases rather than throwing.
 */
@file:JvmName("KeyAccessibilityKt")

package de.ixmevex.keychain

import de.ixmevex.utility.result.Failure
import de.ixmevex.utility.result.Result
import de.ixmevex.utility.result.Success

import java.security.KeyStore

import kotlin.Unit

/**
 * The when covers the three subclasses, so a new subclass must be added here to keep it
 * exhaustive.
 */
internal fun masterKeyPrefix(accessibility: KeyAccessibility): String = when (accessibility) {
    is KeyAccessibilityAlways -> KeyAccessibilityAlways.masterKeyPrefix
    is KeyAccessibilityWhenUserAuthenticated -> KeyAccessibilityWhenUserAuthenticated.masterKeyPrefix
    is KeyAccessibilityBiometric -> KeyAccessibilityBiometric.masterKeyPrefix
}

internal fun nukeMasterKey(accessibility: KeyAccessibility, keyStore: KeyStore): Result<Unit, KeychainError> {
    val prefix = masterKeyPrefix(accessibility)
    return try {
        var result: Result<Unit, KeychainError> = Success(Unit)
        // Both bare and package-qualified aliases match, e.g. prefix "a_" matches "a_x" and
        // "de.ixmevex.keychain.a_x".
        keyStore.aliases().toList().filter { it.startsWith(prefix) || it.startsWith("de.ixmevex.keychain.$prefix") }.forEach { entry ->
            val deletionResult = keyStore.nuke(entry)
            // Keeps the first failure, while the remaining aliases are still deleted.
            if (result is Success) {
                result = deletionResult
            }
        }
        result
    } catch (exception: Exception) {
        Failure(KeyStoreAccessError(exception))
    }
}

internal fun type(accessibility: KeyAccessibility): String = when (accessibility) {
    is KeyAccessibilityAlways -> KeyAccessibilityAlways.type
    is KeyAccessibilityWhenUserAuthenticated -> KeyAccessibilityWhenUserAuthenticated.type
    is KeyAccessibilityBiometric -> KeyAccessibilityBiometric.type
}
