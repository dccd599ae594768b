/*
 * Exception for a request body that could not be serialized, exposing its cause as an HTTP error
 * when one is given.
 */
package de.ixmevex.httpclient

import de.ixmevex.utility.error.ContextualizedErrorContext
import de.ixmevex.utility.error.SDKError
import de.ixmevex.utility.error.settingReason
import de.ixmevex.utility.error.withUnderlyingError

data class RequestSerializationException(override val message: String? = null, val error: SDKError? = null) :
    HttpClientException() {
    /**
     * Yields null when there is no underlying error; otherwise builds a new error on each read and
     * adds the message as the reason when present.
     */
    override val httpError: HttpError?
        get() = error?.let {
            HttpError.RequestSerialization(ContextualizedErrorContext.withUnderlyingError(it))
                .apply {
                    message?.let { message -> context.settingReason(message) }
                }
        }
}
