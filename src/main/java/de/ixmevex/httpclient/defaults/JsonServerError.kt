/*
 * Captures a server's error response as its status, headers and JSON body, with value equality and
 * hashing over all three.
 */
package de.ixmevex.httpclient.defaults

import de.ixmevex.httpclient.HttpResponse
import de.ixmevex.utility.extensions.asMap
import de.ixmevex.utility.extensions.isEqualTo

open class JsonServerError(httpResponse: HttpResponse) {
	val httpStatus = httpResponse.status
	val headers = httpResponse.headers
	val jsonObject = httpResponse.dataAsJson

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is JsonServerError) return false

		if (httpStatus != other.httpStatus) return false
		if (headers != other.headers) return false
		// JSONObject compares by identity, so the body contents are compared through isEqualTo
		// instead.
		if (!jsonObject.isEqualTo(other.jsonObject)) return false

		return true
	}

	override fun hashCode(): Int {
		var result = httpStatus.hashCode()
		result = 31 * result + headers.hashCode()
		// The body is hashed through asMap so that objects equal by content get matching hashes.
		result = 31 * result + jsonObject.asMap().hashCode()
		return result
	}

	override fun toString(): String {
		return "JsonServerError(httpStatus=$httpStatus, headers=$headers, jsonObject=$jsonObject)"
	}
}
