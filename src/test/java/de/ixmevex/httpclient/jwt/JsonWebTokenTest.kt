/*
 * Checks JsonWebToken.parse and parseOrNull against hand-built tokens whose payload segment is
 * base64-encoded JSON. The valid case expects the payload to be decoded into a JSON object while
 * the header and signature strings are returned unchanged. The failing cases expect a format error
 * when there are only two segments, or when the payload is not a JSON object.
 */
package de.ixmevex.httpclient.jwt

import de.ixmevex.httpclient.HttpError
import de.ixmevex.utility.error.reason
import de.ixmevex.utility.result.Failure
import de.ixmevex.utility.result.Success
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Base64

/** Parsing of JSON web tokens: three segments, a base64 JSON object as payload. */
@RunWith(RobolectricTestRunner::class)
class JsonWebTokenTest {

    /**
     * Uses the standard alphabet with '=' padding, so these tests expect parse to accept padded
     * standard base64.
     */
    private fun b64(text: String) = Base64.getEncoder().encodeToString(text.toByteArray())

    @Test
    fun payloadIsDecodedAndTheOtherSegmentsKeptAsTheyAre() {
        // Casting to Success makes a parse failure surface as a ClassCastException, not as an
        // assertion message.
        val token = (JsonWebToken.parse("hdr.${b64("""{"sub":"driver-1","exp":1700000000}""")}.sig") as Success).result

        assertEquals("driver-1", token.payload.getString("sub"))
        // The expiry is read with getLong, so the number 1700000000 must come back as a whole
        // number and not as text.
        assertEquals(1700000000L, token.payload.getLong("exp"))
        assertEquals("hdr", token.header)
        assertEquals("sig", token.signature)
    }

    @Test
    fun wrongNumberOfSegmentsIsAFormatError() {
        // Only header and payload are given. Two segments instead of three must fail with the
        // exact reason text asserted below.
        val error = (JsonWebToken.parse("hdr.${b64("{}")}") as Failure).error

        assertEquals("Invalid format. Expected `[HEADER].[PAYLOAD].[SIGNATURE]`", error.context.reason)
    }

    @Test
    fun payloadThatIsNoJsonObjectIsAFormatError() {
        // "[1,2]" is valid JSON but an array, so this case expects a failure that carries the
        // underlying parsing exception.
        val error: HttpError.InvalidJsonWebTokenFormat = (JsonWebToken.parse("hdr.${b64("[1,2]")}.sig") as Failure).error

        assertNotNull(error.context.underlyingThrowable)
        // parseOrNull turns the same kind of failure into null instead of a Failure.
        assertNull(JsonWebToken.parseOrNull("hdr.${b64("not json")}.sig"))
    }
}
