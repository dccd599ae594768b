/*
 * Declares a blocking key-value preference store for booleans, ints, doubles, strings and
 * JSON-serializable objects, deprecated in favour of the suspending PreferenceManager.
 */
package de.ixmevex.utility.preferencedelegate

import de.ixmevex.utility.json.JSONSerializable
import org.json.JSONObject

@Deprecated(
  message = "Use the coroutine-friendly PreferenceManager instead",
  replaceWith = ReplaceWith("PreferenceManager"),
)
interface PreferenceDelegate {

  fun getBoolean(key: String, defaultValue: Boolean? = null): Boolean?
  fun put(key: String, value: Boolean?)

  fun getInt(key: String, defaultValue: Int? = null): Int?
  fun put(key: String, value: Int?)

  fun getDouble(key: String, defaultValue: Double? = null): Double?
  fun put(key: String, value: Double?)

  fun getString(key: String, defaultValue: String? = null): String?
  fun put(key: String, value: String)

  /**
   * The caller passes instantiate to rebuild a T from a JSONObject, because the generic type alone
   * gives no way to construct one.
   */
  fun <T : JSONSerializable> get(
    key: String,
    defaultValue: T? = null,
    instantiate: (JSONObject) -> T,
  ): T?

  fun put(key: String, serializable: JSONSerializable)
}
