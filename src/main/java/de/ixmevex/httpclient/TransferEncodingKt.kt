/*
 * Maps raw strings to transfer encodings and encodes text to bytes under one of them, reporting
 * unsupported encodings as a multipart body error.
 */
package de.ixmevex.httpclient

import android.util.Base64
import de.ixmevex.utility.result.Failure
import de.ixmevex.utility.result.Result
import de.ixmevex.utility.result.Success

/**
 * Returns the shared constant for a known name, else a new instance; matching is case-sensitive,
 * so "Base64" does not map to BASE64.
 */
val String.transferEncoding: TransferEncoding
    get() = when (this) {
        TransferEncoding.SEVEN_BIT.rawValue -> TransferEncoding.SEVEN_BIT
        TransferEncoding.EIGHT_BIT.rawValue -> TransferEncoding.EIGHT_BIT
        TransferEncoding.BASE64.rawValue -> TransferEncoding.BASE64
        TransferEncoding.BINARY.rawValue -> TransferEncoding.BINARY
        TransferEncoding.QUOTED_PRINTABLE.rawValue -> TransferEncoding.QUOTED_PRINTABLE
        else -> TransferEncoding(this)
    }

/**
 * Only the seven-bit, eight-bit and base64 encodings succeed; binary, quoted-printable and unknown
 * names reach the failure branch.
 */
fun String.transferEncoded(transferEncoding: TransferEncoding): Result<ByteArray, MultipartFormBody.Error> = when (transferEncoding) {
    TransferEncoding.SEVEN_BIT -> Success(toByteArray(Charsets.US_ASCII))
    TransferEncoding.EIGHT_BIT -> Success(toByteArray(Charsets.UTF_8))
    // Base64 runs over the UTF-8 bytes, and the DEFAULT flag adds line breaks to the output.
    TransferEncoding.BASE64 -> Success(Base64.encode(toByteArray(Charsets.UTF_8), Base64.DEFAULT))
    else -> Failure(MultipartFormBody.Error.StringConvertible(this, transferEncoding))
}
