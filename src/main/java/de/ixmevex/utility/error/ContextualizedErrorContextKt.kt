/*
 * Provides helpers for building and combining error contexts. These are the merged-values property
 * that flattens a chain of underlying errors, factory functions on the companion, and fluent
 * setters that change the receiver and return it for chaining.
 */
package de.ixmevex.utility.error

/**
 * Merges recursively from the innermost error outward, and plus lets the right-hand map win.
 * Example: in a chain A→B where B has reason "x" and A has reason "y", the result holds "y".
 */
internal val Map<ContextualizedErrorContextKey, Any>.mergedWithUnderlyingErrorContextValues: Map<ContextualizedErrorContextKey, Any>
    get() = (get(ContextualizedErrorContextKey.underlyingError) as? ContextualizedError)
            ?.context
            ?.values
            ?.mergedWithUnderlyingErrorContextValues
            ?.plus(this)
            ?: this

fun ContextualizedErrorContext.Companion.withUnderlyingError(error: SDKError): ContextualizedErrorContext =
        ContextualizedErrorContext(ContextualizedErrorContextKey.underlyingError to error)

fun ContextualizedErrorContext.Companion.withUnderlyingError(throwable: Throwable): ContextualizedErrorContext =
        ContextualizedErrorContext(ContextualizedErrorContextKey.underlyingError to throwable)

/**
 * A null reason yields a context with no reason entry; its init still adds a fresh uuid.
 */
fun ContextualizedErrorContext.Companion.withReason(reason: String?): ContextualizedErrorContext =
        reason?.let {
            ContextualizedErrorContext(ContextualizedErrorContextKey.reason to reason)
        } ?: ContextualizedErrorContext()

val ContextualizedErrorContext.reason: String?
    get() = get(ContextualizedErrorContextKey.reason) as? String

/**
 * Copies every merged key of the other context, including keys from its underlying chain, into
 * this context's local map. It skips uuid so that this context keeps its own.
 */
fun ContextualizedErrorContext.mergingOther(context: ContextualizedErrorContext): ContextualizedErrorContext {
    context.keys.forEach { key ->
        if (key == ContextualizedErrorContextKey.uuid) {
            return@forEach
        }
        context[key]?.let { this[key] = it }
    }

    return this
}

fun ContextualizedErrorContext.settingUnderlyingError(throwable: Throwable): ContextualizedErrorContext {
    this[ContextualizedErrorContextKey.underlyingError] = throwable
    return this
}

fun ContextualizedErrorContext.settingUnderlyingError(error: SDKError): ContextualizedErrorContext {
    this.set(ContextualizedErrorContextKey.underlyingError, error)
    return this
}

fun ContextualizedErrorContext.settingReason(reason: String?): ContextualizedErrorContext {
    if (reason != null) this[ContextualizedErrorContextKey.reason] = reason
    return this
}
