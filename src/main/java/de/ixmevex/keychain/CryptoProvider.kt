/*
 * Manages AES/CTR master keys in a KeyStore and builds ciphers bound to them. For encryption it
 * takes the first alias that starts with the namespaced accessibility prefix and reuses that key
 * if it is readable and not destroyed. Otherwise it generates a new key whose alias ends in the
 * current millisecond time, and that number becomes the key id. For decryption it rebuilds the
 * alias from a stored id, preferring the form without the namespace when the store has it, and
 * initialises the cipher with the given IV. Callers must keep the id and the cipher's IV with the
 * ciphertext to decrypt it later.
 */
package de.ixmevex.keychain

import android.annotation.SuppressLint
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import androidx.annotation.RequiresApi
import de.ixmevex.logger.L
import de.ixmevex.utility.extensions.w
import de.ixmevex.utility.result.Failure
import de.ixmevex.utility.result.Result
import de.ixmevex.utility.result.Success
import de.ixmevex.utility.result.convert
import de.ixmevex.utility.worker.WorkerHandler
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

@SuppressLint("InlinedApi")
internal class CryptoProvider(
    private val keyStore: KeyStore,
) {
    /**
     * Length in bytes of one AES block, which is also the size of the counter-mode IV.
     */
    internal val cipherIVLength: Int = 16

    /**
     * Counter mode needs no padding, so the ciphertext is exactly as long as the plaintext.
     */
    internal fun cipher(): Cipher = Cipher.getInstance("${KeyProperties.KEY_ALGORITHM_AES}/${KeyProperties.BLOCK_MODE_CTR}/${KeyProperties.ENCRYPTION_PADDING_NONE}")

    internal fun decryptionMasterKey(
        accessibility: KeyAccessibility,
        masterKeyId: Long,
    ): Result<SecretKey, KeychainError> {
        // Example with id 42: "<prefix>42" is used if it exists, otherwise
        // "de.ixmevex.keychain.<prefix>42".
        val unversionedKeyId = masterKeyPrefix(accessibility) + masterKeyId
        val versionPrefix = "de.ixmevex.keychain."
        val currentKeyId = "$versionPrefix" + unversionedKeyId
        // Only the existence of the alias without the namespace is checked; when it is absent, the
        // namespaced alias is read whether or not it exists.
        val keyId = if (keyStore.containsAlias(unversionedKeyId)) {
            unversionedKeyId
        }
        else {
            currentKeyId
        }
        return when (val secretKeyResult = keyStore.secretKey(keyId)) {
            is Success -> {
                val secretKey = secretKeyResult.result
                // A null key and a destroyed key both end in KeyDestroyedError.
                val key = secretKey?.takeIf { !it.destroyed }
                if (key != null) {
                    Success(key)
                } else {
                    // Nuke the destroyed key on the worker
                    WorkerHandler.post {
                        // A null key leaves nothing to delete, so in that case the posted task
                        // does nothing.
                        if (secretKey != null) {
                            val nukeResult = keyStore.nuke(keyId)
                            if (nukeResult is Failure) {
                                L.w(
                                    MODULE_NAME,
                                    nukeResult
                                ) { "decryptionMasterKey(): Failed to nuke already destroyed key for alias $keyId." }
                            }
                        }
                    }
                    // Returned at once without waiting for the worker; wrapKeychainError maps this
                    // error to KeyInvalidated.
                    Failure(KeyDestroyedError())
                }
            }
            is Failure -> secretKeyResult.convert()
        }
    }

    internal fun encryptionMasterKey(accessibility: KeyAccessibility): Result<Pair<Long, SecretKey>, KeychainError> {
        val versionPrefix = "de.ixmevex.keychain."
        val prefix = "$versionPrefix" + masterKeyPrefix(accessibility)

        // the alias ends with the key's creation time, so it is searched by its prefix
        val foundKeyId: String? = try {
            // find returns the first matching alias in enumeration order, which is not necessarily
            // the newest one.
            keyStore.aliases().toList().find { it.startsWith(prefix) }
        } catch (e: Exception) {
            // When the aliases cannot be listed, a new key is generated and no existing key is
            // removed.
            return regenerateMasterKey(accessibility)
        }
        if (foundKeyId != null) {
            val keyResult = keyStore.secretKey(foundKeyId)
            val key = (keyResult as? Success)?.result?.takeIf { !it.destroyed }
            if (key != null) {
                // Example: prefix + "12345" gives key id 12345; toLong throws if the rest of the
                // alias is not numeric.
                val keyId = foundKeyId.replace(prefix, "")
                return Success(Pair(keyId.toLong(), key))
            }
            // A keystore access error may pass, so that key is kept; a destroyed or unreadable
            // one is removed.
            if ((keyResult as? Failure)?.error !is KeyStoreAccessError) {
                keyStore.nuke(foundKeyId)
            }
        }
        // Reached when no alias matched or the key found was unusable; the new alias carries the
        // same prefix, so the next call finds it.
        return regenerateMasterKey(accessibility)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun initCipherWithKey(masterKeyPairResult: Result<Pair<Long, SecretKey>, KeychainError>, encryptCipherInstance: Cipher): Result<Pair<Long, Cipher>, KeychainError> {
        return when (masterKeyPairResult) {
            is Success -> {
                // No IV is passed, because randomized encryption is required, so the provider
                // picks a fresh IV that callers read from the cipher; init can throw
                // KeyPermanentlyInvalidatedException.
                encryptCipherInstance.init(Cipher.ENCRYPT_MODE, masterKeyPairResult.result.second)
                Success(Pair(masterKeyPairResult.result.first, encryptCipherInstance))
            }
            is Failure -> masterKeyPairResult.convert()
        }
    }


    /**
     * Returns the key id together with a cipher initialised for encryption, retrying once with a
     * new key if the current one was permanently invalidated.
     */
    internal fun getEncryptionCipherInstance(accessibility: KeyAccessibility): Result<Pair<Long, Cipher>, KeychainError> {
        return try {
            val encryptCipher = cipher()
            val masterKeyResult = encryptionMasterKey(accessibility)
            try {
                initCipherWithKey(masterKeyResult, encryptCipher)
            } catch (e: Exception) {
                // if the key was invalidated
                if (e is KeyPermanentlyInvalidatedException) {
                    if (masterKeyResult is Success) {
                        // Rebuilds the namespaced alias from the returned id, matching the prefix
                        // that encryptionMasterKey searched.
                        keyStore.nuke("de.ixmevex.keychain." + masterKeyPrefix(accessibility) + masterKeyResult.result.first)
                    }
                    try {
                        // A second invalidation or any other error in this retry becomes
                        // EncryptionError, so the method never loops.
                        initCipherWithKey(regenerateMasterKey(accessibility), cipher())
                    }
                    catch (e: Exception) {
                        Failure(EncryptionError(throwable = e))
                    }
                } else {
                    Failure(EncryptionError(throwable = e))
                }
            }
        } catch (e: Exception) {
            Failure(EncryptionError(throwable = e))
        }
    }

    /**
     * Lookup failures are passed through unchanged; any exception, such as a wrong IV length or an
     * init failure, becomes DecryptionError.
     */
    internal fun getDecryptionCipherInstance(accessibility: KeyAccessibility, masterKeyId: Long, initializationVector: ByteArray): Result<Cipher, KeychainError> {
        try {
            val spec = IvParameterSpec(initializationVector)
            val decryptCipher = cipher()
            return when (val masterKeyResult = decryptionMasterKey(accessibility = accessibility, masterKeyId = masterKeyId)) {
                is Success -> {
                    decryptCipher.init(
                        Cipher.DECRYPT_MODE,
                        masterKeyResult.result,
                        spec
                    )
                    Success(decryptCipher)
                }
                is Failure -> masterKeyResult.convert()
            }
        } catch (e: Exception) {
           return Failure(DecryptionError(throwable = e))
        }
    }

    /**
     * Resolves the alias the same way as decryptionMasterKey but nukes nothing; a lookup failure
     * or a destroyed key gives false.
     */
    internal fun isMasterKeyValid(accessibility: KeyAccessibility, masterKeyId: Long): Boolean {
        val unversionedKeyId = masterKeyPrefix(accessibility) + masterKeyId
        val versionPrefix = "de.ixmevex.keychain."
        val currentKeyId = "$versionPrefix" + unversionedKeyId
        val keyId = if (keyStore.containsAlias(unversionedKeyId)) {
            unversionedKeyId
        }
        else {
            currentKeyId
        }
        val key = (keyStore.secretKey(keyId) as? Success)?.result
        return key != null && !key.destroyed
    }

    @RequiresApi(Build.VERSION_CODES.M)
    internal fun regenerateMasterKey(accessibility: KeyAccessibility): Result<Pair<Long, SecretKey>, KeychainError> {
        return try {
            val prefix = masterKeyPrefix(accessibility)
            // The millisecond time is both the alias suffix and the key id, for example 12345
            // gives namespace + prefix + "12345".
            val timeIntervalSinceReferenceDate = System.currentTimeMillis()
            val versionPrefix = "de.ixmevex.keychain."
            val keyAlias = "$versionPrefix" + prefix + timeIntervalSinceReferenceDate
            val keyGenParameterSpecBuilder = KeyGenParameterSpec.Builder(
                keyAlias,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setKeySize(256)
                .setBlockModes(KeyProperties.BLOCK_MODE_CTR)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setRandomizedEncryptionRequired(true)

            // Lets the accessibility add its own settings to the builder before the spec is fixed
            // by build().
            accessibility.updateKeyGenSpec(keyGenParameterSpecBuilder)

            // Using the key store's provider generates the key inside that store under keyAlias,
            // where the alias lookups find it.
            val keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, keyStore.provider)
            keyGen.init(keyGenParameterSpecBuilder.build())
            val masterKey = keyGen.generateKey()
            Success(Pair(timeIntervalSinceReferenceDate, masterKey))
        } catch (e: Exception) {
            // Any failure while building the spec or generating the key becomes KeyGenerationError
            // with its cause.
            Failure(KeyGenerationError(e))
        }
    }
}
