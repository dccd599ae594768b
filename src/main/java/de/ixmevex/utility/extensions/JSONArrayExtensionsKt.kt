package de.ixmevex.utility.extensions

import de.ixmevex.utility.json.JSONInstantiator
import de.ixmevex.utility.json.JSONSerializable
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Date

/**
 * Returns a defensive copy of an [JSONArray] as a nullable [List].
 */
fun JSONArray.asList(): List<Any?> {
    val list = mutableListOf<Any?>()
    for (index in 0 until length()) {
        // Elements whose conversion throws are skipped, so the result can be shorter than length()
        // and later elements move to lower indices.
        try {
            list.add(
                when (val value = opt(index)) {
                    is JSONObject -> value.asMap()
                    is JSONArray -> value.asList()
                    // opt returns the JSONObject.NULL sentinel for a JSON null; mapping it to null
                    // keeps the sentinel out of the result.
                    JSONObject.NULL -> null
                    null -> null
                    else -> value
                }
            )
        } catch (e: JSONException) {
            // elements that fail to convert are skipped
        }
    }
    // toList hands out a read-only list, not the mutable builder list.
    return list.toList()
}


/**
 * Appends the encoded values to this [JSONArray]. Null values and [JSONObject.NULL] are appended as null.
 *
 * The encodeNonNull variants skip null values and [JSONObject.NULL] instead.
 */
fun JSONArray.encode(vararg strings: String?): JSONArray = appendEncoded(false, *strings)
fun JSONArray.encodeNonNull(vararg strings: String?): JSONArray = appendEncoded(true, *strings)

/**
 * The named argument binds this call to the Int? overload of encode.
 */
fun JSONArray.encodeInts(vararg ints: Int?): JSONArray = encode(ints = ints)
fun JSONArray.encodeIntsNonNull(vararg ints: Int?): JSONArray = encodeNonNull(ints = ints)
fun JSONArray.encode(vararg ints: Int?): JSONArray = appendEncoded(false, *ints)
fun JSONArray.encodeNonNull(vararg ints: Int?): JSONArray = appendEncoded(true, *ints)

/**
 * The named argument binds this call to the Long? overload of encode.
 */
fun JSONArray.encodeLongs(vararg longs: Long?): JSONArray = encode(longs = longs)
fun JSONArray.encodeLongsNonNull(vararg longs: Long?): JSONArray = encodeNonNull(longs = longs)
fun JSONArray.encode(vararg longs: Long?): JSONArray = appendEncoded(false, *longs)
fun JSONArray.encodeNonNull(vararg longs: Long?): JSONArray = appendEncoded(true, *longs)

fun JSONArray.encode(vararg doubles: Double?): JSONArray = appendEncoded(false, *doubles)
fun JSONArray.encodeNonNull(vararg doubles: Double?): JSONArray = appendEncoded(true, *doubles)

fun JSONArray.encode(vararg booleans: Boolean?): JSONArray = appendEncoded(false, *booleans)
fun JSONArray.encodeNonNull(vararg booleans: Boolean?): JSONArray = appendEncoded(true, *booleans)

fun JSONArray.encode(vararg dates: Date?): JSONArray = appendEncoded(false, *dates)
fun JSONArray.encodeNonNull(vararg dates: Date?): JSONArray = appendEncoded(true, *dates)

fun JSONArray.encode(vararg serializables: JSONSerializable?): JSONArray = appendEncoded(false, *serializables)
fun JSONArray.encodeNonNull(vararg serializables: JSONSerializable?): JSONArray = appendEncoded(true, *serializables)

fun JSONArray.encode(vararg jsonObjects: JSONObject?): JSONArray = appendEncoded(false, *jsonObjects)
fun JSONArray.encodeNonNull(vararg jsonObjects: JSONObject?): JSONArray = appendEncoded(true, *jsonObjects)

fun JSONArray.encode(vararg jsonArrays: JSONArray?): JSONArray = appendEncoded(false, *jsonArrays)
fun JSONArray.encodeNonNull(vararg jsonArrays: JSONArray?): JSONArray = appendEncoded(true, *jsonArrays)

