/*
 * Wraps a transfer encoding name; as a data class, instances with equal text equal these
 * constants.
 */
package de.ixmevex.httpclient

data class TransferEncoding(val rawValue: String) {
    companion object {
        val SEVEN_BIT = TransferEncoding("7bit")

        val EIGHT_BIT = TransferEncoding("8bit")

        val BASE64 = TransferEncoding("base64")

        val BINARY = TransferEncoding("binary")

        val QUOTED_PRINTABLE = TransferEncoding("quoted-printable")
    }
}
