/*
 * Converts a credential map to a JSON object that holds one nested object under
 * CREDENTIAL_DATA_NAME, with each value as NO_WRAP Base64 text, and back again. For example, bytes
 * 1,2,3 become "AQID". Null data serializes as an empty nested object.
 */
package de.ixmevex.BLEConnection

import android.util.Base64

import de.ixmevex.utility.extensions.asList
import de.ixmevex.utility.json.JSONInstantiator
import de.ixmevex.utility.json.JSONSerializable

import org.json.JSONObject

/**
 * This object acts as a wrapper to de/serialize credentialmaps from keychain
 *
 */
internal class KeychainDataSerializable(val data: Map<String, ByteArray>?) : JSONSerializable {
    override fun serialize(): JSONObject = with(JSONObject()) {
        val jsonDataArray = JSONObject()
        data?.let {
            for (pair in it) {
                 jsonDataArray.put(pair.key, Base64.encodeToString(pair.value, Base64.NO_WRAP))
            }
        }
        return put(CREDENTIAL_DATA_NAME, jsonDataArray)
    }

    companion object : JSONInstantiator<KeychainDataSerializable> {
        const val CREDENTIAL_DATA_NAME = "credential_data_name"

        /**
         * Throws if the nested object is missing. Each key's text is decoded back from Base64 with
         * the same NO_WRAP flag used when writing.
         */
        override fun instantiate(jsonObject: JSONObject): KeychainDataSerializable {
            val data: MutableMap<String, ByteArray> = mutableMapOf()

            val jsonData = jsonObject.getJSONObject(CREDENTIAL_DATA_NAME)
            for (key in jsonData.names().asList()) {
                val value = Base64.decode(jsonData.getString(key as String), Base64.NO_WRAP)
                data.put(key, value)
            }

            return KeychainDataSerializable(data)
        }
    }

}
