/*
 * Stores bitmaps as PNG files, one per key, in a named subfolder of the app cache directory. After
 * the image bytes, each file carries an expiry time and a version trailer. get returns null when
 * the trailer is missing, belongs to another version or has expired, and on a successful decode it
 * touches the file so its modification time records the last use. Folder creation and clearing are
 * posted to WorkerHandler, while get and put do their file I/O on the caller's thread.
 */
package de.ixmevex.imagecache

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import de.ixmevex.logger.L
import de.ixmevex.utility.worker.WorkerHandler
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Date

class DiskCache(context: Context, cacheName: String) {

    private val cacheDir = File(context.cacheDir, "de.ixmevex.imagecache.$cacheName")

    init {
        WorkerHandler.post {
            // The folder is created only when absent or not a directory; a failure is just logged.
            if ((!cacheDir.exists() || !cacheDir.isDirectory) && !cacheDir.mkdir()) {
                L.w(MODULE_NAME) { "Could not create cache folder ${cacheDir.absoluteFile}." }
            }
        }
    }

    private fun fileForKey(cacheKey: String) = File(cacheDir, cacheKey)

    fun clear() {
        WorkerHandler.post { cacheDir.deleteRecursively() }
    }

    operator fun get(key: String): CachedImage? {
        val file = fileForKey(key)

        if (!file.exists()) {
            return null
        }
        val content = file.readBytes()

        if (!content.hasMarker()) {
            return null
        }
        // The trailer is compared as lists because Kotlin arrays compare by identity, not content.
        if (content.version() != CURRENT_VERSION.toList()) {
            return null
        }

        // The 8 payload bytes are read big-endian as epoch milliseconds, and an expiry at or
        // before now counts as a miss.
        val payloadMs = content.payload().toLong()
        if (payloadMs <= System.currentTimeMillis()) {
            return null
        }

        // The trailer is 4 version bytes plus 8 payload bytes plus 1 length byte, which is 13; so
        // for a 1000-byte file, only the first 987 bytes are decoded.
        val removeBytes = content.version().size + content.payload().size + 1
        return try {
            val bitmap = BitmapFactory.decodeByteArray(content, 0, content.size - removeBytes)
            if (null == bitmap) {
                L.w(MODULE_NAME) { "get(): Failed to restore cache file for $key. -> Delete it." }
            } else {
                // Set file timestamp to lastHit
                file.setLastModified(System.currentTimeMillis())
            }
            CachedImage(bitmap, Date(payloadMs))
        } catch (exception: Exception) {
            L.e(MODULE_NAME, exception) { "get(): Failed to restore cache file for $key. -> Delete it." }
            null
        }
    }

    fun put(key: String, cachedImage: CachedImage) {
        //Store image binary to cache
        val bitmap = cachedImage.bitmap
        val bytes = ByteArrayOutputStream(bitmap.byteCount).use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            it.toByteArray()
        }
        // The append order must match what get parses: image, expiry, length byte (8), then the
        // marker and version.
        val fileContent =
            bytes +
                    cachedImage.expirationDate.time.bytes() +
                    PAYLOAD_LENGTH.toByte() +
                    CURRENT_VERSION.toByteArray()
        val file = fileForKey(key)
        // The folder is recreated here because init creates it asynchronously and clear may have
        // deleted it.
        cacheDir.mkdirs()
        FileOutputStream(file).use {
            it.write(fileContent)
        }
    }

    fun updateHitTime(key: String) {
        val file = fileForKey(key)
        if (file.exists()) {
            // Set file timestamp to lastHit
            file.setLastModified(System.currentTimeMillis())
        }
    }
}
