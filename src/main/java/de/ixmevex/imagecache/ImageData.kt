/*
 * Holds downloaded image bytes with a cacheable flag and an expiry date. Equality and hashing
 * compare the byte array by content, so two instances with identical bytes, flag and date are
 * equal and hash alike.
 */
package de.ixmevex.imagecache

import java.util.Date

class ImageData @JvmOverloads constructor(
    val imageData: ByteArray,
    val cacheable: Boolean,
    val expirationDate: Date = Date(Long.MAX_VALUE)
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ImageData

        if (!imageData.contentEquals(other.imageData)) return false
        if (cacheable != other.cacheable) return false
        if (expirationDate != other.expirationDate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = imageData.contentHashCode()
        result = 31 * result + cacheable.hashCode()
        result = 31 * result + expirationDate.hashCode()
        return result
    }
}
