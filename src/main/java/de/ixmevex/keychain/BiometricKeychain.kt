/*
 * Runs keychain encryption and decryption behind a biometric prompt, so that the cipher is only
 * used after the user authenticates. store and retrieve first check biometric availability and ask
 * Keychain for a cipher. They then put the pending work on the prompt's callback (toEncrypt or
 * encryptedContent) and start authentication with that cipher in a CryptoObject. On success the
 * callback takes the authenticated cipher and finishes the Keychain call, then reports through its
 * abstract hooks. contains and removeItem call Keychain directly, with no prompt.
 */
package de.ixmevex.keychain

import android.content.Context
import android.os.Build
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import de.ixmevex.logger.L
import de.ixmevex.utility.json.JSONInstantiator
import de.ixmevex.utility.json.JSONSerializable
import de.ixmevex.utility.result.Failure
import de.ixmevex.utility.result.Result
import de.ixmevex.utility.result.Success
import java.security.KeyStoreException
import java.util.concurrent.Executor
import javax.crypto.Cipher
import org.json.JSONObject

object BiometricKeychain {
    /**
     * The private constructor builds the BiometricPrompt from the same callback object it stores,
     * so fields that store and retrieve set on callback are seen by the callback that the prompt
     * later invokes.
     */
    class Prompt<T : JSONSerializable, V : Prompt.Callback<T>> private constructor(
            val biometricPrompt: BiometricPrompt,
            val promptInfo: BiometricPrompt.PromptInfo,
            internal val callback: V
    ) {
        constructor(fragmentActivity: FragmentActivity, executor: Executor, promptInfo: BiometricPrompt.PromptInfo, callback: V) :
                this(BiometricPrompt(fragmentActivity, executor, callback), promptInfo, callback)

        @Suppress("unused")
        constructor(fragment: Fragment, executor: Executor, promptInfo: BiometricPrompt.PromptInfo, callback: V) :
                this(BiometricPrompt(fragment, executor, callback), promptInfo, callback)

        /**
         * The private constructor leaves Decryption and Encryption as the only direct subclasses,
         * so users extend one of those two.
         */
        sealed class Callback<T : JSONSerializable> private constructor() : BiometricPrompt.AuthenticationCallback() {
            internal abstract val context: Context

            // Errors such as cancellation are only logged here, and neither onDecryptionFailed nor
            // onEncryptionFailed is called unless a subclass overrides this.
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                L.d(MODULE_NAME) { "onAuthenticationError(): Error code = $errorCode, error string = $errString" }
            }

            // The success handlers below also route a missing cipher or missing pending data here,
            // so those cases only produce a log line.
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                L.e(MODULE_NAME) { "onAuthenticationFailed()" }
            }

            abstract class Decryption<T : JSONSerializable>(override val context: Context) : Callback<T>() {
                /**
                 * retrieve sets this before authentication starts; it stays null if authentication
                 * succeeds without a prior retrieve call.
                 */
                internal var encryptedContent: EncryptedContent<T>? = null

                abstract fun onDecrypted(decryptedObject: T?)
                abstract fun onDecryptionFailed(e: BiometricKeychainError)

