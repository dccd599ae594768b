package de.ixmevex.httpclient

/**
 * The body of a request: its bytes with the content type and charset sent with them.
 */
interface HttpRequestBody {
    val contentType: ContentType
    val charset: Charset?
    fun bodyBytes(): ByteArray
}
