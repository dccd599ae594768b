/*
 * Exception wrapping a response that could not be interpreted; each httpError read builds a fresh
 * error whose context is taken from that response.
 */
package de.ixmevex.httpclient

import de.ixmevex.utility.error.ContextualizedErrorContext

data class UnrecognizedResponseException(val httpResponse: HttpResponse) : HttpClientException() {
    override val httpError: HttpError
        get() = HttpError.UnrecognizedResponse(
            httpResponse,
            ContextualizedErrorContext().settingValuesFromResponse(httpResponse)
        )
}
