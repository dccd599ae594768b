/*
 * Stores byte maps in the Keychain under caller-chosen keys and keeps a separate index of those
 * keys, saved under KeychainKeysSerializable.APP_KEYS_KEY. A save adds the key to the index, and a
 * delete removes it, but only after the item operation itself succeeded. deleteAllValues wipes the
 * whole keychain, index included. Failures are logged and reported as false or as empty
 * collections, not thrown, except for null items.
 */
package de.ixmevex.BLEConnection

import android.content.Context

import de.ixmevex.arcbleconnection.generated.GeneratedARCKeyStoreAdapter
import de.ixmevex.keychain.Keychain
import de.ixmevex.logger.L
import de.ixmevex.utility.result.Success

class KeyStoreAdapter(val context: Context) : GeneratedARCKeyStoreAdapter() {

    /**
     * Throws on null items. Returns false if the store fails, otherwise returns whether the index
     * update succeeded, so true means both writes worked.
     */
    override fun saveValueForKey(items: HashMap<String, ByteArray>?, key: String): Boolean {

        if (items == null)
            throw IllegalArgumentException("The given items must not be null!")

        val result = Keychain.store(context, key, KeychainDataSerializable(items))
        L.v("save value for key: [$key]")

        return if (result is Success) {
            saveKeyToKeychain(key)
        } else {
            L.e("The object for key: [$key] could not be stored in secure keystore properly!\nresult: $result")
            false
        }
    }

    /**
     * Returns a copy of the stored map. A missing item and a failed read both give an empty map,
     * so callers cannot tell them apart.
     */
    override fun retrieveValueForKey(key: String): HashMap<String, ByteArray?> {

        val result = Keychain.retrieve(context, key, instantiator = KeychainDataSerializable.Companion)

        if (result is Success) {
            val data = result.result?.data

            return if (data != null) {
                HashMap(data)
            } else {
                L.e("The object for key: [$key] could not be retrieved from secure keystore properly!\nno data found in result!")
                HashMap()
            }
        } else {
            L.e("The object for key: [$key] could not be retrieved from secure keystore properly!\nresult: $result")
            return HashMap()
        }
    }

    /**
     * Returns false if removal fails, otherwise returns the result of taking the key out of the
     * index.
     */
    override fun deleteValueForKey(key: String): Boolean {
        val result = Keychain.removeItem(context, key)
        L.v("delete value for key: [$key]")

        return if (result is Success) {
                deleteKeyFromKeychain(key)
        } else {
            L.e("The object for key: [$key] could not be deleted from secure keystore properly!!\nresult: $result")
            false
        }
    }

    /**
     * Nuking also erases the key index, so retrieveAllKeychainItemKeys returns an empty list
     * afterwards.
     */
    override fun deleteAllValues(): Boolean {
        val success = Keychain.nuke(context)
        L.v("delete all values from keychain with success: $success")

        return success
    }

    /**
     * An index that was never written, or one that cannot be read, both give an empty list.
     */
    override fun retrieveAllKeychainItemKeys(): ArrayList<String> {
        val result = Keychain.retrieve(context, KeychainKeysSerializable.APP_KEYS_KEY, instantiator = KeychainKeysSerializable.Companion)

        return if (result is Success)  {
            result.result?.keys ?: ArrayList()
        } else {
            L.e("The keys could not be restored from secure keystore properly!\nresult: $result")
            ArrayList()
        }
    }

    private fun updateKeychainKeys(keys: ArrayList<String>): Boolean {
        val result = Keychain.store(context, KeychainKeysSerializable.APP_KEYS_KEY, KeychainKeysSerializable(keys))

        return if (result is Success)
            true
        else {
            L.e("The object for keys: [$keys] could not be saved to secure keystore properly!\nresult: $result")
            false
        }
    }

    /**
     * Reads the whole index, appends the key and writes it back. A key that is already listed
     * skips the write and counts as success, so the index never holds duplicates.
     */
    private fun saveKeyToKeychain (key: String): Boolean {
        var storedKeys = retrieveAllKeychainItemKeys()
        return if (!storedKeys.contains(key)) {
            storedKeys.add(key)
            updateKeychainKeys(storedKeys)
        } else {
            true
        }
    }

    /**
     * Same read-modify-write as saving, in reverse. A key that is not listed counts as success
     * without a write.
     */
    private fun deleteKeyFromKeychain (key: String): Boolean {
        var storedKeys = retrieveAllKeychainItemKeys()
        return if (storedKeys.contains(key)) {
            storedKeys.remove(key)
            updateKeychainKeys(storedKeys)
        } else {
            true
        }
    }

}
