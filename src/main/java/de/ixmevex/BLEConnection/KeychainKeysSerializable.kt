/*
 * Saves the KeyStoreAdapter key index as a JSON object with one array under APP_KEYS_KEY. That
 * same constant is also the keychain key under which the index itself is stored. Keys are written
 * and read back in list order.
 */
package de.ixmevex.BLEConnection

import de.ixmevex.utility.extensions.asList
import de.ixmevex.utility.json.JSONInstantiator
import de.ixmevex.utility.json.JSONSerializable

import org.json.JSONArray
import org.json.JSONObject

/**
 * This object acts as a wrapper to de/serialize keys to keychain
 *
 */
internal class KeychainKeysSerializable(val keys: ArrayList<String>) : JSONSerializable {
    override fun serialize(): JSONObject = with(JSONObject()) {

        val jsonKeyArray = JSONArray()
        for (key in keys) {
            jsonKeyArray.put(key)
        }

        return put(APP_KEYS_KEY, jsonKeyArray)
    }

    companion object : JSONInstantiator<KeychainKeysSerializable> {
        const val APP_KEYS_KEY = "de.ixmevex.arcbleconnection"

        override fun instantiate(jsonObject: JSONObject): KeychainKeysSerializable {
            val keys: ArrayList<String> = ArrayList()

            val jsonKeyArray = jsonObject.getJSONArray(APP_KEYS_KEY)
            // For an empty array the range is 0..-1, so no keys are added. getJSONArray throws if
            // the array is missing.
            for (i in 0..(jsonKeyArray.asList().size - 1)) {
                val key = jsonKeyArray.getString(i)
                keys.add(key)
            }

            return KeychainKeysSerializable(keys)
        }
    }

}
