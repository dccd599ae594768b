/*
 * Describes the two kinds of multipart part, a text parameter and a file. Each supplies its bytes
 * and the headers that MultipartFormBody.Part writes before them. Names and file names are placed
 * in Content-Disposition quoted strings after their double quotes are escaped.
 */
package de.ixmevex.httpclient

import de.ixmevex.utility.result.Failure
import de.ixmevex.utility.result.Success

sealed class MultipartFormDataPart {

    class Parameter(val value: String, val encoding: TransferEncoding) : MultipartFormDataPart() {
        /**
         * The value is encoded again on every read of data. A failed transfer encoding is thrown
         * as RequestSerializationException rather than returned, so it propagates out of partData
         * and bodyBytes.
         */
        override val data: ByteArray
            get() = when (val result =
                value.transferEncoded(encoding)) {
                is Success -> result.result
                is Failure -> throw RequestSerializationException(error = result.error)
            }

        override fun headers(partName: String): Map<Header, String> = mapOf(
            Pair(
                Header.CONTENT_DISPOSITION,
                "form-data; name=\"${partName.sanitized}\""
            ),
            Pair(Header.CONTENT_TYPE, ContentType.TEXT_PLAIN.rawValue),
            Pair(Header.CONTENT_TRANSFER_ENCODING, encoding.rawValue)
        )
    }

    class File(
        public override val data: ByteArray,
        val fileName: String,
        val mimeType: String
    ) : MultipartFormDataPart() {
        override fun headers(partName: String): Map<Header, String> = mapOf(
            Pair(
                Header.CONTENT_DISPOSITION,
                "form-data; name=\"${partName.sanitized}\"; filename=\"${fileName.sanitized}\""
            ),
            Pair(Header.CONTENT_TYPE, mimeType),
            Pair(Header.CONTENT_TRANSFER_ENCODING, TransferEncoding.BINARY.rawValue)
        )
    }

    internal abstract fun headers(partName: String): Map<Header, String>
    internal abstract val data: ByteArray
}
