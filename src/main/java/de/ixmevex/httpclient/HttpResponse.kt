/*
 * Holds one finished HTTP response (url, status, headers and raw body bytes) and decodes it only
 * when asked. Each JSON accessor reads the body as UTF-8 text and parses it again on every access,
 * and the Date header is parsed into a Date. Equality and hashing use status, headers and body
 * contents, but not url.
 */
package de.ixmevex.httpclient

import android.net.Uri
import de.ixmevex.logger.L
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.text.Charsets
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

open class HttpResponse(val url: Uri, val status: HttpStatus, val headers: Map<Header, String>,
					   val data: ByteArray?) {
	/**
	 * Throws UnrecognizedResponseException when the first JSON value in the body is not an object,
	 * for example a body of [1,2].
	 */
	val dataAsJson: JSONObject
		get() = jsonTokener as? JSONObject ?: throw UnrecognizedResponseException(this)

	val dataAsJsonArray: JSONArray
		get() = jsonTokener as? JSONArray ?: throw UnrecognizedResponseException(this)

	val serverResponseTime: Date?
		get() {
			val dateHeader = headers[Header.DATE] ?: return null
			return try {
				// Locale.US keeps the day and month names in English, as the header format
				// expects, whatever the device locale is.
				val dateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US)
				dateFormat.parse(dateHeader)
			} catch (exception: ParseException) {
				L.w(exception) { "Failed to parse the Http DATE header" }
				null
			}
		}

	/**
	 * A null body throws UnrecognizedResponseException, and nextValue reads only the first JSON
	 * value in the text.
	 */
	internal val jsonTokener: Any
		get() {
			return JSONTokener(
				String((data ?: throw UnrecognizedResponseException(this)), Charsets.UTF_8)
			).nextValue()
		}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is HttpResponse) return false

		if (status != other.status) return false
		if (headers != other.headers) return false
		if (data != null) {
			if (other.data == null) return false
			if (!data.contentEquals(other.data)) return false
		} else if (other.data != null) return false

		return true
	}

	override fun hashCode(): Int {
		var result = status.hashCode()
		result = 31 * result + headers.hashCode()
		// Uses the array's contents rather than its identity, so the hash agrees with the
		// contentEquals check in equals.
		result = 31 * result + (data?.contentHashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		// Prints only the body size, for example "data=12 bytes", or "data=null" when there is no
		// body.
		return "HttpResponse(url=$url, status=$status, headers=$headers, data=${data?.let { "${it.size} bytes" }})"
	}
}
