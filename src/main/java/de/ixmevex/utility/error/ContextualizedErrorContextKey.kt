package de.ixmevex.utility.error

/**
 * Wraps a string name used as a key in error-context maps. Equality and hash depend only on
 * rawValue, so a new key built with the same name matches the predefined uuid, underlyingError and
 * reason keys.
 */
class ContextualizedErrorContextKey(val rawValue: String){
    companion object {
        val uuid = ContextualizedErrorContextKey("uuid")
        val underlyingError = ContextualizedErrorContextKey("underlyingError")
        val reason = ContextualizedErrorContextKey("reason")
    }

    override fun toString(): String = rawValue
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ContextualizedErrorContextKey

        if (rawValue != other.rawValue) return false

        return true
    }

    override fun hashCode(): Int {
        return rawValue.hashCode()
    }

}
