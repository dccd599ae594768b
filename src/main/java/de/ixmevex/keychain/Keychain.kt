/*
 * Keeps JSONSerializable objects encrypted in one file per key, with the master key picked by a
 * KeyAccessibility. To store, an encryption cipher and master key id come from the crypto
 * provider, the serialized JSON is encrypted, and a JSON envelope holding version, key id, IV and
 * ciphertext is written to the key's file. To read, contentInformation finds and parses the file,
 * encryptedContent builds a matching decryption cipher, and decrypt turns the plaintext back into
 * an object. Legacy-path files are decoded differently and rewritten in the current format in the
 * background through WorkerHandler. contains and removeItem look at both the current and the
 * legacy file, and nuke wipes master keys and the storage directory.
 */
package de.ixmevex.keychain

import android.content.Context
import android.os.Build
import android.util.Base64
import de.ixmevex.logger.L
import de.ixmevex.utility.extensions.e
import de.ixmevex.utility.extensions.encode
import de.ixmevex.utility.extensions.int
import de.ixmevex.utility.extensions.long
import de.ixmevex.utility.extensions.string
import de.ixmevex.utility.extensions.w
import de.ixmevex.utility.json.JSONInstantiator
import de.ixmevex.utility.json.JSONSerializable
import de.ixmevex.utility.result.Failure
import de.ixmevex.utility.result.Result
import de.ixmevex.utility.result.Success
import de.ixmevex.utility.result.convert
import de.ixmevex.utility.result.resultOrNull
import de.ixmevex.utility.worker.WorkerHandler
import org.json.JSONObject
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.File
import java.io.ObjectInputStream
import javax.crypto.Cipher

object Keychain {
    /** Store `JSONSerializable` under a `key` with specified `accessibility`. */
    @JvmStatic
    @JvmOverloads
    public fun store(
        context: Context,
        key: String,
        `object`: JSONSerializable,
        accessibility: KeyAccessibility = KeyAccessibilityAlways(),
    ): Result<Unit, KeychainError> {

        // Nothing touches the file system until a cipher exists, so a provider or key failure
        // returns before any directory or file is created.
        return when (val cipherResult = encryptionCipher(accessibility)) {
            is Success -> {
                // The key id is kept next to the ciphertext so a later read can ask the provider
                // for the same master key.
                val (masterKeyId, cipher) = cipherResult.result
                storeInternal(context, key, `object`, accessibility, masterKeyId, cipher)
            }
            is Failure -> cipherResult.convert()
        }
    }

    internal fun encryptionCipher(accessibility: KeyAccessibility): Result<Pair<Long, Cipher>, KeychainError> {
        return when (val providerResult = cryptoProvider()) {
            is Success -> {
                val cipherProvider = providerResult.result
                cipherProvider.getEncryptionCipherInstance(accessibility)
            }
            is Failure -> {
                providerResult.convert()
            }
        }
    }

    internal fun storeInternal(
        context: Context,
        key: String,
        `object`: JSONSerializable,
        accessibility: KeyAccessibility,
        masterKeyId: Long,
        cipher: Cipher,
    ): Result<Unit, KeychainError> {
        // The directory is created only when missing. A failed mkdirs becomes an EncryptionError,
        // not a FileAccessError.
        val storageDirectoryFile = File(storageDirectory(context))
        if (!storageDirectoryFile.exists()) {
            if (!storageDirectoryFile.mkdirs()) {
                val failure =
                    EncryptionError("Directory path $storageDirectoryFile could not be created.")
                return Failure(failure)
            }
        }
        // A null file path for the key is reported as InvalidKeyError, which makes key validity
        // depend on encryptedFileForKey.
        val filePath = encryptedFileForKey(storageDirectoryFile.path, key, accessibility)?.filePath

        val encryptedFile: File = filePath?.let { File(it) } ?: run {
            val failure = InvalidKeyError(key)
            return Failure(failure)
        }
        // Serialization sits inside the try as well, so an exception thrown by serialize is also
        // reported as EncryptionError.
        try {
            // Encrypt object
            val objectString = `object`.serialize().toString()
            val objectBytes = objectString.toByteArray()
            // doFinal runs before cipher.iv is read on the next statement, so the IV stored is the
            // one the cipher used for this ciphertext.
            val encryptedObjectBytes = cipher.doFinal(objectBytes)

            // The envelope is JSON with binary fields Base64-encoded without line breaks;
            // contentInformation reads it with the same field names and flags. Version is always
            // written as 1 here.
            val contentString = JSONObject()
                .encode(1, "version")
                .encode(masterKeyId, "keyId")
                .encode(Base64.encodeToString(cipher.iv, Base64.NO_WRAP), "iv")
                .encode(Base64.encodeToString(encryptedObjectBytes, Base64.NO_WRAP), "content")
                .toString()

            // The text is written only after encryption and encoding have worked, so a failure
            // earlier in the try leaves any existing file for the key as it was. writeText
            // replaces earlier content.
            encryptedFile.writeText(contentString, charset = Charsets.UTF_8)
        } catch (e: Exception) {
            // Failed to encrypt.
            L.e(MODULE_NAME,
                e) { "store(): Failed to store object with key $key to file ${encryptedFile.path}" }
            val failure = EncryptionError(throwable = e)
            return Failure(failure)
        }

        return Success(Unit)
    }