                /**
                 * Final, so the flow cannot be changed: it takes the cipher that authentication
                 * unlocked, attaches it to the pending content and decrypts it. A Failure is
                 * wrapped into a BiometricKeychainError before it is reported.
                 */
                final override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    L.d(MODULE_NAME) { "onAuthenticationSucceeded(): Succeeded = ${result.cryptoObject?.cipher != null}" }
                    val cipher = result.cryptoObject?.cipher
                    if (cipher == null) {
                        onAuthenticationFailed()
                        return
                    }
                    encryptedContent?.let {
                        it.cipher = cipher

                        when (val decryptionResult = Keychain.decrypt(context, it)) {
                            is Success -> onDecrypted(decryptionResult.result)
                            is Failure -> onDecryptionFailed(wrapKeychainError(decryptionResult.error))
                        }
                    } ?: onAuthenticationFailed()
                }
            }

            abstract class Encryption<T : JSONSerializable>(override val context: Context) : Callback<T>() {
                /**
                 * Holds the key, the object and the creation date that Keychain.encryptionCipher
                 * returned. store fills it just before authenticate, and it is read only on
                 * success.
                 */
                internal var toEncrypt: Triple<String, T, Long>? = null

                abstract fun onEncrypted()
                abstract fun onEncryptionFailed(e: BiometricKeychainError)

                /**
                 * Final for the same reason as in Decryption; encryption happens only once the
                 * prompt hands back an authenticated cipher.
                 */
                final override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    L.d(MODULE_NAME) { "onAuthenticationSucceeded(): Succeeded = ${result.cryptoObject?.cipher != null}" }
                    val cipher = result.cryptoObject?.cipher
                    if (cipher == null) {
                        onAuthenticationFailed()
                        return
                    }
                    toEncrypt?.let {
                        // Passes the creation date from the cipher request, and the same
                        // accessibility value that store used to request that cipher.
                        when (val keychainResult = Keychain.storeInternal(
                                context,
                                it.first,
                                it.second,
                                accessibility(),
                                it.third,
                                cipher
                        )) {
                            is Success -> onEncrypted()
                            is Failure -> onEncryptionFailed(wrapKeychainError(keychainResult.error))
                        }
                    } ?: onAuthenticationFailed()
                }
            }
        }
    }

    /**
     * Reduced view of BiometricManager.canAuthenticate, used by availabilityError to refuse a
     * prompt early.
     */
    sealed class Status {
        class Unavailable(val reason: Reason) : Status() {
            enum class Reason {
                HARDWARE_UNAVAILABLE,
                NO_HARDWARE_PRESENT,
                NO_ENROLLMENT
            }
        }

        object Available : Status()
    }

    /**
     * Every call that touches Keychain goes through this, so store, retrieve, contains and
     * removeItem build their accessibility the same way. From API 26 it passes true; below that it
     * uses the default constructor.
     */
    internal fun accessibility(): KeyAccessibilityBiometric {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            KeyAccessibilityBiometric(true)
        } else {
            KeyAccessibilityBiometric()
        }
    }

    fun biometricsManager(context: Context): BiometricManager = BiometricManager.from(context)

    /**
     * Only these three codes count as unavailable; any other result code, success included, maps
     * to Available.
     */
    fun status(context: Context): Status = when (biometricsManager(context).canAuthenticate()) {
        BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> Status.Unavailable(Status.Unavailable.Reason.HARDWARE_UNAVAILABLE)
        BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> Status.Unavailable(Status.Unavailable.Reason.NO_HARDWARE_PRESENT)
        BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> Status.Unavailable(Status.Unavailable.Reason.NO_ENROLLMENT)
        else -> Status.Available
    }

    /**
     * Checks only whether the key exists, without a prompt; Keychain errors are wrapped into
     * BiometricKeychainError.
     */
    @Throws(KeyStoreException::class)
    fun contains(context: Context, key: String): Result<Boolean, BiometricKeychainError> {
        return when (val result = Keychain.containsInternal(context, key, accessibility())) {
            is Success -> Success(result.result)
            is Failure -> Failure(wrapKeychainError(result.error))
        }
    }

    /**
     * Returns null when biometrics are available, otherwise the matching error, so callers can
     * bail out with a single let.
     */
    private fun availabilityError(context: Context): BiometricKeychainError? = when (val status = status(context)) {
        is Status.Unavailable -> when (status.reason) {
            Status.Unavailable.Reason.NO_HARDWARE_PRESENT -> BiometricKeychainError.NoHardwarePresent
            Status.Unavailable.Reason.NO_ENROLLMENT -> BiometricKeychainError.NoBiometricsEnrolled
            Status.Unavailable.Reason.HARDWARE_UNAVAILABLE -> BiometricKeychainError.HardwareCurrentlyUnavailable
        }

        is Status.Available -> null
    }

    /**
     * Returns nothing; every outcome arrives through the callback. Availability and cipher errors
     * are reported synchronously, before any prompt is shown.
     */
    fun <T : JSONSerializable, V : Prompt.Callback.Encryption<T>> store(context: Context, key: String, `object`: T, prompt: Prompt<T, V>) {
        availabilityError(context)?.let {
            prompt.callback.onEncryptionFailed(it)
            return
        }

        when (val encryptionCipherResult = Keychain.encryptionCipher(accessibility())) {
            is Success -> {
                val creationDate = encryptionCipherResult.result.first
                val cipher = encryptionCipherResult.result.second

                // This must be set before authenticate, because the success handler reads it and
                // falls back to onAuthenticationFailed when it is null.
                prompt.callback.toEncrypt = Triple(key, `object`, creationDate)
                prompt.biometricPrompt.authenticate(prompt.promptInfo, BiometricPrompt.CryptoObject(cipher))
            }
            is Failure -> prompt.callback.onEncryptionFailed(wrapKeychainError(encryptionCipherResult.error))
        }
    }

    /**
     * The instantiate function rebuilds T from the decrypted JSON and is handed to Keychain with
     * the lookup.
     */
    fun <T : JSONSerializable, V : Prompt.Callback.Decryption<T>> retrieve(context: Context, key: String, prompt: Prompt<T, V>, instantiate: (JSONObject) -> T?) {
        availabilityError(context)?.let {
            prompt.callback.onDecryptionFailed(it)
            return
        }

        when (val encryptedContentResult = Keychain.encryptedContent(context, key, accessibility(), instantiate)) {
            is Success -> {
                prompt.callback.encryptedContent = encryptedContentResult.result
                // If the content or its cipher is null, onDecrypted(null) is called at once and no
                // prompt is shown.
                prompt.callback.encryptedContent?.cipher?.let { cipher ->
                    prompt.biometricPrompt.authenticate(prompt.promptInfo, BiometricPrompt.CryptoObject(cipher))
                } ?: prompt.callback.onDecrypted(null)
            }

            is Failure -> prompt.callback.onDecryptionFailed(wrapKeychainError(encryptedContentResult.error))
        }
    }

    /**
     * Convenience overload that adapts a JSONInstantiator to the lambda form above.
     */
    fun <T : JSONSerializable, V : Prompt.Callback.Decryption<T>> retrieve(context: Context, key: String, instantiator: JSONInstantiator<T>, prompt: Prompt<T, V>) =
            retrieve(context, key, prompt) { instantiator.instantiate(it) }

    /**
     * Deletes the entry directly, without biometric authentication; the Boolean comes straight
     * from Keychain.removeInternal.
     */
    fun removeItem(context: Context, key: String): Result<Boolean, BiometricKeychainError> {
        return when (val result = Keychain.removeInternal(context, key, accessibility())) {
            is Success -> Success(result.result)
            is Failure -> Failure(wrapKeychainError(result.error))
        }
    }
}
