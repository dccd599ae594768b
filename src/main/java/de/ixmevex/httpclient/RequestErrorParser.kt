/*
 * Defines how a request turns failed responses into error payloads and connector errors. Errors
 * are labelled with an identifier that defaults to the implementing class's simple name.
 */
package de.ixmevex.httpclient

import de.ixmevex.utility.error.ContextualizedErrorContext
import de.ixmevex.utility.error.ContextualizedErrorContextKey

interface RequestErrorParser<ErrorPayloadType, ConnectorErrorType : ConnectorError> {

    val connectorErrorClass: Class<ConnectorErrorType>

    val uniqueRequestIdentifier: String
        get() = javaClass.simpleName

    /**
     * The context is built anew on each read, so it picks up an overridden
     * uniqueRequestIdentifier.
     */
    val errorContext: ContextualizedErrorContext
        get() = ContextualizedErrorContext(
            Pair(
                ContextualizedErrorContextKey.httpUniqueRequestIdentifier, uniqueRequestIdentifier
            )
        )

    fun createError(httpResponse: HttpResponse): ErrorPayloadType?

    fun connectorError(errorPayload: ErrorPayloadType?): ConnectorErrorType? = null

    fun createConnectorError(httpError: HttpError): ConnectorErrorType
}
