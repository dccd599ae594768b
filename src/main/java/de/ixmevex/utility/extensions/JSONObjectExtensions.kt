/*
 * Extends org.json's JSONObject with typed writers and readers that address a value either by one
 * key or by a path of nested keys, so ("a", "b", "c") means field c inside object b inside object
 * a. Writers funnel into encodeInternal, which turns Dates into epoch milliseconds and
 * JSONSerializable values into their serialized form, creates missing intermediate objects, and
 * for null input either writes JSONObject.NULL or skips the key. Readers come in pairs: the plain
 * form throws JSONException when the value is absent, while the OrNull form returns null for a
 * missing key, a JSON null or a missing object along the path. Both forms throw when a value has
 * an unusable type. List, map, enum and instantiator readers are built on the single-value
 * readers, so their missing-value and type rules follow from those.
 */
package de.ixmevex.utility.extensions

import android.util.Base64
import de.ixmevex.utility.date.DateFormatter
import de.ixmevex.utility.date.Time
import de.ixmevex.utility.date.TimeFormatter
import de.ixmevex.utility.json.IntEnum
import de.ixmevex.utility.json.JSONInstantiator
import de.ixmevex.utility.json.JSONSerializable
import de.ixmevex.utility.json.StringEnum
import java.util.Date
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Converts the object into a read-only Kotlin map, recursing into nested objects and handing
 * arrays to asList, with JSONObject.NULL turned into a Kotlin null. If converting one value throws
 * JSONException, that key is left out of the result and the rest of the map is still built.
 */
fun JSONObject.asMap(): Map<String, Any?> {
    val map = mutableMapOf<String, Any?>()
    keys().forEach { key ->
        try {
            when (val value = opt(key)) {
                is JSONObject -> map[key] = value.asMap()
                is JSONArray -> map[key] = value.asList()
                // opt returns JSONObject.NULL for an explicit JSON null, so both forms are folded
                // into a Kotlin null here.
                null, JSONObject.NULL -> map[key] = null
                else -> map[key] = value
            }
        } catch (ex: JSONException) {
            // no-op
        }
    }
    return map.toMap() // immutable copy
}

/**
 * Compares two JSONObjects by content through asMap, so key order does not matter but value types
 * do: an Int 1 and a Long 1 are compared with equals and are therefore not equal. A non-JSONObject
 * argument, or an object of a different runtime class, gives false.
 */
fun JSONObject.isEqualTo(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || this.javaClass != other.javaClass) return false
    return asMap() == (other as JSONObject).asMap()
}

// region Encoding

fun JSONObject.encode(
    string: String?,
    key: String,
    vararg additionalKeys: String
) = encodeInternal(false, string, key, *additionalKeys)

/**
 * The NonNull variants differ from encode only in the skipNull flag: a null string leaves the
 * target key untouched instead of writing JSONObject.NULL, and no intermediate objects are created
 * for it.
 */
fun JSONObject.encodeNonNull(
    string: String?,
    key: String,
    vararg additionalKeys: String
) = encodeInternal(true, string, key, *additionalKeys)

fun JSONObject.encode(
    integer: Int?,
    key: String,
    vararg additionalKeys: String
) = encodeInternal(false, integer, key, *additionalKeys)

/**
 * Named variant that forwards to the Int overload of encode; the Int NonNull and the Long variants
 * below follow the same pattern.
 */
fun JSONObject.encodeInt(
    integer: Int?,
    key: String,
    vararg additionalKeys: String
) = encode(integer, key, *additionalKeys)

fun JSONObject.encodeNonNull(
    integer: Int?,
    key: String,
    vararg additionalKeys: String
) = encodeInternal(true, integer, key, *additionalKeys)

fun JSONObject.encodeIntNonNull(
    integer: Int?,
    key: String,
    vararg additionalKeys: String
) = encodeNonNull(integer, key, *additionalKeys)

fun JSONObject.encode(
    long: Long?,
    key: String,
    vararg additionalKeys: String
) = encodeInternal(false, long, key, *additionalKeys)

fun JSONObject.encodeLong(
    long: Long?,
    key: String,
    vararg additionalKeys: String
) = encode(long, key, *additionalKeys)

fun JSONObject.encodeNonNull(
    long: Long?,
    key: String,
    vararg additionalKeys: String
) = encodeInternal(true, long, key, *additionalKeys)

fun JSONObject.encodeLongNonNull(
    long: Long?,
    key: String,
    vararg additionalKeys: String
) = encodeNonNull(long, key, *additionalKeys)


fun JSONObject.encode(
    double: Double?,
    key: String,
    vararg additionalKeys: String
) = encodeInternal(false, double, key, *additionalKeys)

fun JSONObject.encodeNonNull(
    double: Double?,
    key: String,
    vararg additionalKeys: String
) = encodeInternal(true, double, key, *additionalKeys)

fun JSONObject.encode(
    boolean: Boolean?,
    key: String,
    vararg additionalKeys: String
) = encodeInternal(false, boolean, key, *additionalKeys)

fun JSONObject.encodeNonNull(
    boolean: Boolean?,
    key: String,
    vararg additionalKeys: String
) = encodeInternal(true, boolean, key, *additionalKeys)

/**
 * A Date is stored as its epoch milliseconds by asEncodable, e.g. Date(1500) is written as the
 * Long 1500, which dateOrNull(key) reads back.
 */
fun JSONObject.encode(
    date: Date?,
    key: String,
    vararg additionalKeys: String
) = encodeInternal(false, date, key, *additionalKeys)

fun JSONObject.encodeNonNull(
    date: Date?,
    key: String,
    vararg additionalKeys: String
) = encodeInternal(true, date, key, *additionalKeys)

/**
 * The value written is whatever serialize() returns, computed inside encodeInternal; a null
 * serializable writes JSONObject.NULL.
 */
fun JSONObject.encode(
    serializable: JSONSerializable?,
    key: String,
    vararg additionalKeys: String
) = encodeInternal(false, serializable, key, *additionalKeys)

fun JSONObject.encodeNonNull(
    serializable: JSONSerializable?,
    key: String,
    vararg additionalKeys: String
) = encodeInternal(true, serializable, key, *additionalKeys)

fun JSONObject.encode(
    jsonObject: JSONObject?,
    key: String,
    vararg additionalKeys: String
) = encodeInternal(false, jsonObject, key, *additionalKeys)

fun JSONObject.encodeNonNull(
    jsonObject: JSONObject?,
    key: String,
    vararg additionalKeys: String
) = encodeInternal(true, jsonObject, key, *additionalKeys)

fun JSONObject.encode(
    jsonArray: JSONArray?,
    key: String,
    vararg additionalKeys: String
) = encodeInternal(false, jsonArray, key, *additionalKeys)

fun JSONObject.encodeNonNull(
    jsonArray: JSONArray?,
    key: String,
    vararg additionalKeys: String
) = encodeInternal(true, jsonArray, key, *additionalKeys)

/**
 * The collection is converted into a new JSONArray by the JSONArray encode extension before being
 * stored. A null collection is passed on as a null JSONArray and therefore becomes
 * JSONObject.NULL. The NonNull form uses the array's encodeNonNull and skips the key for a null
 * collection.
 */
fun <T> JSONObject.encode(
    collection: Collection<T>?,
    key: String,
    vararg additionalKeys: String
) = encode(
    if (collection != null) JSONArray().encode(collection) else null,
    key,
    *additionalKeys
)

fun <T> JSONObject.encodeNonNull(
    collection: Collection<T>?,
    key: String,
    vararg additionalKeys: String
) = encodeNonNull(
    if (collection != null) JSONArray().encodeNonNull(collection) else null,
    key,
    *additionalKeys
)

/**
 * encoder runs only for a non-null value; if it returns null, encode writes JSONObject.NULL at the
 * path while encodeNonNull writes nothing.
 */
fun <T> JSONObject.encode(
    value: T?,
    key: String,
    vararg additionalKeys: String,
    encoder: (T) -> JSONObject?
) = encode(
    if (value != null) encoder(value) else null,
    key,
    *additionalKeys
)