/**
 * A null collection appends nothing. Example: encode(listOf(1, null)) appends 1 and null, while
 * encodeNonNull(listOf(1, null)) appends only 1.
 */
fun JSONArray.encode(values: Collection<*>?): JSONArray = appendEncoded(false, *(values?.toList()?.toTypedArray()
        ?: arrayOfNulls<Any>(0)))

fun JSONArray.encodeNonNull(values: Collection<*>?): JSONArray  = appendEncoded(true, *(values?.toList()?.toTypedArray()
        ?: arrayOfNulls(0)))


/**
 * Returns a defensive copy of an [JSONArray] as a list of [String] objects.
 */
@Throws(JSONException::class)
fun JSONArray.stringList(): List<String?> {
    // Numbers and Booleans become their toString text, e.g. 3 gives "3" and 1.5 gives "1.5". A
    // nested object or array fails the whole call, so no partial list is returned.
    return (0 until length()).map {
        when (val value = opt(it)) {
            null -> null
            JSONObject.NULL -> null
            is String -> value
            is Number -> "$value"
            is Boolean -> "$value"
            is Date -> "$value"
            else -> throw JSONException("JSONArray contains none String, Number, Boolean or Date.")
        }
    }.toList()
}

/**
 * Returns a defensive copy of an [JSONArray] as a list of [Ints].
 * @throws JSONException if not all objects can be converted to an [Int].
 */
@Throws(JSONException::class)
fun JSONArray.intList(): List<Int?> {
    // Fractions truncate toward zero: 2.9 and "2.9" both give 2. Strings are parsed as Double
    // first, so "1e3" gives 1000.
    return (0 until length()).map {
        when (val value = opt(it)) {
            null -> null
            JSONObject.NULL -> null
            is Number -> value.toInt()
            is String -> value.toDoubleOrNull()?.toInt()
                ?: throw JSONException("JSONArray contains no number Strings.")
            else -> throw JSONException("JSONArray contains no Ints.")
        }
    }.toList()
}

/**
 * Returns a defensive copy of an [JSONArray] as a list of [Longs].
 * @throws JSONException if not all objects can be converted to a [Long].
 */
@Throws(JSONException::class)
fun JSONArray.longList(): List<Long?> {
    // Same truncation as intList, e.g. "-3.7" gives -3.
    return (0 until length()).map {
        when (val value = opt(it)) {
            null -> null
            JSONObject.NULL -> null
            is Number -> value.toLong()
            is String -> value.toDoubleOrNull()?.toLong()
                ?: throw JSONException("JSONArray contains strings without number.")
            else -> throw JSONException("JSONArray contains non Longs.")
        }
    }.toList()
}

/**
 * Returns a defensive copy of an [JSONArray] as a list of [Doubles].
 * @throws JSONException if not all objects can be converted to a [Double].
 */
@Throws(JSONException::class)
fun JSONArray.doubleList(): List<Double?> {
    return (0 until length()).map {
        when (val value = opt(it)) {
            null -> null
            JSONObject.NULL -> null
            is Number -> value.toDouble()
            is String -> value.toDoubleOrNull()
                ?: throw JSONException("JSONArray contains strings without number.")
            else -> throw JSONException("JSONArray contains non Doubles.")
        }
    }.toList()
}

/**
 * Returns a defensive copy of an [JSONArray] as a list of [Booleans].
 * @throws JSONException if not all objects can be converted to a [Boolean].
 */
@Throws(JSONException::class)
fun JSONArray.booleanList(): List<Boolean?> {
    // Only the strings "true" and "false" are accepted, in any letter case. Numbers such as 0 and
    // 1 throw.
    return (0 until length()).map {
        when (val value = opt(it)) {
            null -> null
            JSONObject.NULL -> null
            is Boolean -> value
            is String -> when {
                value.equals("true", true) -> true
                value.equals("false", true) -> false
                else -> throw JSONException("JSONArray contains strings without boolean values.")
            }
            else -> throw JSONException("JSONArray contains non Booleans.")
        }
    }.toList()
}

/**
 * Returns a defensive copy of an [JSONArray] as a list of [Date]s.
 * @throws JSONException if not all objects can be converted to a [Date].
 */