    /** Retrieve `JSONSerializable` specified by `key`. */
    public fun <T : JSONSerializable> retrieve(
        context: Context,
        key: String,
        accessibility: KeyAccessibility = KeyAccessibilityAlways(),
        instantiate: (JSONObject) -> T,
    ): Result<T?, KeychainError> {

        // handleLegacy is true here, so a key with only a legacy file is still found and, once
        // decrypted, queued for migration. A missing file, or a destroyed master key, reaches
        // decrypt as null and comes back as Success(null), not as a failure.
        return when (val encryptedContentResult = encryptedContent<T>(
            context, key, accessibility, instantiate, true)) {
            is Success -> decrypt(context, encryptedContentResult.result)
            is Failure -> encryptedContentResult.convert()
        }
    }

    /** Retrieve `JSONSerializable` specified by `key`. */
    @JvmStatic
    @JvmOverloads
    public fun <T : JSONSerializable> retrieve(
        context: Context,
        key: String,
        accessibility: KeyAccessibility = KeyAccessibilityAlways(),
        instantiator: JSONInstantiator<T>,
    ): Result<T?, KeychainError> =
        retrieve(context, key, accessibility) { jsonObject ->
            instantiator.instantiate(jsonObject)
        }

    /** Checks whether the `key` has an object stored. */
    @JvmStatic
    @JvmOverloads
    public fun contains(
        context: Context,
        key: String,
        accessibility: KeyAccessibility = KeyAccessibilityAlways(),
    ): Result<Boolean, KeychainError> {
        // Both checks always run, even when the current-format file alone would decide the answer.
        val containsInternalResult = containsInternal(context, key, accessibility)
        val containsLegacyResult = containsLegacy(context, key)

        // A failure of the current-format check wins even if the legacy file exists. The legacy
        // result only matters when the current check succeeded with false.
        return when (containsInternalResult) {
            is Success -> {
                if (containsInternalResult.result) {
                    Success(true)
                } else {
                    when (containsLegacyResult) {
                        is Failure -> containsLegacyResult
                        is Success -> {
                            if (containsLegacyResult.result) {
                                Success(true)
                            } else {
                                Success(false)
                            }
                        }
                    }
                }
            }
            is Failure -> containsInternalResult
        }
    }

    internal fun containsInternal(
        context: Context,
        key: String,
        accessibility: KeyAccessibility,
    ): Result<Boolean, KeychainError> {
        // No resolvable file path counts as not contained, not as an error.
        val encryptedFile = encryptedFileForKey(storageDirectory(context), key, accessibility)
            ?: return Success(false)

        return when (val encryptedFileExistsResult = encryptedFile.exists()) {
            is Failure -> encryptedFileExistsResult
            is Success -> {
                // An existing file is not enough: its master key must still be valid, so a file
                // left behind after its key was destroyed reports false.
                if (encryptedFileExistsResult.result &&
                    isMasterKeyValid(context, key, accessibility)
                ) {
                    Success(true)
                } else {
                    Success(false)
                }
            }
        }
    }

    internal fun containsLegacy(context: Context, key: String): Result<Boolean, KeychainError> {
        // Legacy files have no accessibility variant, so the check always uses
        // KeyAccessibilityAlways and asks contentInformation to look at the legacy path.
        val encryptedFile = legacyEncryptedFileForKey(storageDirectory(context), key)
            ?: return Success(false)

        return when (val encryptedFileExistsResult = encryptedFile.exists()) {
            is Failure -> encryptedFileExistsResult
            is Success -> {
                if (encryptedFileExistsResult.result &&
                    isMasterKeyValid(context, key, KeyAccessibilityAlways(), handleLegacy = true)
                ) {
                    Success(true)
                } else {
                    Success(false)
                }
            }
        }
    }