fun <T> JSONObject.encodeNonNull(
    value: T?,
    key: String,
    vararg additionalKeys: String,
    encoder: (T) -> JSONObject?
) = encodeNonNull(
    if (value != null) encoder(value) else null,
    key,
    *additionalKeys
)

/**
 * Each map entry becomes a field of a fresh JSONObject, which is then stored at the path; with
 * encode, null entries become JSON nulls, and with encodeNonNull they are dropped.
 */
fun <T> JSONObject.encode(
    map: Map<String, T>?,
    key: String,
    vararg additionalKeys: String
) = encodeMapInternal(false, map, key, *additionalKeys)

fun <T> JSONObject.encodeNonNull(
    map: Map<String, T>?,
    key: String,
    vararg additionalKeys: String
) = encodeMapInternal(true, map, key, *additionalKeys)

/**
 * Stores the bytes as a Base64 string using the default NO_WRAP flags; named arguments are
 * required because flags sits before key and has a default.
 */
fun JSONObject.encode(
    byteArray: ByteArray?,
    key: String,
    vararg additionalKeys: String
) = this.encodeBase64(byteArray, key = key, additionalKeys = additionalKeys)

fun JSONObject.encodeNonNull(
    byteArray: ByteArray?,
    key: String,
    vararg additionalKeys: String
) = this.encodeBase64NonNull(byteArray, key = key, additionalKeys = additionalKeys)

/**
 * flags is passed to base64EncodeToString, and readers must decode with matching flags;
 * base64ByteArray without flags also uses NO_WRAP. A null array writes JSONObject.NULL here and
 * nothing in the NonNull form.
 */
fun JSONObject.encodeBase64(
    byteArray: ByteArray?,
    flags: Int = Base64.NO_WRAP,
    key: String,
    vararg additionalKeys: String
) = this.encode(
    byteArray?.base64EncodeToString(flags),
    key,
    *additionalKeys
)

fun JSONObject.encodeBase64NonNull(
    byteArray: ByteArray?,
    flags: Int = Base64.NO_WRAP,
    key: String,
    vararg additionalKeys: String
) = this.encodeNonNull(
    byteArray?.base64EncodeToString(flags),
    key,
    *additionalKeys
)

// endregion

// region Decoding

fun JSONObject.string(
    key: String,
    vararg additionalKeys: String
): String = stringOrNull(key, *additionalKeys)
    ?: throw JSONException("$key,${additionalKeys.joinToString(",")} not found.")

/**
 * With one key, numbers, booleans and Dates are returned as their toString text, e.g. 42 gives
 * "42" and true gives "true", while a nested JSONObject or JSONArray throws. With a path, the
 * first key and every middle key must hold a JSONObject or be absent or null. An absent level
 * yields null and a level of any other type throws; for ("a", "b", "c") with a.b equal to 5 the
 * error names b.
 */
fun JSONObject.stringOrNull(
    key: String,
    vararg additionalKeys: String
): String? = if (additionalKeys.isEmpty()) {
    val value = opt(key)
    when (value) {
        null, JSONObject.NULL -> null
        is String -> value
        is Number, is Boolean, is Date -> value.toString()
        else -> throw JSONException("$key,${additionalKeys.joinToString(",")} no String, Number, Boolean or Date.")
    }
} else {
    // The same path walk appears in each reader below: NULL is folded to null so the later let
    // blocks are skipped and the result is null.
    opt(key)
        ?.let { if (it == JSONObject.NULL) null else it }
        ?.let {
            if (it is JSONObject) {
                it
            } else {
                throw JSONException("$key is not a JSONObject")
            }
        }
        ?.let { json ->
            var subJson: JSONObject? = json

            // Every key but the last names an intermediate object; once subJson becomes null the
            // remaining keys are skipped without error.
            additionalKeys.dropLast(1).forEach { keyPart ->
                if (subJson != null) {
                    subJson = when (val value = subJson!!.opt(keyPart)) {
                        is JSONObject -> value
                        JSONObject.NULL, null -> null
                        else -> throw JSONException("$keyPart is not a JSONObject")
                    }
                }
            }

            // Only the final key is checked against the allowed scalar types, with the same rules
            // as the single-key branch above.
            if (subJson != null) {
                val value = subJson!!.opt(additionalKeys.last())

                when (value) {
                    null, JSONObject.NULL -> null
                    is String -> value
                    is Number, is Boolean, is Date -> value.toString()
                    else -> throw JSONException("$key,${additionalKeys.joinToString(",")} no String, Number, Boolean or Date.")
                }
            } else null
        }
}

/**
 * With one key, getInt applies org.json's coercion and throws for a missing key, a JSON null or an
 * uncoercible value. With a path, a missing or null level makes the result null, which the final
 * elvis turns into a "not found" JSONException. The last key is still read by getInt and so throws
 * on its own for a missing value.
 */
fun JSONObject.int(
    key: String,
    vararg additionalKeys: String
): Int {
    val int = if (additionalKeys.isEmpty()) {
        this.getInt(key)
    } else {
        opt(key)
            ?.let { if (it == JSONObject.NULL) null else it }
            ?.let {
                if (it is JSONObject) {
                    it
                } else {
                    throw JSONException("$key is not a JSONObject")
                }
            }
            ?.let { json ->
                var subJson: JSONObject? = json

                additionalKeys.dropLast(1).forEach { keyPart ->
                    if (subJson != null) {
                        subJson = when (val value = subJson!!.opt(keyPart)) {
                            is JSONObject -> value
                            JSONObject.NULL, null -> null
                            else -> throw JSONException("$keyPart is not a JSONObject")
                        }
                    }
                }

                subJson?.getInt(additionalKeys.last())
            }
    }

    // The error message lists the key and all additional keys, e.g. "a,b,c not found." for ("a",
    // "b", "c").
    return int ?: throw JSONException("$key,${additionalKeys.joinToString(",")} not found.")
}

/**
 * Numbers are narrowed with toInt, so 3.7 gives 3. Strings are parsed as a double first, so "3.7"
 * also gives 3 and "abc" throws. Booleans, objects and arrays throw.
 */
fun JSONObject.intOrNull(
    key: String,
    vararg additionalKeys: String
): Int? = if (additionalKeys.isEmpty()) {
    val value = opt(key)
    when (value) {
        null, JSONObject.NULL -> null
        is Number -> value.toInt()
        is String -> value.toDoubleOrNull()?.toInt() ?: throw JSONException("$key,${additionalKeys.joinToString(",")} no Int.")
        else -> throw JSONException("$key,${additionalKeys.joinToString(",")} no Int.")
    }
} else {
    opt(key)
        ?.let { if (it == JSONObject.NULL) null else it }
        ?.let {
            if (it is JSONObject) {
                it
            } else {
                throw JSONException("$key is not a JSONObject")
            }
        }
        ?.let { json ->
            var subJson: JSONObject? = json

            additionalKeys.dropLast(1).forEach { keyPart ->
                if (subJson != null) {
                    subJson = when (val value = subJson!!.opt(keyPart)) {
                        is JSONObject -> value
                        JSONObject.NULL, null -> null
                        else -> throw JSONException("$keyPart is not a JSONObject")
                    }
                }
            }

            if (subJson != null) {
                val value = subJson!!.opt(additionalKeys.last())

                when (value) {
                    null, JSONObject.NULL -> null
                    is Number -> value.toInt()
                    is String -> value.toDoubleOrNull()?.toInt() ?: throw JSONException("$key,${additionalKeys.joinToString(",")} no Int.")
                    else -> throw JSONException("$key,${additionalKeys.joinToString(",")} no Int.")
                }
            } else null
        }
}

/**
 * Same structure as int, using getLong at the single key and at the last key of a path.
 */
