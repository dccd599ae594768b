@file:JvmName("DiskCacheKt")

package de.ixmevex.imagecache

import java.nio.ByteBuffer

/**
 * Version of this code, which will be added in a header to the image file.
 */
internal const val VERSION: Byte = 1

/**
 * Length of the payload. The payload is written as a long.
 */
internal const val PAYLOAD_LENGTH: Int = Long.SIZE_BYTES

/**
 * Unique content as base for the version information. This is shared for every version of this library.
 */
internal val QM_VERSION_MARKER = arrayOf(
    81.toByte(), // Q
    77.toByte(), // M
    118.toByte() // v
)

/**
 * Version header for the current version of the library. The file will have the following appended to the object buffer:
 * <p/>
 * [image binary data (bytes)] [expiration date of the image (long)] [length of the expiration date (single byte)] [QM_VERSION_MARKER] [VERSION]
 */
internal val CURRENT_VERSION: Array<Byte> = QM_VERSION_MARKER + VERSION

/**
 * Converts a value of type 'Long' into a byte array with 8 bytes.
 */
internal fun Long.bytes(): ByteArray {
    // ByteBuffer is big-endian by default, so 1L becomes 00 00 00 00 00 00 00 01.
    val buffer = ByteBuffer.allocate(PAYLOAD_LENGTH)
    buffer.putLong(this)
    return buffer.array()
}

/**
 * Returns whether the array ends with the version marker.
 */
internal fun ByteArray.hasMarker(): Boolean {
    // Arrays shorter than marker plus version cannot carry the trailer.
    return if (this.size < CURRENT_VERSION.size) {
        false
    } else {
        val metaData = version()
        // With VERSION = 1, this compares the three bytes before the last byte with the marker.
        QM_VERSION_MARKER.toList() == metaData.dropLast(VERSION.toInt())
    }
}

/**
 * Returns an array with the payload, which represents the expiration date of an image.
 */
internal fun ByteArray.payload(): ByteArray {
    val payloadLength = payloadLength()
    // Marker + version (4 bytes) plus the length byte = 5 bytes.
    val metaDataLength = CURRENT_VERSION.size + 1
    // For a 100-byte file: drop the last 5 bytes, then the first 87, leaving bytes 87..94.
    return this.dropLast(metaDataLength).drop(this.size - (payloadLength + metaDataLength)).toByteArray()
}

/**
 * Returns the length of the payload.
 */
internal fun ByteArray.payloadLength(): Int {
    // The length byte sits directly before marker and version, at index size - 5.
    return this[this.size - (CURRENT_VERSION.size + 1)].toInt()
}

/**
 * Converts an array of bytes into a value of type 'Long'.
 */
internal fun ByteArray.toLong(): Long {
    // Fewer than 8 bytes yields 0, which get() treats as expired. Longer input reads only its
    // first 8 bytes.
    return if (this.size >= PAYLOAD_LENGTH) {
        val buffer = ByteBuffer.allocate(this.size)
        buffer.put(this)
        buffer.getLong(0)
    } else {
        0
    }
}

/**
 * Returns the version bytes at the end of the array.
 */
internal fun ByteArray.version(): List<Byte> {
    // drop() throws on a negative count, so callers check the size first through hasMarker().
    return this.drop(this.size - CURRENT_VERSION.size)
}
