/*
 * Pairs a value with a Date and converts such pairs to and from a nested JSON object with "value"
 * and "date" entries, stored under the path formed by key plus additionalKeys. Encoders build that
 * nested object and pass it to the outer object's encode or encodeNonNull. Decoders find the
 * nested object and rebuild the pair. One family works with JSONSerializable values and
 * JSONInstantiator. The other takes lambdas that encode or build the value, with the extra keys
 * passed as an array instead of a vararg.
 */
package de.ixmevex.observing

import de.ixmevex.utility.extensions.date
import de.ixmevex.utility.extensions.dateOrNull
import de.ixmevex.utility.extensions.encode
import de.ixmevex.utility.extensions.encodeNonNull
import de.ixmevex.utility.extensions.get
import de.ixmevex.utility.extensions.getOrNull
import de.ixmevex.utility.extensions.jsonObject
import de.ixmevex.utility.extensions.jsonObjectOrNull
import de.ixmevex.utility.json.JSONInstantiator
import de.ixmevex.utility.json.JSONSerializable
import java.util.Date
import org.json.JSONObject

/**
 * Holds a loaded value together with the Date attached to it. Here it is written and read as the
 * "date" entry next to "value".
 */
data class LoadableResult<ValueType>(
    val value: ValueType,
    val date: Date,
)

/**
 * A null loadableResult is passed on to encode as null, because the let block only runs for a
 * non-null result.
 */
fun <ValueType : JSONSerializable> JSONObject.encodeLoadableResult(
    loadableResult: LoadableResult<ValueType>?,
    key: String,
    vararg additionalKeys: String,
): JSONObject =
    encode(
        loadableResult?.let {
            JSONObject()
                .encodeNonNull(it.value, "value")
                .encode(it.date, "date")
        },
        key,
        *additionalKeys,
    )

/**
 * Same nested layout as encodeLoadableResult. The only difference is that the result goes through
 * encodeNonNull instead of encode.
 */
fun <ValueType : JSONSerializable> JSONObject.encodeLoadableResultNonNull(
    loadableResult: LoadableResult<ValueType>?,
    key: String,
    vararg additionalKeys: String,
): JSONObject =
    encodeNonNull(
        loadableResult?.let {
            JSONObject()
                .encodeNonNull(it.value, "value")
                .encode(it.date, "date")
        },
        key,
        *additionalKeys,
    )

fun <ValueType> JSONObject.loadableResult(
    instantiator: JSONInstantiator<ValueType>,
    key: String,
    vararg additionalKeys: String,
): LoadableResult<ValueType> =
    jsonObject(key, *additionalKeys).let { json ->
        LoadableResult(
            json.get(instantiator, "value"),
            json.date("date"),
        )
    }

/**
 * The `return null` inside let is a non-local return from this function, since let is inline. So a
 * missing nested object, value or date all make the whole call return null.
 */
fun <ValueType> JSONObject.loadableResultOrNull(
    instantiator: JSONInstantiator<ValueType>,
    key: String,
    vararg additionalKeys: String,
): LoadableResult<ValueType>? =
    jsonObjectOrNull(key, *additionalKeys)?.let { json ->
        LoadableResult(
            json.getOrNull(instantiator, "value") ?: return null,
            json.dateOrNull("date") ?: return null,
        )
    }

/**
 * A missing or unreadable value is allowed and gives a null value. The date is still read with
 * date, not dateOrNull.
 */
fun <ValueType> JSONObject.optionalLoadableResult(
    instantiator: JSONInstantiator<ValueType>,
    key: String,
    vararg additionalKeys: String,
): LoadableResult<ValueType?> =
    jsonObject(key, *additionalKeys).let { json ->
        LoadableResult(
            json.getOrNull(instantiator, "value"),
            json.date("date"),
        )
    }

/**
 * Returns null when the nested object or its date is absent. A missing value alone still produces
 * a result, with a null value.
 */
fun <ValueType> JSONObject.optionalLoadableResultOrNull(
    instantiator: JSONInstantiator<ValueType>,
    key: String,
    vararg additionalKeys: String,
): LoadableResult<ValueType?>? =
    jsonObjectOrNull(key, *additionalKeys)?.let { json ->
        LoadableResult(
            json.getOrNull(instantiator, "value"),
            json.dateOrNull("date") ?: return null,
        )
    }

/**
 * Here additionalKeys is an Array rather than a vararg, so the trailing instantiate lambda can
 * follow it. The array is spread into jsonObject.
 */
fun <ValueType> JSONObject.loadableResult(
    key: String,
    additionalKeys: Array<String>,
    instantiate: (JSONObject) -> ValueType,
): LoadableResult<ValueType> =
    jsonObject(key, *additionalKeys).let { json ->
        LoadableResult(
            json.get("value", instantiate = instantiate),
            json.date("date"),
        )
    }

fun <ValueType> JSONObject.optionalLoadableResult(
    key: String,
    additionalKeys: Array<String>,
    instantiate: (JSONObject) -> ValueType,
): LoadableResult<ValueType?> =
    jsonObject(key, *additionalKeys).let { json ->
        LoadableResult(
            json.getOrNull("value", instantiate = instantiate),
            json.date("date"),
        )
    }

fun <ValueType> JSONObject.optionalLoadableResultOrNull(
    key: String,
    additionalKeys: Array<String>,
    instantiate: (JSONObject) -> ValueType,
): LoadableResult<ValueType?>? =
    jsonObjectOrNull(key, *additionalKeys)?.let { json ->
        LoadableResult(
            json.getOrNull("value", instantiate = instantiate),
            json.dateOrNull("date") ?: return null,
        )
    }

/**
 * As with the instantiator overload, each `?: return null` exits this function, not just the let
 * block.
 */
fun <ValueType> JSONObject.loadableResultOrNull(
    key: String,
    additionalKeys: Array<String>,
    instantiate: (JSONObject) -> ValueType,
): LoadableResult<ValueType>? =
    jsonObjectOrNull(key, *additionalKeys)?.let { json ->
        LoadableResult(
            json.getOrNull("value", instantiate = instantiate) ?: return null,
            json.dateOrNull("date") ?: return null,
        )
    }

fun <ValueType> JSONObject.encodeLoadableResult(
    loadableResult: LoadableResult<ValueType>?,
    key: String,
    additionalKeys: Array<String>,
    valueEncoder: (ValueType) -> JSONObject?,
): JSONObject =
    encode(
        loadableResult?.let {
            // valueEncoder is called only for a non-null value. A null value, or a null returned
            // by valueEncoder, is what reaches encodeNonNull for the "value" entry.
            JSONObject()
                .encodeNonNull(it.value?.let { value -> valueEncoder(value) }, "value")
                .encode(it.date, "date")
        },
        key,
        *additionalKeys,
    )

fun <ValueType> JSONObject.encodeLoadableResultNonNull(
    loadableResult: LoadableResult<ValueType>?,
    key: String,
    additionalKeys: Array<String>,
    valueEncoder: (ValueType) -> JSONObject?,
): JSONObject =
    encodeNonNull(
        loadableResult?.let {
            // Builds the same nested object as the encodeLoadableResult lambda overload. The outer
            // write goes through encodeNonNull.
            JSONObject()
                .encodeNonNull(it.value?.let { value -> valueEncoder(value) }, "value")
                .encode(it.date, "date")
        },
        key,
        *additionalKeys,
    )