fun JSONObject.long(
    key: String,
    vararg additionalKeys: String
): Long {
    val long = if (additionalKeys.isEmpty()) {
        this.getLong(key)
    } else {
        opt(key)
            ?.let { if (it == JSONObject.NULL) null else it }
            ?.let {
                if (it is JSONObject) {
                    it
                } else {
                    throw JSONException("$key is not a JSONObject")
                }
            }
            ?.let { json ->
                var subJson: JSONObject? = json

                additionalKeys.dropLast(1).forEach { keyPart ->
                    if (subJson != null) {
                        subJson = when (val value = subJson!!.opt(keyPart)) {
                            is JSONObject -> value
                            JSONObject.NULL, null -> null
                            else -> throw JSONException("$keyPart is not a JSONObject")
                        }
                    }
                }

                subJson?.getLong(additionalKeys.last())
            }
    }

    return long ?: throw JSONException("$key,${additionalKeys.joinToString(",")} not found.")
}

/**
 * A string is parsed as a double before toLong, so "12.9" yields 12; a Number is narrowed by
 * toLong.
 */
fun JSONObject.longOrNull(
    key: String,
    vararg additionalKeys: String
): Long? = if (additionalKeys.isEmpty()) {
    val value = opt(key)
    when (value) {
        null, JSONObject.NULL -> null
        is Number -> value.toLong()
        is String -> value.toDoubleOrNull()?.toLong() ?: throw JSONException("$key,${additionalKeys.joinToString(",")} no Long.")
        else -> throw JSONException("$key,${additionalKeys.joinToString(",")} no Long.")
    }
} else {
    opt(key)
        ?.let { if (it == JSONObject.NULL) null else it }
        ?.let {
            if (it is JSONObject) {
                it
            } else {
                throw JSONException("$key is not a JSONObject")
            }
        }
        ?.let { json ->
            var subJson: JSONObject? = json

            additionalKeys.dropLast(1).forEach { keyPart ->
                if (subJson != null) {
                    subJson = when (val value = subJson!!.opt(keyPart)) {
                        is JSONObject -> value
                        JSONObject.NULL, null -> null
                        else -> throw JSONException("$keyPart is not a JSONObject")
                    }
                }
            }

            if (subJson != null) {
                val value = subJson!!.opt(additionalKeys.last())

                when (value) {
                    null, JSONObject.NULL -> null
                    is Number -> value.toLong()
                    is String -> value.toDoubleOrNull()?.toLong() ?: throw JSONException("$key,${additionalKeys.joinToString(",")} no Long.")
                    else -> throw JSONException("$key,${additionalKeys.joinToString(",")} no Long.")
                }
            } else null
        }
}

/**
 * Same structure as int, with getDouble doing the coercion.
 */
fun JSONObject.double(
    key: String,
    vararg additionalKeys: String
): Double {
    val double = if (additionalKeys.isEmpty()) {
        this.getDouble(key)
    } else {
        opt(key)
            ?.let { if (it == JSONObject.NULL) null else it }
            ?.let {
                if (it is JSONObject) {
                    it
                } else {
                    throw JSONException("$key is not a JSONObject")
                }
            }
            ?.let { json ->
                var subJson: JSONObject? = json

                additionalKeys.dropLast(1).forEach { keyPart ->
                    if (subJson != null) {
                        subJson = when (val value = subJson!!.opt(keyPart)) {
                            is JSONObject -> value
                            JSONObject.NULL, null -> null
                            else -> throw JSONException("$keyPart is not a JSONObject")
                        }
                    }
                }

                subJson?.getDouble(additionalKeys.last())
            }
    }

    return double ?: throw JSONException("$key,${additionalKeys.joinToString(",")} not found.")
}

fun JSONObject.doubleOrNull(
    key: String,
    vararg additionalKeys: String
): Double? = if (additionalKeys.isEmpty()) {
    val value = opt(key)
    when (value) {
        null, JSONObject.NULL -> null
        is Number -> value.toDouble()
        is String -> value.toDoubleOrNull() ?: throw JSONException("$key,${additionalKeys.joinToString(",")} no Double.")
        else -> throw JSONException("$key,${additionalKeys.joinToString(",")} no Double.")
    }
} else {
    opt(key)
        ?.let { if (it == JSONObject.NULL) null else it }
        ?.let {
            if (it is JSONObject) {
                it
            } else {
                throw JSONException("$key is not a JSONObject")
            }
        }
        ?.let { json ->
            var subJson: JSONObject? = json

            additionalKeys.dropLast(1).forEach { keyPart ->
                if (subJson != null) {
                    subJson = when (val value = subJson!!.opt(keyPart)) {
                        is JSONObject -> value
                        JSONObject.NULL, null -> null
                        else -> throw JSONException("$keyPart is not a JSONObject")
                    }
                }
            }

            if (subJson != null) {
                val value = subJson!!.opt(additionalKeys.last())

                when (value) {
                    null, JSONObject.NULL -> null
                    is Number -> value.toDouble()
                    is String -> value.toDoubleOrNull() ?: throw JSONException("$key,${additionalKeys.joinToString(",")} no Double.")
                    else -> throw JSONException("$key,${additionalKeys.joinToString(",")} no Double.")
                }
            } else null
        }
}

/**
 * Same structure as int, with getBoolean doing the coercion at the single or last key.
 */
fun JSONObject.boolean(
    key: String,
    vararg additionalKeys: String
): Boolean {
    val boolean = if (additionalKeys.isEmpty()) {
        this.getBoolean(key)
    } else {
        opt(key)
            ?.let { if (it == JSONObject.NULL) null else it }
            ?.let {
                if (it is JSONObject) {
                    it
                } else {
                    throw JSONException("$key is not a JSONObject")
                }
            }
            ?.let { json ->
                var subJson: JSONObject? = json

                additionalKeys.dropLast(1).forEach { keyPart ->
                    if (subJson != null) {
                        subJson = when (val value = subJson!!.opt(keyPart)) {
                            is JSONObject -> value
                            JSONObject.NULL, null -> null
                            else -> throw JSONException("$keyPart is not a JSONObject")
                        }
                    }
                }

                subJson?.getBoolean(additionalKeys.last())
            }
    }

    return boolean ?: throw JSONException("$key,${additionalKeys.joinToString(",")} not found.")
}

/**
 * Only real booleans and the strings "true" and "false" in any letter case are accepted, so "TRUE"
 * gives true while 1 or "yes" throw.
 */
fun JSONObject.booleanOrNull(
    key: String,
    vararg additionalKeys: String
): Boolean? = if (additionalKeys.isEmpty()) {
    val value = opt(key)
    when (value) {
        null, JSONObject.NULL -> null
        is Boolean -> value
        is String -> when {
            value.equals("true", ignoreCase = true) -> true
            value.equals("false", ignoreCase = true) -> false
            else -> throw JSONException("$key,${additionalKeys.joinToString(",")} no Boolean.")
        }
        else -> throw JSONException("$key,${additionalKeys.joinToString(",")} no Boolean.")
    }
} else {
    opt(key)
        ?.let { if (it == JSONObject.NULL) null else it }
        ?.let {
            if (it is JSONObject) {
                it
            } else {
                throw JSONException("$key is not a JSONObject")
            }
        }
        ?.let { json ->
            var subJson: JSONObject? = json

            additionalKeys.dropLast(1).forEach { keyPart ->
                if (subJson != null) {
                    subJson = when (val value = subJson!!.opt(keyPart)) {
                        is JSONObject -> value
                        JSONObject.NULL, null -> null
                        else -> throw JSONException("$keyPart is not a JSONObject")
                    }
                }
            }

            if (subJson != null) {
                val value = subJson!!.opt(additionalKeys.last())

                when (value) {
                    null, JSONObject.NULL -> null
                    is Boolean -> value
                    is String -> when {
                        value.equals("true", ignoreCase = true) -> true
                        value.equals("false", ignoreCase = true) -> false
                        else -> throw JSONException("$key,${additionalKeys.joinToString(",")} no Boolean.")
                    }
                    else -> throw JSONException("$key,${additionalKeys.joinToString(",")} no Boolean.")
                }
            } else null
        }
}