    /**
     * Returns false, never an error, when the content cannot be read, is absent, or the provider
     * cannot be loaded. Callers cannot tell a missing key from a broken one.
     */
    internal fun isMasterKeyValid(
        context: Context,
        key: String,
        accessibility: KeyAccessibility,
        handleLegacy: Boolean = false,
    ): Boolean {
        val contentInformationResult =
            contentInformation(context, key, accessibility, handleLegacy)

        val contentInformation = when (contentInformationResult) {
            is Success -> contentInformationResult.result
            is Failure -> return false
        }

        contentInformation ?: return false

        // On API 23 and up, legacy content is checked against the legacy master key's destroyed
        // flag. Below API 23, legacy content goes through the provider like current content, with
        // the keyId taken from the file, which is 0 for raw-format files.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            contentInformation.isLegacy
        ) {
            return when (val legacyMasterKeyResult = legacyMasterKey()) {
                is Failure -> false
                is Success -> !legacyMasterKeyResult.result.destroyed
            }
        }

        return when (val providerResult = cryptoProvider()) {
            is Failure -> false
            is Success -> {
                val cryptoProvider = providerResult.result
                cryptoProvider.isMasterKeyValid(accessibility, contentInformation.keyId)
            }
        }
    }

    /**
     * Get the encrypted content as-is, instantiating with supplied
     * [instantiate] function.
     */
    internal fun <T : JSONSerializable> encryptedContent(
        context: Context,
        key: String,
        accessibility: KeyAccessibility,
        instantiate: (JSONObject) -> T?,
        handleLegacy: Boolean = false,
    ): Result<EncryptedContent<T>?, KeychainError> {

        // Get encrypted content from file
        val contentInformationResult =
            contentInformation(context, key, accessibility, handleLegacy)

        // No file for the key gives Success(null), so retrieve reports no object instead of an
        // error.
        val contentInformation = when (contentInformationResult) {
            is Success -> {
                contentInformationResult.result ?: return Success(null)
            }
            is Failure -> return contentInformationResult.convert()
        }

        // Create decryption cipher
        val cipherResult = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            val cryptoProviderResult = cryptoProvider()

            when (cryptoProviderResult) {
                is Failure -> {
                    return cryptoProviderResult.convert() ?: Success(null)
                }
                is Success -> {
                    val cryptoProvider = cryptoProviderResult.result
                    cryptoProvider.getDecryptionCipherInstance(accessibility,
                        contentInformation.keyId,
                        contentInformation.initializationVector)
                }
            }
        } else {
            if (contentInformation.isLegacy) {
                legacyCipher(contentInformation.initializationVector)
            } else {
                val cryptoProviderResult = cryptoProvider()

                when (cryptoProviderResult) {
                    is Failure -> {
                        return cryptoProviderResult.convert() ?: Success(null)
                    }
                    is Success -> {
                        val cryptoProvider = cryptoProviderResult.result
                        cryptoProvider.getDecryptionCipherInstance(accessibility,
                            contentInformation.keyId,
                            contentInformation.initializationVector)
                    }
                }
            }
        }

        when (cipherResult) {
            is Failure -> {
                val error = cipherResult.error
                // A destroyed master key makes the item unreadable for good, so its file is
                // scheduled for removal and the call reports no object. Every other cipher error
                // is rewrapped as DecryptionError, keeping only its throwable.
                if (error is KeyDestroyedError) {
                    nukeInvalidatedItem(context, key, accessibility, contentInformation.isLegacy)
                    return Success(null)
                } else {
                    return Failure(DecryptionError(error.throwable))
                }
            }
            is Success -> {
                // Create EncryptedContent with the goodies.
                return Success(EncryptedContent(contentInformation,
                    cipherResult.result,
                    instantiate))
            }
        }
    }

    /** Decrypts `EncryptedContent`. */
    internal fun <T : JSONSerializable> decrypt(
        context: Context,
        encryptedContent: EncryptedContent<T>?,
    ): Result<T?, KeychainError> {

        // Null content, meaning no file or a destroyed key, passes through as no object.
        encryptedContent ?: return Success(null)

        // Decrypt object
        val decryptedContent = try {
            // A failure here (for example a bad IV or tampered ciphertext) is reported as
            // DecryptionError before any parsing is tried.
            encryptedContent.cipher.doFinal(encryptedContent.contentInformation.encryptedContent)
        } catch (e: Exception) {
            return Failure(DecryptionError(e))
        }

        // Check if file with old format is to be migrated
        if (encryptedContent.contentInformation.isLegacy) {
            // Legacy plaintext has a different layout, so it goes to decryptLegacy, which also
            // starts migration. The result of that call is returned whatever it holds.
            return decryptLegacy(context,
                encryptedContent.contentInformation.key,
                encryptedContent.instantiate,
                decryptedContent)
                ?: return Success(null)
        }

        return try {
            val decryptedContentString = String(decryptedContent, Charsets.UTF_8)
            // If the plaintext is not a JSON object, the result is Success(null), not an error. An
            // exception from the instantiate callback becomes ObjectDeserializationError.
            val jsonObject = decryptedContentString.asJsonObject()

            Success(jsonObject?.let { encryptedContent.instantiate(it) })
        } catch (e: Exception) {
            Failure(ObjectDeserializationError(e))
        }
    }

    /**
     * The return type is nullable, but every path in the body returns a Success or a Failure.
     */
    private fun <T : JSONSerializable> decryptLegacy(
        context: Context,
        key: String,
        instantiate: (JSONObject) -> T?,
        decryptedContent: ByteArray,
    ): Result<T?, KeychainError>? {
        L.i(MODULE_NAME) { "decryptLegacy(): Object for key $key has old format. -> Try to migrate it." }

        // Legacy plaintext is a Java object stream holding one UTF string. Reading it as anything
        // else throws, which is reported as DecryptionError, not as a deserialization error.
        val decryptedLegacyObjectString = try {
            val inputStream = ObjectInputStream(BufferedInputStream(
                ByteArrayInputStream(decryptedContent)))

            inputStream.use { stream ->
                stream.readUTF()
            }
        } catch (e: Exception) {
            return Failure(DecryptionError(e))
        }

        return try {
            // Migration is started only when the string parses and instantiate returns non-null.
            // The object is returned to the caller without waiting for it.
            val decryptedLegacyObject = decryptedLegacyObjectString.asJsonObject()?.let {
                instantiate(it)?.also { legacyObject ->
                    // Try to migrate
                    migrateLegacyKey(context, key, legacyObject)
                }
            }
            Success(decryptedLegacyObject)
        } catch (e: Exception) {
            Failure(ObjectDeserializationError(e))
        }
    }

    private fun <T : JSONSerializable> migrateLegacyKey(
        context: Context,
        key: String,
        decryptedLegacyObject: T,
    ) {
        // Migration runs on the worker, so retrieve returns before the data is rewritten. It
        // stores with the default KeyAccessibilityAlways and removes the legacy file only when
        // the store succeeded.
        WorkerHandler.post {
            // store is called without an accessibility, so it uses its default even when the item
            // was read under another one.
            when (val storeResult = store(context, key, decryptedLegacyObject)) {
                is Success -> L.d(MODULE_NAME) {
                    "migrateLegacyKey(): Migrated key $key successfully to new format."
                }
                is Failure -> {
                    L.e(MODULE_NAME, storeResult) {
                        "migrateLegacyKey(): Failed to migrate key $key to new format."
                    }
                    return@post
                }
            }

            // Any failure to remove the legacy file is only logged. The item then exists in both
            // formats, and contentInformation prefers the current file.
            when (val removeLegacyResult = removeLegacyFile(context, key)) {
                is Failure -> L.w(MODULE_NAME,
                    removeLegacyResult) { "migrateLegacyKey(): Unable to remove legacy file for key $key." }
                is Success -> {
                    // Do nothing.
                }
            }
        }
    }

    /**
     * Get the `ContentInformation` for `key`. If `key` doesn't contain `ContentInformation`
     * nil is returned.
     */
    private fun contentInformation(
        context: Context,
        key: String,
        accessibility: KeyAccessibility,
        handleLegacy: Boolean = false,
    ): Result<ContentInformation?, KeychainError> {
        // Both candidate paths are worked out first. The legacy path is computed only when
        // handleLegacy is set.
        val storageDirectory = storageDirectory(context)
        val internalFile = encryptedFileForKey(storageDirectory, key, accessibility)
        val legacyFile = if (handleLegacy) {
            legacyEncryptedFileForKey(storageDirectory, key)
        } else null

        // The current-format file is preferred. The legacy file is only looked at when no current
        // file exists and handleLegacy is true, so isMasterKeyValid sees legacy data only when
        // containsLegacy asks for it.
        val (encryptedContentFile, isLegacy) = if (internalFile != null &&
            internalFile.exists().resultOrNull == true
        ) {
            File(internalFile.filePath) to false
        } else if (legacyFile != null && legacyFile.exists().resultOrNull == true) {
            File(legacyFile.filePath) to true
        } else {
            null to false
        }

        // No readable candidate means no content, and the crypto provider is not even loaded.
        encryptedContentFile ?: return Success(null)

        // Read iv, keyId and encrypted content
        return try {
            // The provider is needed only for the raw-format IV length, yet it is loaded for every
            // file. If it fails to load, even a valid JSON envelope cannot be read.
            when (val cipherIVProviderResult = cryptoProvider()) {
                is Failure -> cipherIVProviderResult.convert()
                is Success -> {
                    val cipherIVProvider = cipherIVProviderResult.result
                    val encryptedData = encryptedContentFile.readBytes()
                    var version: Int? = null
                    var keyId: Long = 0
                    val iv: ByteArray
                    val encryptedContent: ByteArray
                    val encryptedContentString = String(encryptedData, Charsets.UTF_8)
                    val contentJsonObject = encryptedContentString.asJsonObject()
                    // The layout is decided by whether the file text parses as a JSON object, not
                    // by whether the file came from the legacy path.
                    if (contentJsonObject != null) {
                        // These fields match what storeInternal writes. A missing or badly encoded
                        // field throws and lands in the catch below.
                        version = contentJsonObject.int("version")
                        keyId = contentJsonObject.long("keyId")
                        iv = contentJsonObject.string("iv").let {
                            Base64.decode(it, Base64.NO_WRAP)
                        }
                        encryptedContent =
                            contentJsonObject.string("content").let {
                                Base64.decode(it, Base64.NO_WRAP)
                            }
                    } else {
                        // A raw-format file is IV bytes followed directly by ciphertext, with no
                        // key id or version, so keyId stays 0 and version null. For example, with
                        // an IV length of 12 and a 40-byte file, bytes 0 to 11 are the IV and
                        // bytes 12 to 39 the ciphertext. A file shorter than the IV length throws
                        // and becomes DecryptionError.
                        iv = encryptedData.copyOfRange(0, cipherIVProvider.cipherIVLength)
                        encryptedContent = encryptedData.copyOfRange(
                            cipherIVProvider.cipherIVLength,
                            encryptedData.size)
                    }

                    Success(ContentInformation(key = key,
                        keyId = keyId,
                        version = version,
                        initializationVector = iv,
                        encryptedContent = encryptedContent,
                        isLegacy = isLegacy))
                }
            }
        } catch (throwable: Exception) {
            // Unable to read iv, keyId and encrypted content.
            L.e(MODULE_NAME,
                throwable) { "contentInformation(): Failed to retrieve object for key $key from file ${encryptedContentFile.path}." }
            Failure(DecryptionError(throwable))
        }
    }

    private fun nukeInvalidatedItem(
        context: Context,
        key: String,
        accessibility: KeyAccessibility,
        isLegacy: Boolean,
    ) {
        // Removal runs later on the worker and its result is ignored, so the current call cannot
        // see whether the file was really deleted.
        WorkerHandler.post {
            if (isLegacy) {
                removeLegacyFile(context, key)
            } else {
                // removeItem also deletes the legacy file for the key, not only the current-format
                // one.
                removeItem(context, key, accessibility)
            }
        }
    }

    /** Remove the `JSONSerializable` specified by `key`. */
    @JvmStatic
    @JvmOverloads
    public fun removeItem(
        context: Context,
        key: String,
        accessibility: KeyAccessibility = KeyAccessibilityAlways(),
    ): Result<Boolean, KeychainError> {
        // Both removals always run, so a failure on the current-format file does not stop the
        // legacy file from being deleted.
        val removeInternalResult = removeInternal(context, key, accessibility)
        val removeLegacyResult = removeLegacyFile(context, key)

        // When both succeed, the result is true only if neither delete call returned false.
        // Otherwise the current-format failure is reported first, then the legacy one.
        return if (removeInternalResult is Success && removeLegacyResult is Success) {
            Success(removeInternalResult.result && removeLegacyResult.result)
        } else when (removeInternalResult) {
            is Failure -> removeInternalResult
            is Success -> {
                if (removeLegacyResult is Failure) {
                    removeLegacyResult
                } else {
                    Success(true)
                }
            }
        }
    }

    internal fun removeInternal(
        context: Context,
        key: String,
        accessibility: KeyAccessibility,
    ): Result<Boolean, KeychainError> {
        // A key with no file path is treated as already removed.
        val fileToRemove = encryptedFileForKey(storageDirectory(context), key, accessibility)
            ?: return Success(true) // No file to remove.

        return when (val existsResult = fileToRemove.exists()) {
            is Failure -> existsResult
            is Success -> {
                // An existing file returns the delete() result, which is false when the file
                // system refused without throwing. A file that does not exist gives true, so true
                // means nothing is left under that path.
                if (existsResult.result) {
                    return try {
                        Success(File(fileToRemove.filePath).delete())
                    } catch (e: Exception) {
                        Failure(FileAccessError(e))
                    }
                }
                Success(true)
            }
        }
    }

    private fun removeLegacyFile(context: Context, key: String): Result<Boolean, KeychainError> {
        // Same rules as removeInternal, applied to the key's legacy path.
        val fileToRemove = legacyEncryptedFileForKey(storageDirectory(context), key)
            ?: return Success(true) // No file to remove.

        return when (val existsResult = fileToRemove.exists()) {
            is Failure -> existsResult
            is Success -> {
                if (existsResult.result) {
                    return try {
                        Success(File(fileToRemove.filePath).delete())
                    } catch (e: Exception) {
                        Failure(FileAccessError(e))
                    }
                }
                Success(true)
            }
        }
    }

    /**
     * Nuke object store.
     *
     * This really is a last resort and very dangerous operation.
     *
     * It will erase all master keys and all objects that were stored by
     * the keychain.
     *
     * Therefore you'll need to save objects again after calling this method.
     */
    @JvmStatic
    public fun nuke(context: Context): Boolean {
        // Each step below is tried even after an earlier one fails. This flag only records whether
        // all of them worked.
        var success = true

        // Delete keys
        when (val keyStoreResult = loadAndroidKeyStore()) {
            is Success -> {
                val keyStore = keyStoreResult.result
                // Master keys are deleted for three accessibility kinds and then for the legacy
                // alias. Each failure is logged and clears the flag without stopping the others.
                val keyAlwaysResult = nukeMasterKey(KeyAccessibilityAlways(), keyStore)
                if (keyAlwaysResult is Failure) {
                    L.e(MODULE_NAME,
                        keyAlwaysResult) { "nuke(): Failed to nuke always master key" }
                    success = false
                }

                val keyAuthenticatedResult =
                    nukeMasterKey(KeyAccessibilityWhenUserAuthenticated(), keyStore)
                if (keyAuthenticatedResult is Failure) {
                    L.e(MODULE_NAME,
                        keyAuthenticatedResult) { "nuke(): Failed to nuke user authenticated master key" }
                    success = false
                }

                val keyBiometricResult = nukeMasterKey(KeyAccessibilityBiometric(), keyStore)
                if (keyBiometricResult is Failure) {
                    L.e(MODULE_NAME,
                        keyBiometricResult) { "nuke(): Failed to nuke biometric master key" }
                    success = false
                }

                val keyLegacyResult = keyStore.nuke("KeychainMasterKeyAlias")

                if (keyLegacyResult is Failure) {
                    L.e(MODULE_NAME,
                        keyLegacyResult) { "nuke(): Failed to nuke legacy API23 master key" }
                    success = false
                }
            }
            is Failure -> {
                // If the key store cannot be loaded, no master key is deleted, but the files are
                // still removed below.
                L.e(MODULE_NAME, keyStoreResult) {
                    "nuke(): Failed to load keystore."
                }
                success = false
            }
        }

        // Delete files
        val storageDirectoryAPI23 = storageDirectoryAPI23(context)

        try {
            val storageDirectoryAPI23File = File(storageDirectoryAPI23)
            if (storageDirectoryAPI23File.exists()) {
                // Uses a non-short-circuit and, so deleteRecursively still runs when an earlier
                // step failed. A partial delete returns false and clears the flag.
                success = success and storageDirectoryAPI23File.deleteRecursively()
            }
        } catch (e: Exception) {
            L.e(MODULE_NAME,
                e) { "nuke(): Unable to delete API23 storage directory $storageDirectoryAPI23" }
            success = false
        }

        return success
    }
}
