/*
 * Holds a key-value map that describes an error. An entry under underlyingError can point to
 * another ContextualizedError, whose context values then show through this one. Reads such as get,
 * keys and uuid use the merged view built by mergedWithUnderlyingErrorContextValues, where this
 * context's own entries win on clashes. Writes change only the local map. Construction makes sure
 * a uuid exists somewhere in the chain and numbers the depth of each nested context so that
 * toString can indent them.
 */
package de.ixmevex.utility.error

import java.util.UUID

class ContextualizedErrorContext(values: Map<ContextualizedErrorContextKey, Any> = emptyMap()) {
    internal var values = values
    // Nesting level below the outermost context, used for indentation in toString
    private var depth: Int = 0

    val keys: Set<ContextualizedErrorContextKey>
        get() = values.mergedWithUnderlyingErrorContextValues.keys

    init {
        if (values.mergedWithUnderlyingErrorContextValues[ContextualizedErrorContextKey.uuid] == null) {
            // A uuid is added only when neither this map nor any underlying context has one, so a
            // wrapper built this way reports the innermost error's uuid.
            this.values += ContextualizedErrorContextKey.uuid to UUID.randomUUID()
        }
        // The new context takes level 0 and each nested context one level deeper. A context that
        // is later wrapped is renumbered when its wrapper is built.
        propagateDepth(0)
    }

    private fun propagateDepth(depth: Int) {
        this.depth = depth
        this.underlyingContextualizedError?.context?.propagateDepth(depth + 1)
    }

    constructor(vararg elements: Pair<ContextualizedErrorContextKey, Any>) : this(elements.toMap())

    val unmergedKeys: Set<ContextualizedErrorContextKey>
        get() = values.keys

    operator fun get(key: ContextualizedErrorContextKey): Any? =
            values.mergedWithUnderlyingErrorContextValues[key]

    /**
     * This writes only to the local map. Setting underlyingError here does not re-run the uuid
     * check or the depth numbering.
     */
    operator fun set(key: ContextualizedErrorContextKey, value: Any) {
        values += key to value
    }

    val underlyingThrowable: Throwable?
        get() = values[ContextualizedErrorContextKey.underlyingError] as? Throwable

    val underlyingSDKError: SDKError?
        get() = values[ContextualizedErrorContextKey.underlyingError] as? SDKError

    val underlyingContextualizedError: ContextualizedError?
        get() = values[ContextualizedErrorContextKey.underlyingError] as? ContextualizedError

    val uuid: UUID
        get() = this[ContextualizedErrorContextKey.uuid] as UUID

    override fun toString(): String {
        // The underlying error sorts first and the other keys sort by raw value. Only local values
        // are printed; nested values appear through the underlying error's own description.
        val sortedKeys = values.keys.sortedWith { key, key2 ->
            when {
                key == ContextualizedErrorContextKey.underlyingError -> -1
                key2 == ContextualizedErrorContextKey.underlyingError -> 1
                else -> key.rawValue.compareTo(key2.rawValue)
            }
        }
        var description = "["
        for (key in sortedKeys) {
            values[key]?.let {
                description += "\n"
                description += "   ".repeat(depth + 1)
                description += when (it) {
                    is String -> "$key: \"$it\""
                    is ContextualizedError -> "$key: ${it.description}"
                    else -> "$key: $it"
                }
            }
        }
        description += "\n"
        description += "   ".repeat(depth)
        description += "]"
        return description
    }

    companion object
}