/**
 * With one key, getJSONObject throws for a missing key or a value that is not an object; with a
 * path, an absent level becomes the "not found" error below.
 */
fun JSONObject.jsonObject(
    key: String,
    vararg additionalKeys: String
): JSONObject {
    val jsonObject = if (additionalKeys.isEmpty()) {
        this.getJSONObject(key)
    } else {
        opt(key)
            ?.let { if (it == JSONObject.NULL) null else it }
            ?.let {
                if (it is JSONObject) {
                    it
                } else {
                    throw JSONException("$key is not a JSONObject")
                }
            }
            ?.let { json ->
                var subJson: JSONObject? = json

                additionalKeys.dropLast(1).forEach { keyPart ->
                    if (subJson != null) {
                        subJson = when (val value = subJson!!.opt(keyPart)) {
                            is JSONObject -> value
                            JSONObject.NULL, null -> null
                            else -> throw JSONException("$keyPart is not a JSONObject")
                        }
                    }
                }

                subJson?.getJSONObject(additionalKeys.last())
            }
    }

    return jsonObject ?: throw JSONException("$key,${additionalKeys.joinToString(",")} not found.")
}

/**
 * Returns the object at the key or path; a value of any other type throws rather than returning
 * null.
 */
fun JSONObject.jsonObjectOrNull(
    key: String,
    vararg additionalKeys: String
): JSONObject? = if (additionalKeys.isEmpty()) {
    val value = opt(key)
    when (value) {
        null, JSONObject.NULL -> null
        is JSONObject -> value
        else -> throw JSONException("$key,${additionalKeys.joinToString(",")} no JSONObject.")
    }
} else {
    opt(key)
        ?.let { if (it == JSONObject.NULL) null else it }
        ?.let {
            if (it is JSONObject) {
                it
            } else {
                throw JSONException("$key is not a JSONObject")
            }
        }
        ?.let { json ->
            var subJson: JSONObject? = json

            additionalKeys.dropLast(1).forEach { keyPart ->
                if (subJson != null) {
                    subJson = when (val value = subJson!!.opt(keyPart)) {
                        is JSONObject -> value
                        JSONObject.NULL, null -> null
                        else -> throw JSONException("$keyPart is not a JSONObject")
                    }
                }
            }

            if (subJson != null) {
                val value = subJson!!.opt(additionalKeys.last())

                when (value) {
                    null, JSONObject.NULL -> null
                    is JSONObject -> value
                    else -> throw JSONException("$key,${additionalKeys.joinToString(",")} no JSONObject.")
                }
            } else null
        }
}

/**
 * Mirrors jsonObject for arrays; getJSONArray throws when the single key or last key is missing or
 * holds something other than an array.
 */
fun JSONObject.jsonArray(
    key: String,
    vararg additionalKeys: String
): JSONArray {
    val jsonArray: JSONArray? =
        if (additionalKeys.isEmpty()) {
            this.getJSONArray(key)
        } else {
            opt(key)
                ?.let { if (it == JSONObject.NULL) null else it }
                ?.let {
                    if (it is JSONObject) {
                        it
                    } else {
                        throw JSONException("$key is not a JSONObject")
                    }
                }
                ?.let { json ->
                    var subJson: JSONObject? = json

                    additionalKeys.dropLast(1).forEach { keyPart ->
                        if (subJson != null) {
                            subJson = when (val value = subJson!!.opt(keyPart)) {
                                is JSONObject -> value
                                JSONObject.NULL, null -> null
                                else -> throw JSONException("$keyPart is not a JSONObject")
                            }
                        }
                    }

                    subJson?.getJSONArray(additionalKeys.last())
                }
        }

    return jsonArray ?: throw JSONException("$key,${additionalKeys.joinToString(",")} not found.")
}

/**
 * A value that exists but is not a JSONArray throws, so only absence and JSON null give null.
 */
fun JSONObject.jsonArrayOrNull(
    key: String,
    vararg additionalKeys: String
): JSONArray? = if (additionalKeys.isEmpty()) {
    val value = opt(key)
    when (value) {
        null, JSONObject.NULL -> null
        is JSONArray -> value
        else -> throw JSONException("$key,${additionalKeys.joinToString(",")} no JSONArray.")
    }
} else {
    opt(key)
        ?.let { if (it == JSONObject.NULL) null else it }
        ?.let {
            if (it is JSONObject) {
                it
            } else {
                throw JSONException("$key is not a JSONObject")
            }
        }
        ?.let { json ->
            var subJson: JSONObject? = json

            additionalKeys.dropLast(1).forEach { keyPart ->
                if (subJson != null) {
                    subJson = when (val value = subJson!!.opt(keyPart)) {
                        is JSONObject -> value
                        JSONObject.NULL, null -> null
                        else -> throw JSONException("$keyPart is not a JSONObject")
                    }
                }
            }

            if (subJson != null) {
                val value = subJson!!.opt(additionalKeys.last())

                when (value) {
                    null, JSONObject.NULL -> null
                    is JSONArray -> value
                    else -> throw JSONException("$key,${additionalKeys.joinToString(",")} no JSONArray.")
                }
            } else null
        }
}

/**
 * Reads the text with string, so a missing value throws JSONException from there, and decodes it
 * with the given Base64 flags. An IllegalArgumentException from decoding is rethrown as
 * JSONException.
 */
fun JSONObject.base64ByteArray(
    flags: Int,
    key: String,
    vararg additionalKeys: String
) = try {
    this.string(key, *additionalKeys).base64Decode(flags)
} catch (ex: java.lang.IllegalArgumentException) {
    throw JSONException("$key,${additionalKeys.joinToString(",")} not found or value is not a valid base64 encoded byte array.")
}

fun JSONObject.base64ByteArray(
    key: String,
    vararg additionalKeys: String
) = base64ByteArray(Base64.NO_WRAP, key, *additionalKeys)

/**
 * A missing value or JSON null gives null without decoding; text that cannot be decoded still
 * throws.
 */
fun JSONObject.base64ByteArrayOrNull(
    flags: Int,
    key: String,
    vararg additionalKeys: String
) = try {
    this.stringOrNull(key, *additionalKeys)?.base64Decode(flags)
} catch (ex: java.lang.IllegalArgumentException) {
    throw JSONException("$key,${additionalKeys.joinToString(",")} not found or value is not a valid base64 encoded byte array.")
}

fun JSONObject.base64ByteArrayOrNull(
    key: String,
    vararg additionalKeys: String
) = base64ByteArrayOrNull(Base64.NO_WRAP, key, *additionalKeys)

/**
 * Reads the text with string and parses it with the formatter in the given time zone. A missing
 * value throws from string, and unparsable text throws here with the formatter's inputFormat in
 * the message.
 */
fun JSONObject.date(
    dateFormatter: DateFormatter,
    timeZone: TimeZone,
    key: String,
    vararg additionalKeys: String
) = dateFormatter.parseOrNull(string(key, *additionalKeys), timeZone)
    ?: throw JSONException(
        "$key,${additionalKeys.joinToString(",")} is not a String that match ${dateFormatter.inputFormat}."
    )

/**
 * Uses the formatter's own defaultTimeZone, unlike the time readers below, which fall back to
 * TimeZone.getDefault().
 */
fun JSONObject.date(
    dateFormatter: DateFormatter,
    key: String,
    vararg additionalKeys: String
) = date(dateFormatter, dateFormatter.defaultTimeZone, key, *additionalKeys)

/**
 * stringOrNull may pass null to parseOrNull, so the formatter decides what a missing value yields.
 */
fun JSONObject.dateOrNull(
    dateFormatter: DateFormatter,
    timeZone: TimeZone,
    key: String,
    vararg additionalKeys: String
) = dateFormatter.parseOrNull(stringOrNull(key, *additionalKeys), timeZone)

fun JSONObject.dateOrNull(
    dateFormatter: DateFormatter,
    key: String,
    vararg additionalKeys: String
) = dateOrNull(dateFormatter, dateFormatter.defaultTimeZone, key, *additionalKeys)

