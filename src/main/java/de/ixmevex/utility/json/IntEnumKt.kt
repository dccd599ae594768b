/*
 * Rebuilds an IntEnum constant from the "value" integer in a JSON object. It throws JSONException,
 * naming the enum type, when no constant matches that integer.
 */
@file:JvmName("IntEnumKt")

package de.ixmevex.utility.json

import de.ixmevex.utility.extensions.fromInt
import de.ixmevex.utility.extensions.int
import org.json.JSONException
import org.json.JSONObject
import kotlin.reflect.KClass

inline fun <reified T : Enum<T>> KClass<T>.deserialize(serialized: JSONObject): T
        where T : IntEnum {
    val intValue = serialized.int("value")
    return T::class.fromInt<T>(intValue)
        ?: throw JSONException("Invalid Int value $intValue found for ${T::class.simpleName}.")
}
