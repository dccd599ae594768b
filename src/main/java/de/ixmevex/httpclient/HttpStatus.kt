/*
 * Wraps a numeric status code in a data class, so two instances with the same code are equal. The
 * companion holds named constants for common codes, grouped by class. A code that has no constant
 * can still be built directly: HttpStatus(418) equals any other HttpStatus(418).
 */
package de.ixmevex.httpclient

data class HttpStatus(val statusCode: Int) {
	companion object {
		// Success classes
		val OK = HttpStatus(200)
		val CREATED = HttpStatus(201)
		val ACCEPTED = HttpStatus(202)
		val NO_CONTENT = HttpStatus(204)

		// Redirection messages
		val MULTIPLE_CHOICES = HttpStatus(300)
		val MOVED_PERMANENTLY = HttpStatus(301)
		val FOUND = HttpStatus(302)
		val SEE_OTHER = HttpStatus(303)
		val NOT_MODIFIED = HttpStatus(304)
		val TEMPORARY_REDIRECT = HttpStatus(307)
		val PERMANENT_REDIRECT = HttpStatus(308)

		// Client error classes
		val BAD_REQUEST = HttpStatus(400)
		val UNAUTHORIZED = HttpStatus(401)
		val FORBIDDEN = HttpStatus(403)
		val NOT_FOUND = HttpStatus(404)
		val METHOD_NOT_ALLOWED = HttpStatus(405)
		val NOT_ACCEPTABLE = HttpStatus(406)
		val CONFLICT = HttpStatus(409)
		val GONE = HttpStatus(410)
		val UNSUPPORTED_MEDIA_TYPE = HttpStatus(415)
		val UNPROCESSABLE_ENTITY = HttpStatus(422)
		val TOO_MANY_REQUESTS = HttpStatus(429)

		// Server error classes
		val INTERNAL_SERVER_ERROR = HttpStatus(500)
		val NOT_IMPLEMENTED = HttpStatus(501)
		val BAD_GATEWAY = HttpStatus(502)
		val SERVICE_UNAVAILABLE = HttpStatus(503)

		/**
		 * Hands the lookup to the getHttpStatus extension on Int.
		 */
		fun fromStatusCode(statusCode: Int): HttpStatus {
			return statusCode.getHttpStatus()
		}
	}
}
