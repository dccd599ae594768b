/*
 * Request body holding raw bytes with a content type and an optional charset. Equality and hashing
 * compare the array's contents, not its identity, so two bodies with equal bytes match.
 */
package de.ixmevex.httpclient

open class ByteArrayBody(override val contentType: ContentType, override val charset: Charset?, val byteArray: ByteArray) : HttpRequestBody {
    constructor(contentType: ContentType, byteArray: ByteArray) : this(contentType, null, byteArray)

    /**
     * Returns the stored array itself, so changing it alters this body.
     */
    override fun bodyBytes(): ByteArray = byteArray

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Needs an exact class match, so a subclass instance never equals a base instance.
        if (javaClass != other?.javaClass) return false

        other as ByteArrayBody

        if (contentType != other.contentType) return false
        if (charset != other.charset) return false
        if (!byteArray.contentEquals(other.byteArray)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = contentType.hashCode()
        // A null charset contributes 0 to the hash.
        result = 31 * result + (charset?.hashCode() ?: 0)
        result = 31 * result + byteArray.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "ByteArrayBody(contentType='$contentType', charset=$charset, byteArray=${byteArray.contentToString()})"
    }
}