/**
 * Reads the epoch-millisecond form written by encode(date); unlike the formatter overloads it does
 * not parse date text.
 */
fun JSONObject.date(
    key: String,
    vararg additionalKeys: String
) = dateOrNull(key, *additionalKeys)
    ?: throw JSONException("$key,${additionalKeys.joinToString(",")} not found or value is not a deserialized Date.")

/**
 * Accepts a digit string, an Int, a Long or a Date, and turns numbers into Date(milliseconds);
 * e.g. 1500 and "1500" both give Date(1500). Text such as "2020-01-01", a Double, or an object
 * throws.
 */
fun JSONObject.dateOrNull(
    key: String,
    vararg additionalKeys: String
) = if (additionalKeys.isEmpty()) {
    when (val value = opt(key)) {
        null, JSONObject.NULL -> null
        is String -> (value.toLongOrNull()?.let { Date(it) }
            ?: throw JSONException("$key,${additionalKeys.joinToString(",")} is neither a date nor a serialized Date."))
        is Int -> Date(value.toLong())
        is Long -> Date(value)
        is Date -> value
        else -> throw JSONException("$key,${additionalKeys.joinToString(",")} is neither a date nor a serialized Date.")
    }
} else {
    opt(key)
        ?.let { if (it == JSONObject.NULL) null else it }
        ?.let {
            if (it is JSONObject) {
                it
            } else {
                throw JSONException("$key is not a JSONObject")
            }
        }
        ?.let { json ->
            var subJson: JSONObject? = json

            additionalKeys.dropLast(1).forEach { keyPart ->
                if (subJson != null) {
                    subJson = when (val value = subJson!!.opt(keyPart)) {
                        is JSONObject -> value
                        JSONObject.NULL, null -> null
                        else -> throw JSONException("$keyPart is not a JSONObject")
                    }
                }
            }

            if (subJson != null) {
                // The last key accepts the same types as the single-key branch above.
                when (val value = subJson!!.opt(additionalKeys.last())) {
                    null, JSONObject.NULL -> null
                    is String -> (value.toLongOrNull()?.let { Date(it) }
                        ?: throw JSONException("$key,${additionalKeys.joinToString(",")} is neither a date nor a serialized Date."))
                    is Int -> Date(value.toLong())
                    is Long -> Date(value)
                    is Date -> value
                    else -> throw JSONException("$key,${additionalKeys.joinToString(",")} is neither a date nor a serialized Date.")
                }
            } else null
        }
}

/**
 * Like date, but parses with a TimeFormatter; the error message shows the formatter's format.
 */
fun JSONObject.time(
    timeFormatter: TimeFormatter,
    timeZone: TimeZone,
    key: String,
    vararg additionalKeys: String
) = timeFormatter.parseOrNull(string(key, *additionalKeys), timeZone)
    ?: throw JSONException(
        "$key,${additionalKeys.joinToString(",")} is not a String that match ${timeFormatter.format}."
    )

/**
 * Falls back to the device's default time zone.
 */
fun JSONObject.time(
    timeFormatter: TimeFormatter,
    key: String,
    vararg additionalKeys: String
) = time(timeFormatter, TimeZone.getDefault(), key, *additionalKeys)

fun JSONObject.timeOrNull(
    timeFormatter: TimeFormatter,
    timeZone: TimeZone,
    key: String,
    vararg additionalKeys: String
) = timeFormatter.parseOrNull(stringOrNull(key, *additionalKeys), timeZone)

fun JSONObject.timeOrNull(
    timeFormatter: TimeFormatter,
    key: String,
    vararg additionalKeys: String
) = timeOrNull(timeFormatter, TimeZone.getDefault(), key, *additionalKeys)

/**
 * Reads an object at the key or path and builds the value with Time.Deserializer through get; the
 * OrNull variant returns null when the object is absent.
 */
fun JSONObject.time(key: String, vararg additionalKeys: String) =
        this.get(Time.Deserializer, key, *additionalKeys)

fun JSONObject.timeOrNull(key: String, vararg additionalKeys: String) =
        this.getOrNull(Time.Deserializer, key, *additionalKeys)

/**
 * jsonObject throws for a missing object, so the instantiator only receives a real JSONObject.
 */
fun <T> JSONObject.get(
    instantiator: JSONInstantiator<T>,
    key: String,
    vararg additionalKeys: String
) = instantiator.instantiate(
    jsonObject(key, *additionalKeys)
)

/**
 * A missing value or JSON null gives null; a value that is not an object throws from
 * jsonObjectOrNull.
 */
fun <T> JSONObject.getOrNull(
    instantiator: JSONInstantiator<T>,
    key: String,
    vararg additionalKeys: String
) = this.jsonObjectOrNull(key, *additionalKeys)?.let { instantiator.instantiate(it) }

fun <T> JSONObject.get(
    key: String,
    vararg additionalKeys: String,
    instantiate: (JSONObject) -> T
) = instantiate(
    jsonObject(key, *additionalKeys)
)

fun <T> JSONObject.getOrNull(
    key: String,
    vararg additionalKeys: String,
    instantiate: (JSONObject) -> T
) = this.jsonObjectOrNull(key, *additionalKeys)?.let { instantiate(it) }

/**
 * Runs the block with this object as receiver and returns its result.
 */
fun <T> JSONObject.get(
    instantiate: JSONObject.() -> T
) = instantiate()

/**
 * Accepts a number, a numeric string, or an object holding the number under "value"; e.g. 2, "2"
 * and {"value": 2} resolve the same way through fromInt. A null from fromInt throws with the enum
 * class named in the message.
 */
inline fun <reified T> JSONObject.intEnum(key: String, vararg additionalKeys: String): T where T : Enum<T>, T : IntEnum = any(key, *additionalKeys) {
    when (it) {
        is Number -> T::class.fromInt(it.toInt()) ?: throw JSONException("Invalid int at $key,${additionalKeys.joinToString(",")} for ${T::class.simpleName}.")
        is String -> it.toIntOrNull()?.let { T::class.fromInt(it) }
            ?:  throw JSONException("Invalid int at $key,${additionalKeys.joinToString(",")} for ${T::class.simpleName}.")
        is JSONObject -> with(it) {
            // Inside with, int resolves against the nested object, so "value" is read from it and
            // not from the outer object, and a missing "value" throws.
            val i = int("value")
            T::class.fromInt(i) ?: throw JSONException("Invalid Int value $i found for ${T::class.simpleName}.")
        }
        else -> throw JSONException("$key,${additionalKeys.joinToString(",")} is neither an int nor a serialized ${T::class.simpleName}.")
    }
}

/**
 * Same mapping as intEnum, but a missing key, JSON null or missing parent object gives null before
 * the mapping runs.
 */
inline fun <reified T> JSONObject.intEnumOrNull(key: String, vararg additionalKeys: String): T? where T : Enum<T>, T : IntEnum = anyOrNull(key, *additionalKeys) {
    when (it) {
        is Number -> T::class.fromInt(it.toInt()) ?: throw JSONException("Invalid int at $key,${additionalKeys.joinToString(",")} for ${T::class.simpleName}.")
        is String -> it.toIntOrNull()?.let { T::class.fromInt(it) }
                ?:  throw JSONException("Invalid int at $key,${additionalKeys.joinToString(",")} for ${T::class.simpleName}.")
        is JSONObject -> with(it) {
            val i = int("value")
            T::class.fromInt(i) ?: throw JSONException("Invalid Int value $i found for ${T::class.simpleName}.")
        }
        else -> throw JSONException("$key,${additionalKeys.joinToString(",")} is neither an int nor a serialized ${T::class.simpleName}.")
    }
}

/**
 * A number is looked up by its toString text, so 5 is matched as "5" and 5.0 as "5.0".
 */
