/*
 * Declares the suspending counterpart of PreferenceDelegate with the same getters and put
 * overloads, so callers must read and write preferences from coroutines.
 */
package de.ixmevex.utility.preferencedelegate

import de.ixmevex.utility.json.JSONSerializable
import org.json.JSONObject

interface PreferenceManager {
  suspend fun getBoolean(key: String, defaultValue: Boolean? = null): Boolean?
  suspend fun put(key: String, value: Boolean?)

  suspend fun getInt(key: String, defaultValue: Int? = null): Int?
  suspend fun put(key: String, value: Int?)

  suspend fun getDouble(key: String, defaultValue: Double? = null): Double?
  suspend fun put(key: String, value: Double?)

  suspend fun getString(key: String, defaultValue: String? = null): String?
  suspend fun put(key: String, value: String)

  /**
   * instantiate turns a stored JSONObject back into a T, since the interface cannot construct the
   * generic type itself.
   */
  suspend fun <T : JSONSerializable> get(
    key: String,
    defaultValue: T? = null,
    instantiate: (JSONObject) -> T,
  ): T?

  suspend fun put(key: String, jsonSerializable: JSONSerializable)
}
