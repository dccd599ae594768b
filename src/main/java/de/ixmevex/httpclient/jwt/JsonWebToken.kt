package de.ixmevex.httpclient.jwt

import android.util.Base64
import de.ixmevex.httpclient.HttpError
import de.ixmevex.httpclient.MODULE_NAME
import de.ixmevex.logger.L
import de.ixmevex.utility.error.ContextualizedErrorContext
import de.ixmevex.utility.error.withReason
import de.ixmevex.utility.error.withUnderlyingError
import de.ixmevex.utility.extensions.w
import de.ixmevex.utility.result.Failure
import de.ixmevex.utility.result.Result
import de.ixmevex.utility.result.Success
import de.ixmevex.utility.result.convert
import org.json.JSONObject

/**
 * JSON web token
 *
 * @property header The header of the JSON web token
 * @property payload The payload of the JSON web token
 * @property signature The signature of the JSON web token
 */
class JsonWebToken(val header: String, val payload: JSONObject, val signature: String) {
    override fun toString() = "JsonWebToken(header='$header', payload=$payload, signature='$signature')"

    /**
     * Parser object used to parse [JsonWebToken] objects from String
     */
    companion object Parser {
        /**
         * Parse a [JsonWebToken] object from a [String]
         *
         * @param string The string from which the JSONwebToken has to be parsed
         * @return The [Result] of the parsing either being the [JsonWebToken] or an [HttpError.InvalidJsonWebTokenFormat] error.
         */
        fun parse(string: String): Result<JsonWebToken, HttpError.InvalidJsonWebTokenFormat> {
            // A string with more or fewer than two dots fails the size check, but empty segments
            // pass it: "h.p." splits into three, with an empty signature.
            val segments = string.split(".")

            return when {
                // Only the payload is decoded. The header and signature are stored exactly as
                // their raw segments.
                segments.size != 3 -> Failure(HttpError.InvalidJsonWebTokenFormat(ContextualizedErrorContext.withReason("Invalid format. Expected `[HEADER].[PAYLOAD].[SIGNATURE]`")))
                else -> when (val result = decodePayload(segments[1])) {
                    is Success -> Success(JsonWebToken(segments[0], result.result, segments[2]))
                    is Failure -> result.convert()
                }
            }
        }

        /**
         * Parse a [JsonWebToken] object from a [String] or null.
         *
         * @param string The string from which the JSONwebToken has to be parsed
         * @return The [JsonWebToken] or null.
         */
        fun parseOrNull(string: String): JsonWebToken? =
            when (val result = parse(string)) {
                is Success -> result.result
                is Failure -> {
                    // The token itself is not logged, as it may be a valid credential
                    L.w(MODULE_NAME, result) { "parseOrNull(): Failed to parse JWT." }
                    // The failure reason is logged only. Callers just see null.
                    null
                }
            }

        /**
         * Decodes a [String] to a [JSONObject]
         *
         * @param base64EncodedPayload The payload to decode to a [JSONObject]
         * @return The result of the decoding
         */
        internal fun decodePayload(base64EncodedPayload: String): Result<JSONObject, HttpError.InvalidJsonWebTokenFormat> {
            return try {
                Base64.decode(base64EncodedPayload, Base64.URL_SAFE).let { decodedData ->
                    if (base64EncodedPayload.isNotBlank() && decodedData.isEmpty()) {
                        return Failure(HttpError.InvalidJsonWebTokenFormat())
                    }
                    // The payload must decode to a JSON object. An array, a scalar or malformed
                    // text throws a JSONException and is returned as a Failure.
                    Success(JSONObject(String(decodedData, Charsets.UTF_8)))
                }
            } catch (error: Exception) {
                L.e(MODULE_NAME, error) { "decodePayload(): Failed to decode $base64EncodedPayload." }
                // Catches both base64 decoding errors and JSON parsing errors, and keeps the cause
                // as the underlying error.
                Failure(HttpError.InvalidJsonWebTokenFormat(ContextualizedErrorContext.withUnderlyingError(error)))
            }
        }
    }
}