inline fun <reified T> JSONObject.stringEnum(key: String, vararg additionalKeys: String): T where T : Enum<T>, T : StringEnum = any(key, *additionalKeys) {
    when (it) {
        is String -> T::class.fromString(it) ?: throw JSONException("Invalid string value at $key,${additionalKeys.joinToString(",")}.")
        is Number -> T::class.fromString(it.toString()) ?: throw JSONException("Invalid string value at $key,${additionalKeys.joinToString(",")} for ${T::class.simpleName}.")
        is JSONObject -> with(it) {
            val s = string("value")
            T::class.fromString(s) ?: throw JSONException("Invalid String value $s found for ${T::class.simpleName}.")
        }
        else -> throw JSONException("$key,${additionalKeys.joinToString(",")} is neither a string nor a serialized ${T::class.simpleName}.")
    }
}

inline fun <reified T> JSONObject.stringEnumOrNull(key: String, vararg additionalKeys: String): T? where T : Enum<T>, T : StringEnum = anyOrNull(key, *additionalKeys) {
    when (it) {
        is String -> T::class.fromString(it) ?: throw JSONException("Invalid String at $key,${additionalKeys.joinToString(",")} for ${T::class.simpleName}.")
        is Number -> T::class.fromString(it.toString()) ?: throw JSONException("Invalid String at $key,${additionalKeys.joinToString(",")} for ${T::class.simpleName}.")
        is JSONObject -> with(it) {
            val s = string("value")
            T::class.fromString(s) ?: throw JSONException("Invalid String value $s found for ${T::class.simpleName}.")
        }
        else -> throw JSONException("$key,${additionalKeys.joinToString(",")} is neither a string nor a serialized ${T::class.simpleName}.")
    }
}

/**
 * With one key, the member JSONObject.get is used, which throws for a missing key; a JSON null
 * becomes null and then the "not found" error at the end. With a path, jsonObject resolves every
 * key but the last, and the member get reads the last one, so instantiate also receives
 * JSONObject.NULL there. A null result from instantiate is also reported as "not found".
 */
fun <T> JSONObject.any(
    key: String,
    vararg additionalKeys: String,
    instantiate: (Any) -> T
) = if (additionalKeys.isEmpty()) {
    when (val any = this.get(key)) {
        JSONObject.NULL -> null
        null -> null
        else -> instantiate(any)
    }
} else {
    // copyOfRange drops the last key, e.g. ("a", "b", "c") reads object a.b and then its field c;
    // with one additional key the prefix is empty and jsonObject(key) is used.
    jsonObject(
        key,
        *additionalKeys.copyOfRange(0, additionalKeys.size - 1)
    ).get(additionalKeys.last()).let {
        when (val any = instantiate(it)) {
            JSONObject.NULL -> null
            else -> any
        }
    }
} ?: throw JSONException("$key,${additionalKeys.joinToString(",")} not found.")

/**
 * Unlike any, a missing key, JSON null or missing parent object returns null without calling
 * instantiate; a parent that is not an object still throws from jsonObjectOrNull.
 */
fun <T> JSONObject.anyOrNull(
    key: String,
    vararg additionalKeys: String,
    instantiate: (Any) -> T
) = if (additionalKeys.isEmpty()) {
    opt(key)?.let { if (it == JSONObject.NULL) null else it }?.let { instantiate(it) }
} else {
    val jsonObject = jsonObjectOrNull(key, *additionalKeys.copyOfRange(0, additionalKeys.size - 1))
    jsonObject?.opt(additionalKeys.last())?.let { if (it == JSONObject.NULL) null else it }?.let { instantiate(it) }
}

/**
 * List readers take the array with jsonArray or jsonArrayOrNull and leave element conversion to
 * the JSONArray extensions of the same name.
 */
fun JSONObject.stringList(
    key: String,
    vararg additionalKeys: String
) = jsonArray(key, *additionalKeys).stringList()

fun JSONObject.stringListOrNull(
    key: String,
    vararg additionalKeys: String
) = jsonArrayOrNull(key, *additionalKeys)?.stringList()

fun JSONObject.intList(
    key: String,
    vararg additionalKeys: String
) = jsonArray(key, *additionalKeys).intList()

fun JSONObject.intListOrNull(
    key: String,
    vararg additionalKeys: String
) = jsonArrayOrNull(key, *additionalKeys)?.intList()

fun JSONObject.longList(
    key: String,
    vararg additionalKeys: String
) = jsonArray(key, *additionalKeys).longList()

fun JSONObject.longListOrNull(
    key: String,
    vararg additionalKeys: String
) = jsonArrayOrNull(key, *additionalKeys)?.longList()

fun JSONObject.doubleList(
    key: String,
    vararg additionalKeys: String
) = jsonArray(key, *additionalKeys).doubleList()

fun JSONObject.doubleListOrNull(
    key: String,
    vararg additionalKeys: String
) = jsonArrayOrNull(key, *additionalKeys)?.doubleList()

fun JSONObject.booleanList(
    key: String,
    vararg additionalKeys: String
) = jsonArray(key, *additionalKeys).booleanList()

fun JSONObject.booleanListOrNull(
    key: String,
    vararg additionalKeys: String
) = jsonArrayOrNull(key, *additionalKeys)?.booleanList()

fun <T> JSONObject.list(
    instantiator: JSONInstantiator<T>,
    key: String,
    vararg additionalKeys: String
) = jsonArray(key, *additionalKeys).list(instantiator)

fun <T> JSONObject.listOrNull(
    instantiator: JSONInstantiator<T>,
    key: String,
    vararg additionalKeys: String
) = jsonArrayOrNull(key, *additionalKeys)?.list(instantiator)

fun <T> JSONObject.list(
    key: String,
    vararg additionalKeys: String,
    instantiate: JSONObject.() -> T
) = jsonArray(key, *additionalKeys).list(instantiate)

fun <T> JSONObject.listOrNull(
    key: String,
    vararg additionalKeys: String,
    instantiate: JSONObject.() -> T
) = jsonArrayOrNull(key, *additionalKeys)?.list(instantiate)

/**
 * The !! asserts that each element handed over by the array's anyList is non-null, throwing
 * NullPointerException otherwise.
 */
fun <T> JSONObject.anyList(
    key: String,
    vararg additionalKeys: String,
    convert: (Any) -> T
): List<T> = @Suppress("UNCHECKED_CAST") (jsonArray(key, *additionalKeys).anyList { convert(it!!) } as List<T>)

fun <T> JSONObject.anyListOrNull(
    key: String,
    vararg additionalKeys: String,
    convert: (Any) -> T
): List<T>? = @Suppress("UNCHECKED_CAST") (jsonArrayOrNull(key, *additionalKeys)?.anyList { convert(it!!) } as List<T>?)

/**
 * Applies the intEnum mapping to each array element; any element that does not map throws for the
 * whole list.
 */
inline fun <reified T> JSONObject.intEnumList(key: String, vararg additionalKeys: String): List<T> where T : Enum<T>, T : IntEnum = anyList(key, *additionalKeys) {
    when (it) {
        is Number -> T::class.fromInt(it.toInt()) ?: throw JSONException("Invalid int at $key,${additionalKeys.joinToString(",")} for ${T::class.simpleName}.")
        is String -> it.toIntOrNull()?.let { T::class.fromInt(it) }
                ?:  throw JSONException("Invalid int at $key,${additionalKeys.joinToString(",")} for ${T::class.simpleName}.")
        is JSONObject -> with(it) {
            val i = int("value")
            T::class.fromInt(i) ?: throw JSONException("Invalid Int value $i found for ${T::class.simpleName}.")
        }
        else -> throw JSONException("$key,${additionalKeys.joinToString(",")} is neither an int nor a serialized ${T::class.simpleName}.")
    }
}

