/*
 * Collects variables in a sorted set and serializes them as one JSON object by merging each
 * variable's object in turn.
 */
package de.ixmevex.httpclient

import de.ixmevex.utility.extensions.merge
import de.ixmevex.utility.json.JSONSerializable
import org.json.JSONObject
import java.util.SortedSet

/**
 * A set passed in is stored as given, not copied, so later additions through this instance also
 * change it.
 */
class Variables(private val list: SortedSet<Variable> = sortedSetOf()) :
    JSONSerializable {
    /**
     * Null arguments are skipped, and entries with identical text collapse to one.
     */
    constructor(vararg variables: Variable?) : this(sortedSetOf()) {
        this.list.addAll(variables.filterNotNull())
    }

    /**
     * Adds to the receiver and returns that same instance, so writing a + b also changes a.
     */
    operator fun plus(variable: Variable?) = apply { variable?.let { list += it } }
    operator fun plusAssign(variable: Variable?) {
        variable?.let { list += it }
    }

    /**
     * An empty set yields an empty object. Objects are merged in sorted order.
     */
    override fun serialize(): JSONObject = list.map { it.value }.reduceOrNull { acc, next -> acc.merge(next) } ?: JSONObject()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Variables

        return list == other.list
    }

    override fun hashCode(): Int = list.hashCode()

    override fun toString(): String = "Variables(list=$list)"
}
