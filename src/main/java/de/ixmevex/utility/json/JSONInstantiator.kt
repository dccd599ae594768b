/*
 * Contract for building a value of type T from a JSON object.
 */
package de.ixmevex.utility.json

import org.json.JSONException
import org.json.JSONObject

interface JSONInstantiator<T> {
    @Throws(JSONException::class)
    fun instantiate(jsonObject: JSONObject): T
}
