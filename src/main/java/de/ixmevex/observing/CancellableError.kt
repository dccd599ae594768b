/*
 * Wraps any error value as a ContextualizedError, taking its context from the wrapped value where
 * that value can supply one.
 */
package de.ixmevex.observing

import de.ixmevex.utility.error.ContextualizedError
import de.ixmevex.utility.error.ContextualizedErrorContext
import de.ixmevex.utility.error.SDKError
import de.ixmevex.utility.error.asUnderlyingError
import de.ixmevex.utility.error.withUnderlyingError

class CancellableError<ErrorType>(
    val error: ErrorType
): ContextualizedError {
    /**
     * Values that are neither errors nor throwables get an empty context.
     */
    override val context: ContextualizedErrorContext = when (error) {
        is ContextualizedError -> error.asUnderlyingError
        is SDKError -> error.asUnderlyingError
        is Throwable -> ContextualizedErrorContext.withUnderlyingError(error)
        else -> ContextualizedErrorContext()
    }
}