inline fun <reified T> JSONObject.intEnumListOrNull(key: String, vararg additionalKeys: String): List<T>? where T : Enum<T>, T : IntEnum = anyListOrNull(key, *additionalKeys) {
    when (it) {
        is Number -> T::class.fromInt(it.toInt()) ?: throw JSONException("Invalid int at $key,${additionalKeys.joinToString(",")} for ${T::class.simpleName}.")
        is String -> it.toIntOrNull()?.let { T::class.fromInt(it) }
                ?:  throw JSONException("Invalid int at $key,${additionalKeys.joinToString(",")} for ${T::class.simpleName}.")
        is JSONObject -> with(it) {
            val i = int("value")
            T::class.fromInt(i) ?: throw JSONException("Invalid Int value $i found for ${T::class.simpleName}.")
        }
        else -> throw JSONException("$key,${additionalKeys.joinToString(",")} is neither an int nor a serialized ${T::class.simpleName}.")
    }
}

/**
 * Applies the stringEnum mapping to each element, with numbers matched by their text.
 */
inline fun <reified T> JSONObject.stringEnumList(key: String, vararg additionalKeys: String): List<T> where T : Enum<T>, T : StringEnum = anyList(key, *additionalKeys) {
    when (it) {
        is String -> T::class.fromString(it) ?: throw JSONException("Invalid String at $key,${additionalKeys.joinToString(",")} for ${T::class.simpleName}.")
        is Number -> T::class.fromString(it.toString()) ?: throw JSONException("Invalid String at $key,${additionalKeys.joinToString(",")} for ${T::class.simpleName}.")
        is JSONObject -> with(it) {
            val s = string("value")
            T::class.fromString(s) ?: throw JSONException("Invalid String value $s found for ${T::class.simpleName}.")
        }
        else -> throw JSONException("$key,${additionalKeys.joinToString(",")} is neither an String nor a serialized ${T::class.simpleName}.")
    }
}

inline fun <reified T> JSONObject.stringEnumListOrNull(key: String, vararg additionalKeys: String): List<T>? where T : Enum<T>, T : StringEnum = anyListOrNull(key, *additionalKeys) {
    when (it) {
        is String -> T::class.fromString(it) ?: throw JSONException("Invalid String at $key,${additionalKeys.joinToString(",")} for ${T::class.simpleName}.")
        is Number -> T::class.fromString(it.toString()) ?: throw JSONException("Invalid String at $key,${additionalKeys.joinToString(",")} for ${T::class.simpleName}.")
        is JSONObject -> with(it) {
            val s = string("value")
            T::class.fromString(s) ?: throw JSONException("Invalid String value $s found for ${T::class.simpleName}.")
        }
        else -> throw JSONException("$key,${additionalKeys.joinToString(",")} is neither an String nor a serialized ${T::class.simpleName}.")
    }
}

/**
 * The throwing form only fails when the map object itself is absent; individual null entries
 * remain in the result.
 */
fun JSONObject.stringMap(
    key: String,
    vararg additionalKeys: String
) = stringMapOrNull(key, *additionalKeys)
    ?: throw JSONException("$key,${additionalKeys.joinToString(",")} not found.")

/**
 * Each entry is read with stringOrNull, so {"a": 1, "b": null} becomes {"a": "1", "b": null}, and
 * a nested object or array entry throws. The lambda's key shadows the key parameter and names the
 * entry.
 */
fun JSONObject.stringMapOrNull(
    key: String,
    vararg additionalKeys: String
) = jsonObjectOrNull(key, *additionalKeys)?.let { json ->
    val map = mutableMapOf<String, String?>()
    json.keys().forEach { key ->
        map[key] = json.stringOrNull(key)
    }
    map.toMap()
}

fun JSONObject.intMap(
    key: String,
    vararg additionalKeys: String
) = intMapOrNull(key, *additionalKeys)
    ?: throw JSONException("$key,${additionalKeys.joinToString(",")} not found.")

/**
 * Entries follow intOrNull, so {"x": "3"} gives 3 and a boolean entry throws.
 */
fun JSONObject.intMapOrNull(
    key: String,
    vararg additionalKeys: String
) = jsonObjectOrNull(key, *additionalKeys)?.let { json ->
    val map = mutableMapOf<String, Int?>()
    json.keys().forEach { key ->
        map[key] = json.intOrNull(key)
    }
    map.toMap()
}

fun JSONObject.longMap(
    key: String,
    vararg additionalKeys: String
) = longMapOrNull(key, *additionalKeys)
    ?: throw JSONException("$key,${additionalKeys.joinToString(",")} not found.")

fun JSONObject.longMapOrNull(
    key: String,
    vararg additionalKeys: String
) = jsonObjectOrNull(key, *additionalKeys)?.let { json ->
    val map = mutableMapOf<String, Long?>()
    json.keys().forEach { key ->
        map[key] = json.longOrNull(key)
    }
    map.toMap()
}

fun JSONObject.doubleMap(
    key: String,
    vararg additionalKeys: String
) = doubleMapOrNull(key, *additionalKeys)
    ?: throw JSONException("$key,${additionalKeys.joinToString(",")} not found.")

fun JSONObject.doubleMapOrNull(
    key: String,
    vararg additionalKeys: String
) = jsonObjectOrNull(key, *additionalKeys)?.let { json ->
    val map = mutableMapOf<String, Double?>()
    json.keys().forEach { key ->
        map[key] = json.doubleOrNull(key)
    }
    map.toMap()
}

fun JSONObject.booleanMap(
    key: String,
    vararg additionalKeys: String
) = booleanMapOrNull(key, *additionalKeys)
    ?: throw JSONException("$key,${additionalKeys.joinToString(",")} not found.")

fun JSONObject.booleanMapOrNull(
    key: String,
    vararg additionalKeys: String
) = jsonObjectOrNull(key, *additionalKeys)?.let { json ->
    val map = mutableMapOf<String, Boolean?>()
    json.keys().forEach { key ->
        map[key] = json.booleanOrNull(key)
    }
    map.toMap()
}

fun <T> JSONObject.getMap(
    instantiator: JSONInstantiator<T>,
    key: String,
    vararg additionalKeys: String
) = getMapOrNull(instantiator, key, *additionalKeys)
    ?: throw JSONException("$key,${additionalKeys.joinToString(",")} not found.")

/**
 * Uses the instantiator path of getMapInternal, where every entry must be an object or JSON null.
 */
fun <T> JSONObject.getMapOrNull(
    instantiator: JSONInstantiator<T>,
    key: String,
    vararg additionalKeys: String
) = getMapInternal(
    instantiator = instantiator,
    key = key,
    additionalKeys = additionalKeys
)

fun <T> JSONObject.getMap(
    key: String,
    vararg additionalKeys: String,
    instantiate: JSONObject.() -> T
) = getMapOrNull(key, *additionalKeys, instantiate = instantiate)
    ?: throw JSONException("$key,${additionalKeys.joinToString(",")} not found.")

fun <T> JSONObject.getMapOrNull(
    key: String,
    vararg additionalKeys: String,
    instantiate: JSONObject.() -> T
) = getMapInternal(
    instantiate = instantiate,
    key = key,
    additionalKeys = additionalKeys
)

/**
 * Reads each top-level field as an object through getOrNull, keeping JSON nulls as null entries; a
 * field that is not an object throws.
 */
fun <T> JSONObject.toMap(
    instantiator: JSONInstantiator<T>
): Map<String, T?> {
    val map = mutableMapOf<String, T?>()
    keys().forEach { key ->
        map[key] = getOrNull(instantiator, key)
    }
    return map.toMap()
}

/**
 * Keys whose value is null are left out of the result, e.g. {"a": {...}, "b": null} gives only a.
 */
fun <T> JSONObject.toMapNotNull(
    instantiator: JSONInstantiator<T>
): Map<String, T> {
    val map = mutableMapOf<String, T>()
    keys().forEach { key ->
        getOrNull(instantiator, key)?.let { map[key] = it }
    }
    return map.toMap()
}

/**
 * Each raw field value becomes the receiver of instantiate; JSON null fields are stored as null
 * without calling it.
 */
fun <T> JSONObject.toMap(
    instantiate: Any.() -> T
): Map<String, T?> {
    val map = mutableMapOf<String, T?>()
    keys().forEach { key ->
        map[key] = anyOrNull(key, instantiate = instantiate)
    }
    return map.toMap()
}

