/*
 * A request body that turns a JSONArray into bytes in the chosen charset. The secondary
 * constructors default to application/json and UTF-8.
 */
package de.ixmevex.httpclient

import org.json.JSONArray

open class JsonArrayBody(override val contentType: ContentType, override val charset: Charset, val jsonArray: JSONArray)
	: HttpRequestBody {

	constructor(jsonArray: JSONArray) : this(ContentType.APPLICATION_JSON, Charset.UTF_8, jsonArray)

	constructor(contentType: ContentType, jsonArray: JSONArray) : this(contentType, Charset.UTF_8, jsonArray)

	constructor(charset: Charset, jsonArray: JSONArray) : this(ContentType.APPLICATION_JSON, charset, jsonArray)

	/**
	 * Builds the bytes from the array's current contents on every call, so any change made to the
	 * array after construction shows up in the body.
	 */
	override fun bodyBytes(): ByteArray = jsonArray.toString().toByteArray(charset.getCharset())

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// The javaClass check means an instance of a subclass never equals a plain JsonArrayBody,
		// even when all its fields match.
		if (javaClass != other?.javaClass) return false

		other as JsonArrayBody

		if (contentType != other.contentType) return false
		if (charset != other.charset) return false
		if (jsonArray != other.jsonArray) return false

		return true
	}

	override fun hashCode(): Int {
		var result = contentType.hashCode()
		result = 31 * result + charset.hashCode()
		result = 31 * result + jsonArray.hashCode()
		return result
	}

	override fun toString() = "JsonArrayBody(contentType='$contentType', charset=$charset, jsonArray=$jsonArray)"
}
