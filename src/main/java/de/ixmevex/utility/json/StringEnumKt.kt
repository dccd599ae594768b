/*
 * Rebuilds a StringEnum constant from the "value" string in a JSON object. It throws
 * JSONException, naming the enum type, when no constant matches that string.
 */
@file:JvmName("StringEnumKt")

package de.ixmevex.utility.json

import de.ixmevex.utility.extensions.fromString
import de.ixmevex.utility.extensions.string
import org.json.JSONException
import org.json.JSONObject
import kotlin.reflect.KClass

inline fun <reified T : Enum<T>> KClass<T>.deserialize(serialized: JSONObject): T
        where T : StringEnum {
    val stringValue = serialized.string("value")
    return T::class.fromString<T>(stringValue)
        ?: throw JSONException("Invalid String value $stringValue found for ${T::class.simpleName}.")
}