fun <T> JSONObject.toMapNotNull(
    instantiate: Any.() -> T
): Map<String, T> {
    val map = mutableMapOf<String, T>()
    keys().forEach { key ->
        anyOrNull(key, instantiate = instantiate)?.let { map[key] = it }
    }
    return map.toMap()
}

// endregion

fun JSONObject.merge(jsonObject: JSONObject): JSONObject {
    // Copies every field of jsonObject into this object, overwriting fields with the same name,
    // and returns this same instance; the receiver is changed in place while the argument is not.
    jsonObject.keys().forEach {
        // The NULL fallback keeps put from receiving a Kotlin null.
        val value = jsonObject.opt(it) ?: JSONObject.NULL
        this.put(it, value)
    }
    return this
}

/**
 * Writes value at key, or at the path key, additionalKeys[0], ... by recursing one level per key.
 * The null check runs once at the top, so nested calls only happen when a value or a JSON null is
 * going to be written.
 */
internal fun JSONObject.encodeInternal(
    skipNull: Boolean,
    value: Any?,
    key: String,
    vararg additionalKeys: String
): JSONObject = this.let { json ->
    val encodableValue = value?.asEncodable()
    // With skipNull, a null value leaves the object untouched, including any intermediate objects
    // that would have been needed.
    if (skipNull.not() || encodableValue != null) {
        when {
            // Base case: a null value is written as JSONObject.NULL so the key exists and holds a
            // JSON null.
            additionalKeys.isEmpty() -> json.put(
                key,
                encodableValue ?: JSONObject.NULL
            )
            else -> {
                // The first additional key becomes the key one level down and the rest are passed
                // on, e.g. ("a", ["b", "c"]) recurses with ("b", ["c"]).
                val otherKeys = if (additionalKeys.size > 1) {
                    additionalKeys.copyOfRange(1, additionalKeys.size)
                } else emptyArray()

                // An existing object at key is extended in place, keeping its other fields.
                json.opt(key).let { jsonObj ->
                    if (jsonObj is JSONObject) {
                        jsonObj.encodeInternal(
                            skipNull,
                            encodableValue,
                            additionalKeys.first(),
                            *otherKeys
                        )
                    } else {
                        // Any other value at key, or no value, is replaced by a new object holding
                        // the nested path.
                        JSONObject().encodeInternal(
                            skipNull,
                            encodableValue,
                            additionalKeys.first(),
                            *otherKeys
                        ).let { value ->
                            json.put(
                                key,
                                value
                            )
                        }
                    }
                }
            }
        }
    }
    // Returns the receiver so calls can be chained.
    this
}

/**
 * keys is the whole path, first key included. The map is built into a fresh object, and each entry
 * passes through encodeInternal, so Dates and JSONSerializable values inside the map are converted
 * too. That object is then written at the path.
 */
internal fun <T> JSONObject.encodeMapInternal(
    skipNull: Boolean,
    map: Map<String, T>?,
    vararg keys: String
): JSONObject {
    val keySize = keys.size
    return this.let { json ->
        when (map) {
            // A null map with skipNull returns the receiver unchanged; without skipNull,
            // JSONObject.NULL is written at the path.
            null -> {
                if (skipNull.not()) {
                    when {
                        keySize > 1 -> {
                            val firstKey = keys.first()
                            val otherKeys = keys.copyOfRange(1, keys.size)
                            encodeInternal(
                                skipNull,
                                null,
                                firstKey,
                                *otherKeys
                            )
                        }
                        keySize == 1 -> {
                            val firstKey = keys.first()
                            encodeInternal(
                                skipNull,
                                null,
                                firstKey
                            )
                        }
                        else -> {
                            // With no keys and a null map there is nowhere to write, so the
                            // receiver is returned.
                            this
                        }
                    }
                } else {
                    this
                }
            }
            else -> {
                val baseJson = JSONObject()
                // Each entry is encoded or skipped according to skipNull, so null entries follow
                // the same rule as the map itself.
                map.keys.forEach { key ->
                    baseJson.encodeInternal(
                        skipNull,
                        map[key],
                        key
                    )
                }
                when {
                    keySize > 1 -> {
                        val firstKey = keys.first()
                        val otherKeys = keys.copyOfRange(1, keys.size)
                        encodeInternal(
                            skipNull,
                            baseJson,
                            firstKey,
                            *otherKeys
                        )
                    }
                    // Same as the branch above with no remaining keys.
                    keySize == 1 -> {
                        val firstKey = keys.first()
                        encodeInternal(
                            skipNull,
                            baseJson,
                            firstKey
                        )
                    }
                    else -> {
                        // With no keys, the built object is returned on its own and the receiver
                        // is not modified.
                        baseJson
                    }
                }
            }
        }
    }
}

/**
 * Converts values into something org.json can store: a Date becomes its epoch milliseconds and a
 * JSONSerializable its serialize() result; anything else is passed through unchanged.
 */
internal fun Any.asEncodable() = when (this) {
    is Date -> this.time
    is JSONSerializable -> this.serialize()
    else -> this
}

/**
 * Generic form of the path walk used by the OrNull readers: missing or null levels give null, and
 * valueGetter decides how the last key is read and what it throws.
 */
internal inline fun <T> JSONObject.getInternal(
    key: String,
    vararg additionalKeys: String,
    valueGetter: (JSONObject, String) -> T?
): T? {
    var value: T? = null

    if (additionalKeys.isEmpty()) {
        value = valueGetter(this, key)
    } else {
        opt(key)
            ?.let { if (it == JSONObject.NULL) null else it }
            ?.let {
                if (it is JSONObject) {
                    it
                } else {
                    throw JSONException("$key is not a JSONObject")
                }
            }
            ?.let { json ->
                var subJson: JSONObject? = json

                additionalKeys.dropLast(1).forEach { keyPart ->
                    if (subJson != null) {
                        // This inner value only lives inside the when; the assignment further down
                        // writes the outer var.
                        subJson = when (val value = subJson!!.opt(keyPart)) {
                            is JSONObject -> value
                            JSONObject.NULL, null -> null
                            else -> throw JSONException("$keyPart is not a JSONObject")
                        }
                    }
                }

                if (subJson != null) {
                    value = valueGetter(subJson!!, additionalKeys.last())
                }
            }
    }

    return value
}

/**
 * Builds a map from the object at the key or path, converting each object entry with instantiator
 * if one is given, otherwise with instantiate. JSON null entries become null, and any other entry
 * type throws naming the entry key. If neither converter is given, the first object entry throws.
 */
internal fun <T> JSONObject.getMapInternal(
    instantiator: JSONInstantiator<T>? = null,
    instantiate: (JSONObject.() -> T)? = null,
    key: String,
    vararg additionalKeys: String
) = jsonObjectOrNull(key, *additionalKeys)?.let { json ->
    val map = mutableMapOf<String, T?>()

    json.keys().forEach { key ->
        json.opt(key).let { jsonObj ->
            map[key] = when (jsonObj) {
                JSONObject.NULL -> null
                is JSONObject -> when {
                    instantiator != null -> instantiator.instantiate(jsonObj)
                    instantiate != null -> jsonObj.instantiate()
                    else -> throw JSONException("Neither instantiator nor instantiate given.")
                }
                else -> throw JSONException("$key is not a json object.")
            }
        }
    }

    map.toMap()
}

/**
 * Calls valueGetter with the nested object as receiver for each of its keys, so the getter
 * controls both conversion and null handling; a missing map object gives null.
 */
internal inline fun <T> JSONObject.getMapInternal(
    key: String,
    vararg additionalKeys: String,
    valueGetter: JSONObject.(String) -> T
) = jsonObjectOrNull(key, *additionalKeys)?.let { json ->
    val map = mutableMapOf<String, T>()
    json.keys().forEach { key ->
        map[key] = json.valueGetter(key)
    }
    map.toMap()
}
