/*
 * Gives a ContextualizedError direct accessors that read through its context, and lets it be
 * wrapped as the underlying error of a new context.
 */
package de.ixmevex.utility.error

import java.util.UUID

val ContextualizedError.asUnderlyingError: ContextualizedErrorContext
    get() = ContextualizedErrorContext.withUnderlyingError(this as SDKError)

val SDKError.asUnderlyingError: ContextualizedErrorContext
    get() = ContextualizedErrorContext.withUnderlyingError(this)

val ContextualizedError.underlyingThrowable: Throwable?
    get() = context.underlyingThrowable

val ContextualizedError.underlyingSDKError: SDKError?
    get() = context.underlyingSDKError

val ContextualizedError.underlyingContextualizedError: ContextualizedError?
    get() = context.underlyingContextualizedError

val ContextualizedError.uuid: UUID
    get() = context.uuid

val ContextualizedError.reason: String?
    get() = context.reason

/**
 * Changes this error's context in place and returns the same instance, keeping its concrete type
 * for chaining.
 */
fun <T: ContextualizedError> T.mergingOtherContext(context: ContextualizedErrorContext): T {
    this.context.mergingOther(context)
    return this
}
