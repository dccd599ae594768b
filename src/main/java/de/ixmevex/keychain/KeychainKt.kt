/*
 * Shared keychain helpers: open the Android keystore, derive file paths for stored objects, and
 * read or delete keystore entries. Current files are named by a hash of key and accessibility
 * type; legacy files use the raw key and are decrypted with a fixed-alias master key. Errors come
 * back as KeychainError failures instead of exceptions.
 */
@file:JvmName("KeychainKt")

package de.ixmevex.keychain

import android.content.Context
import android.os.Build

import de.ixmevex.logger.L
import de.ixmevex.utility.extensions.sha256
import de.ixmevex.utility.result.Failure
import de.ixmevex.utility.result.Result
import de.ixmevex.utility.result.Success
import de.ixmevex.utility.result.convert

import java.security.KeyStore
import java.security.KeyStoreException
import java.security.UnrecoverableEntryException

import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

import kotlin.Unit

import org.json.JSONObject

private const val version = 1

val MODULE_NAME = L.ModuleName("Keychain")

/**
 * Text that is not valid JSON yields null instead of throwing.
 */
internal fun String.asJsonObject(): JSONObject? = try {
    JSONObject(this)
} catch (e: Exception) {
    null
}

internal fun cryptoProvider(): Result<CryptoProvider, KeychainError> = when (val keyStoreResult = loadAndroidKeyStore()) {
    is Success -> Success(CryptoProvider(keyStoreResult.result))
    is Failure -> keyStoreResult.convert()
}

internal fun encryptedFileForKey(directory: String, key: String, accessibility: KeyAccessibility): EncryptedFile? {
    val fileName = fileNameForKey(key, accessibility) ?: return null
    return EncryptedFile("$directory/$fileName")
}

internal fun fileNameForKey(key: String, accessibility: KeyAccessibility): String? {
    // Hashes "key_type", so the same key stored under two accessibilities maps to two files, e.g.
    // "token" with Always hashes "token_always".
    return try {
        "${key}_${type(accessibility)}".sha256()
    } catch (e: IllegalStateException) {
        // The failure is logged and null is returned, which encryptedFileForKey passes on as null.
        L.e(e) { "fileNameForKey(): Failed to generate file name for key = $key / accessibility = $accessibility" }

        null
    }
}

/**
 * Below Android O a key is always treated as not destroyed.
 */
internal val SecretKey.destroyed: Boolean
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) isDestroyed else false

/**
 * Allows only letters, digits, dots and hyphens, at least one character; "a_b" and "" fail.
 */
internal fun String.isValidKey(): Boolean = this.matches(Regex("^([a-zA-Z0-9.-])+$"))

internal fun legacyCipher(iv: ByteArray): Result<Cipher, KeychainError> = when (val keyResult = legacyMasterKey()) {
    is Success -> Success(Cipher.getInstance("AES/CTR/NoPadding").apply {
        // Decrypt mode only, so legacy data can be read but not written here; the IV must be the
        // one used at encryption.
        init(Cipher.DECRYPT_MODE, keyResult.result, IvParameterSpec(iv))
    })
    is Failure -> keyResult.convert()
}

internal fun legacyEncryptedFileForKey(directory: String, key: String): EncryptedFile? {
    val fileName = legacyFileNameForKey(key) ?: return null
    return EncryptedFile("$directory/$fileName")
}

/**
 * A key failing isValidKey gets no file name, e.g. "my key" yields null.
 */
internal fun legacyFileNameForKey(key: String): String? = if (!key.isValidKey()) null else "$key.kco"

internal fun legacyMasterKey(): Result<SecretKey, KeychainError> = when (val keyStoreResult = loadAndroidKeyStore()) {
    is Success -> {
        val mayBeSecretKey = keyStoreResult.result.secretKey("KeychainMasterKeyAlias")
        when (mayBeSecretKey) {
            is Success -> {
                val result = mayBeSecretKey.result
                // A missing entry (null key) and a destroyed key both become KeyDestroyedError.
                result.takeIf { result?.destroyed?.not() ?: false }?.let { Success(it) }
                    ?: Failure(KeyDestroyedError())
            }
            is Failure -> mayBeSecretKey.convert()
        }
    }
    is Failure -> keyStoreResult.convert()
}

internal fun loadAndroidKeyStore(): Result<KeyStore, KeychainError> = loadKeyStore("AndroidKeyStore")

fun loadKeyStore(keyStoreName: String): Result<KeyStore, KeychainError> {
    return try {
        // The keystore must be loaded before use; load(null) does this without a stream or
        // password.
        Success(KeyStore.getInstance(keyStoreName).apply { load(null) })
    } catch (exception: Exception) {
        Failure(KeyStoreAccessError(exception))
    }
}

/**
 * A missing alias counts as success, so deleting twice is harmless.
 */
fun KeyStore.nuke(alias: String): Result<Unit, KeychainError> = try {
    if (containsAlias(alias)) {
        try {
            deleteEntry(alias)
            Success(Unit)
        } catch (e: KeyStoreException) {
            // Delete failures name the alias; errors from containsAlias fall through to the outer
            // catch as access errors.
            Failure(DeletionError(alias, e))
        }
    } else {
        Success(Unit)
    }
} catch (e: Exception) {
    Failure(KeyStoreAccessError(e))
}

fun KeyStore.secretKey(alias: String): Result<SecretKey?, KeychainError> = try {
    // An absent entry, or one that is not a secret key entry, gives Success(null).
    Success((getEntry(alias, null) as? KeyStore.SecretKeyEntry).run { this?.secretKey })
} catch (exception: Exception) {
    // An unrecoverable entry is reported as a destroyed key; any other exception as an access
    // error.
    when (exception) {
        is UnrecoverableEntryException -> Failure(KeyDestroyedError(exception))
        else -> Failure(KeyStoreAccessError(exception))
    }
}

internal fun storageDirectory(context: Context): String = storageDirectoryAPI23(context)

/**
 * Gives "<filesDir>/KeychainObjectsAPI23".
 */
internal fun storageDirectoryAPI23(context: Context): String = storagePath(context) + "23"

internal fun storagePath(context: Context): String = context.filesDir.absolutePath + "/KeychainObjectsAPI"
