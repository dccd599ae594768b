package de.ixmevex.utility.error

/** An [SDKError] that carries a [ContextualizedErrorContext] (uuid, reason, underlying error). */
interface ContextualizedError : SDKError {
    val context: ContextualizedErrorContext

    /** The error's class name followed by its context, nested contexts indented. */
    val description: String
        get() = "${javaClass.simpleName} $context"
}