@Throws(JSONException::class)
fun JSONArray.dateList(): List<Date?> {
    // Numbers are taken as epoch milliseconds. A Double 1.5 truncates to 1, but the string "1.5"
    // throws because strings must parse as Long.
    return (0 until length()).map {
        when (val value = opt(it)) {
            null -> null
            JSONObject.NULL -> null
            is Date -> value
            is Number -> Date(value.toLong())
            is String -> value.toLongOrNull()?.let { long -> Date(long) }
                ?: throw JSONException("JSONArray contains strings without number values.")
            else -> throw JSONException("JSONArray contains non Date.")
        }
    }.toList()
}

/**
 * Returns a defensive copy of an [JSONArray] as a list of [JSONObjects].
 * @throws JSONException if not all objects are of the type [JSONObjects].
 */
@Throws(JSONException::class)
fun JSONArray.jsonObjectList(): List<JSONObject?> {
    return (0 until length()).map {
        when (val value = opt(it)) {
            null -> null
            JSONObject.NULL -> null
            is JSONObject -> value
            else -> throw JSONException("JSONArray contains non JSONObject.")
        }
    }.toList()
}

/**
 * Returns a defensive copy of an [JSONArray] as a list of [JSONArray]s.
 * @throws JSONException if not all objects are of the type [JSONArray].
 */
@Throws(JSONException::class)
fun JSONArray.jsonArrayList(): List<JSONArray?> {
    return (0 until length()).map {
        when (val value = opt(it)) {
            null -> null
            JSONObject.NULL -> null
            is JSONArray -> value
            else -> throw JSONException("JSONArray contains non JSONArray.")
        }
    }.toList()
}

/**
 * Returns a defensive copy of an [JSONArray] as a list of objects instantiated with the given [instantiator].
 * @throws JSONException if not all objects are of the type [JSONObject].
 */
@Throws(JSONException::class)
fun <T> JSONArray.list(instantiator: JSONInstantiator<T>): List<T?> {
    return (0 until length()).map {
        when (val value = opt(it)) {
            null -> null
            JSONObject.NULL -> null
            is JSONObject -> instantiator.instantiate(value)
            else -> throw JSONException("JSONArray contains non JSONObjects.")
        }
    }.toList()
}

/**
 * Returns a defensive copy of an [JSONArray] as a list of objects instantiated with the given [instantiate].
 * @throws JSONException if not all objects are of the type [JSONObject].
 */
@Throws(JSONException::class)
fun <T> JSONArray.list(instantiate: (jsonObject: JSONObject) -> T?): List<T?> {
    // A null returned by instantiate stays in the list as null; it is not filtered out.
    return (0 until length()).map {
        when (val value = opt(it)) {
            null -> null
            JSONObject.NULL -> null
            is JSONObject -> instantiate(value)
            else -> throw JSONException("JSONArray contains non JSONObjects.")
        }
    }.toList()
}

/**
 * Returns a defensive copy of an [JSONArray] as a list of nullable objects converted with [convert].
 */
@Throws(JSONException::class)
fun <T> JSONArray.anyList(convert: (Any?) -> T?): List<T?> {
    // convert is never called for null or JSONObject.NULL; those entries become null directly.
    // Nested objects reach convert unchanged.
    return (0 until length()).map {
        when (val value = opt(it)) {
            null -> null
            JSONObject.NULL -> null
            else -> convert(value)
        }
    }.toList()
}

/**
 * @param skipNulls whether null values and [JSONObject.NULL] are skipped instead of appended as null
 */
private fun JSONArray.appendEncoded(skipNulls: Boolean, vararg values: Any?): JSONArray {
    // Mutates and returns this receiver so calls can be chained.
    val jsonArray = this
    if (skipNulls) {
        // Nulls and JSONObject.NULL are dropped, so fewer values than given may be appended.
        values.forEach { value ->
            value?.takeIf { it != JSONObject.NULL }?.let { jsonArray.put(it.asEncodable()) }
        }
    } else {
        // Both null and JSONObject.NULL are put as a Kotlin null, keeping one entry per given
        // value.
        values.forEach { value ->
            jsonArray.put(value?.takeIf { it != JSONObject.NULL }?.asEncodable())
        }
    }
    return jsonArray
}
