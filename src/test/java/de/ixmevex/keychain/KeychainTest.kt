/*
 * Checks that Keychain stores a JSON-serializable object under a key, returns it through a
 * caller-supplied decoder, and removes it again. Before each test, HostAndroidKeyStoreProvider is
 * registered with the JVM security providers, because Keychain's encryption goes through that key
 * store. The first test also reads the raw files in the keychain folder to check that the secret
 * does not appear in plain text.
 */
package de.ixmevex.keychain

import de.ixmevex.standin.HostAndroidKeyStoreProvider
import de.ixmevex.utility.json.JSONSerializable
import de.ixmevex.utility.result.Success
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.security.Security

/** Keychain storage on the host's stand-in for the device key store. */
@RunWith(RobolectricTestRunner::class)
class KeychainTest {

    /**
     * Storing only needs serialize(). Reading back is done by the lambda passed to retrieve, which
     * rebuilds the object from the same two JSON fields.
     */
    private data class VehicleKey(val vin: String, val secret: String) : JSONSerializable {
        override fun serialize(): JSONObject = JSONObject().put("vin", vin).put("secret", secret)
    }

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Security providers are global to the JVM and outlive a single test, so the provider is
        // added only when none with its name is installed.
        if (Security.getProvider(HostAndroidKeyStoreProvider.NAME) == null) {
            Security.addProvider(HostAndroidKeyStoreProvider())
        }
    }

    @Test
    fun storedObjectComesBackAndIsEncryptedOnDisk() {
        val stored = VehicleKey("WVWZZZSIMULATED01", "s3cr3t-pairing-key")
        // A successful store returns Success(Unit), compared here by equality.
        assertEquals(Success<Unit, KeychainError>(Unit), Keychain.store(context, "vehicle.key", stored))

        val retrieved = Keychain.retrieve(context, "vehicle.key") { VehicleKey(it.getString("vin"), it.getString("secret")) }

        assertEquals(Success<VehicleKey?, KeychainError>(stored), retrieved)
        // listFiles returns null if the folder does not exist, so the non-null assertion fails the
        // test when nothing was written there.
        val files = File(context.filesDir, "KeychainObjectsAPI23").listFiles()!!
        assertTrue(files.isNotEmpty())
        // ISO-8859-1 maps every byte to exactly one character, so any file content becomes a
        // string and the contains check acts as a raw byte search.
        files.forEach { assertFalse(String(it.readBytes(), Charsets.ISO_8859_1).contains("s3cr3t-pairing-key")) }
    }

    @Test
    fun removedItemIsGone() {
        Keychain.store(context, "vehicle.key", VehicleKey("WVWZZZSIMULATED01", "secret"))
        Keychain.removeItem(context, "vehicle.key")

        // A removed key reads back as Success(null), not as a Failure.
        assertEquals(Success<VehicleKey?, KeychainError>(null),
            Keychain.retrieve(context, "vehicle.key") { VehicleKey(it.getString("vin"), it.getString("secret")) })
    }
}
