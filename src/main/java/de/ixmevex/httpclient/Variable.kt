/*
 * Holds one named value as a JSON object and gives it equality and ordering, so that sets of
 * variables can be deduplicated and sorted.
 */
package de.ixmevex.httpclient

import de.ixmevex.utility.extensions.encode
import de.ixmevex.utility.extensions.isEqualTo
import de.ixmevex.utility.json.JSONSerializable
import org.json.JSONObject

/**
 * The private constructor makes every instance go through a typed name-and-value overload, which
 * builds the object with encode.
 */
class Variable private constructor(val value: JSONObject) : Comparable<Variable> {
    constructor(name: String, stringValue: String) :
        this(JSONObject().encode(stringValue, name))

    constructor(name: String, flag: Boolean) :
        this(JSONObject().encode(flag, name))

    constructor(name: String, intValue: Int) :
        this(JSONObject().encode(intValue, name))

    constructor(name: String, doubleValue: Double) :
        this(JSONObject().encode(doubleValue, name))

    constructor(name: String, jsonSerializable: JSONSerializable) :
        this(JSONObject().encode(jsonSerializable, name))

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Variable

        // Compares JSON content with isEqualTo, since JSONObject.equals only checks identity.
        if (!value.isEqualTo(other.value)) return false

        return true
    }

    override fun hashCode(): Int = value.toString().hashCode()

    override fun toString(): String = "Variable(value=$value)"

    /**
     * Orders by serialized text, so a sorted set treats two variables with identical text as one
     * and keeps the one added first.
     */
    override fun compareTo(other: Variable): Int =
        value.toString().compareTo(other.value.toString())
}
