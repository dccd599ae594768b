/*
 * Turns a malformed response into an HttpError.InvalidResponse that carries the same message and
 * optional status.
 */
package de.ixmevex.httpclient

data class InvalidResponseException(override val message: String, val httpStatus: HttpStatus? = null) : HttpClientException(message) {
	override val httpError: HttpError?
		get() {
			return HttpError.InvalidResponse(message, httpStatus)
		}
}
