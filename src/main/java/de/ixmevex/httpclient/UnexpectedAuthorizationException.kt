/*
 * Exception for an unexpected authorization; its HTTP error has an empty context and is the same
 * object on every read.
 */
package de.ixmevex.httpclient

import de.ixmevex.utility.error.ContextualizedErrorContext

class UnexpectedAuthorizationException : HttpClientException() {
    private val unexpectedAuthorizationError: HttpError = HttpError.UnexpectedAuthorization(
        ContextualizedErrorContext()
    )

    override val httpError: HttpError
        get() = unexpectedAuthorizationError
}
