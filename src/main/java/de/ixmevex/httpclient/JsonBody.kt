/*
 * A request body that turns a JSONObject into bytes in the chosen charset. The secondary
 * constructors default to application/json and UTF-8. Each call to bodyBytes serializes the object
 * again.
 */
package de.ixmevex.httpclient

import de.ixmevex.utility.extensions.asMap
import de.ixmevex.utility.extensions.isEqualTo
import org.json.JSONObject

open class JsonBody(override val contentType: ContentType, override val charset: Charset,
								   val jsonObject: JSONObject) : HttpRequestBody {
	constructor(jsonObject: JSONObject) : this(ContentType.APPLICATION_JSON, Charset.UTF_8, jsonObject)

	constructor(contentType: ContentType, jsonObject: JSONObject) : this(contentType, Charset.UTF_8, jsonObject)

	constructor(charset: Charset, jsonObject: JSONObject) : this(ContentType.APPLICATION_JSON, charset, jsonObject)

	override fun bodyBytes(): ByteArray = jsonObject.toString().toByteArray(charset.getCharset())

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// Requires the exact same runtime class, so an instance of a subclass never equals a plain
		// JsonBody.
		if (javaClass != other?.javaClass) return false

		other as JsonBody

		if (contentType != other.contentType) return false
		if (charset != other.charset) return false
		// Compares through the isEqualTo extension rather than JSONObject.equals.
		if (!jsonObject.isEqualTo(other.jsonObject)) return false

		return true
	}

	override fun hashCode(): Int {
		var result = contentType.hashCode()
		result = 31 * result + charset.hashCode()
		// Hashes the asMap() view of the object rather than the JSONObject itself.
		result = 31 * result + jsonObject.asMap().hashCode()
		return result
	}

	override fun toString() = "JsonBody(contentType='$contentType', charset=$charset, jsonObject=$jsonObject)"
}
