/*
 * Reads an OAuth-style error response, taking the error string and the nullable description from
 * the JSON body while also keeping the full body and the status. Equality and hashing cover all
 * four fields.
 */
package de.ixmevex.httpclient.defaults

import de.ixmevex.httpclient.HttpResponse
import de.ixmevex.utility.extensions.asMap
import de.ixmevex.utility.extensions.isEqualTo
import de.ixmevex.utility.extensions.string
import de.ixmevex.utility.extensions.stringOrNull
import org.json.JSONObject

open class OAuthServerError(httpResponse: HttpResponse) {
	val httpStatus = httpResponse.status
	val error: String
	val errorDescription: String?
	val json: JSONObject

	/**
	 * The body is read once into a local and then stored, so the error fields and json come from
	 * the same object.
	 */
	init {
		val json = httpResponse.dataAsJson
		this.error = json.string("error")
		this.errorDescription = json.stringOrNull("error_description")
		this.json = json
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is OAuthServerError) return false

		if (httpStatus != other.httpStatus) return false
		if (error != other.error) return false
		if (errorDescription != other.errorDescription) return false
		if (!json.isEqualTo(other.json)) return false

		return true
	}

	override fun hashCode(): Int {
		var result = httpStatus.hashCode()
		result = 31 * result + error.hashCode()
		result = 31 * result + (errorDescription?.hashCode() ?: 0)
		// Hashing the body through asMap keeps hashCode consistent with the isEqualTo check in
		// equals.
		result = 31 * result + json.asMap().hashCode()
		return result
	}

	override fun toString(): String {
		return "OAuthServerError(httpStatus=$httpStatus, error='$error', errorDescription='$errorDescription', json=$json)"
	}
}
