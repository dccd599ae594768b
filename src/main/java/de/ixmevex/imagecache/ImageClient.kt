/*
 * Loads images by URL through a two-level cache, an LruCache in RAM and a DiskCache on disk,
 * backed by an ImageLoader, and decodes the fetched bytes into Bitmaps that can be scaled to a
 * SizeSpec. loadImage does its work on WorkerHandler: it first tries the size-specific key, then
 * the unsized entry (which it scales), and only then asks the loader. Results reach resultHandler
 * either directly on the worker or posted to another CompletionHandler. getFromCache copies disk
 * hits into RAM, and putToCache can write to disk only, so unsized originals do not take RAM
 * slots.
 */
package de.ixmevex.imagecache

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import de.ixmevex.httpclient.AuthorizationProvider
import de.ixmevex.httpclient.HttpClient
import de.ixmevex.logger.L
import de.ixmevex.utility.completion.CompletionHandler
import de.ixmevex.utility.completion.postWithCompletionHandler
import de.ixmevex.utility.error.SDKError
import de.ixmevex.utility.extensions.sha256
import de.ixmevex.utility.extensions.w
import de.ixmevex.utility.result.Failure
import de.ixmevex.utility.result.Result
import de.ixmevex.utility.result.Success
import de.ixmevex.utility.result.convert
import de.ixmevex.utility.worker.WorkerHandler
import java.io.ByteArrayOutputStream
import java.util.Date

class ImageClient(context: Context,
                  private val loader: ImageLoader,
                  cacheName: String,
                  ramCacheSize: Int = 50,
                  private val authorizationProvider: AuthorizationProvider? = null) {

    /**
     * The LruCache sizeOf is not overridden, so ramCacheSize counts entries rather than bytes; the
     * default keeps at most 50 images in RAM.
     */
    private val ramCache = LruCache<String, CachedImage>(ramCacheSize)
    private val diskCache = DiskCache(context, cacheName)

    /**
     * Convenience constructor that wraps the HttpClient in an HttpImageLoader and otherwise passes
     * every argument through.
     */
    constructor(context: Context,
                httpClient: HttpClient,
                cacheName: String,
                ramCacheSize: Int = 50,
                authorizationProvider: AuthorizationProvider? = null)
            : this(context,
                   HttpImageLoader(httpClient),
                   cacheName,
                   ramCacheSize,
                   authorizationProvider)

    /**
     * Empties both levels, so the next loadImage for any URL goes back to the loader.
     */
    fun clear() {
        ramCache.evictAll()
        diskCache.clear()
    }

    /**
     * Only stops the loader; the caches stay readable, so cached images can still be returned
     * afterwards.
     */
    fun shutdown(immediately: Boolean) {
        loader.stop(immediately = immediately)
    }

    /**
     * The key is the sha256 of the URL, with "|width|height" appended when a size is given:
     * "a.png" with SizeSpec(100, 50) hashes "a.png|100|50", and without a size it hashes "a.png".
     * Every size of one URL therefore shares a single unsized key.
     */
    fun cacheKey(url: String, sizeSpec: SizeSpec? = null) =
        "${url}${sizeSpec?.let { "|${it.width}|${it.height}" } ?: ""}".sha256()

    /**
     * A caller-supplied cacheKey replaces only the sized key; the unsized fallback key is always
     * derived from url alone.
     */
    fun loadImage(url: String,
                  sizeSpec: SizeSpec? = null,
                  cacheKey: String = cacheKey(url, sizeSpec),
                  includeExpired: Boolean = false,
                  completionHandler: CompletionHandler = WorkerHandler,
                  resultHandler: (Result<Image?, Error?>) -> Unit) {
        // Cache lookups, decoding and scaling all run on WorkerHandler, never on the calling
        // thread.
        WorkerHandler.post {
            val cacheKeyWithoutSize = cacheKey(url)

            var cachedImage = getFromCache(cacheKey, includeExpired)
            if (cachedImage == null && sizeSpec != null) {
                // Fall back to the unscaled cached image and scale it to the requested size
                getFromCache(cacheKeyWithoutSize, includeExpired)?.let { imageWithoutSize ->
                    val scaledBitmap = scaleBitmap(imageWithoutSize.bitmap,
                                                   sizeSpec.width,
                                                   sizeSpec.height)
                    // The scaled copy is stored under the sized key in RAM and on disk and keeps
                    // the original's expiration date, so the next request for this size is a
                    // direct hit.
                    cachedImage =
                        CachedImage(scaledBitmap, imageWithoutSize.expirationDate).also {
                            putToCache(cacheKey, it)
                        }
                }
            }

            // A cache hit answers at once with the sized key and never reaches the loader.
            cachedImage?.let { nonNullCachedImage ->
                invokeOrPostSuccessOnWorkerHandler(Image(nonNullCachedImage.bitmap,
                                                         cacheKey,
                                                         nonNullCachedImage.expirationDate),
                                                   completionHandler,
                                                   resultHandler)
            } ?: loader.loadImage(
                url,
                authorizationProvider,
                WorkerHandler
            ) { loaderResult ->
                when (loaderResult) {
                    is Success -> {
                        val imageData = loaderResult.result
                        val imageBytes = imageData?.imageData
                        // A null result and a result without bytes both count as ImageNotFound.
                        if (imageBytes == null) {
                            L.w(MODULE_NAME) { "loadImage(): No image found for $url." }
                            invokeOrPostFailureOnWorkerHandler(Error.ImageNotFound(url),
                                                               completionHandler,
                                                               resultHandler)
                        } else {
                            // decodeByteArray returns null for bytes it cannot decode, which leads
                            // to the ImageCouldNotBeCreated branch.
                            val image = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                            if (image != null) {
                                val scaledImage = sizeSpec?.let {
                                    // When a size was requested, the unscaled original is written
                                    // to disk only, so later requests for other sizes can scale
                                    // from it without fetching it again.
                                    if (imageData.cacheable) {
                                        val cachedimageWithoutSize =
                                            CachedImage(image, imageData.expirationDate)
                                        putToCache(cacheKeyWithoutSize,
                                                   cachedimageWithoutSize,
                                                   true)
                                    }
                                    scaleBitmap(image, it.width, it.height)
                                } ?: image

                                // Non-cacheable images are still delivered to the caller; they
                                // just are not stored.
                                if (imageData.cacheable) {
                                    val cachedImage = CachedImage(scaledImage,
                                                                  imageData.expirationDate)
                                    putToCache(cacheKey, cachedImage)
                                }

                                invokeOrPostSuccessOnWorkerHandler(Image(scaledImage,
                                                                         cacheKey,
                                                                         imageData.expirationDate),
                                                                   completionHandler,
                                                                   resultHandler)
                            } else {
                                L.w(MODULE_NAME) {
                                    "loadImage(): Failed to decode image for $url."
                                }
                                invokeOrPostFailureOnWorkerHandler(Error.ImageCouldNotBeCreated,
                                                                   completionHandler,
                                                                   resultHandler)
                            }
                        }
                    }
                    is Failure -> {
                        L.w(MODULE_NAME, loaderResult) {
                            "onError(): Failed to load image for url $url."
                        }
                        // The loader's error is passed on unchanged and is not wrapped in this
                        // class's Error types.
                        invokeOrPostResultOnWorkerHandler(Failure(loaderResult.error),
                                                          completionHandler,
                                                          resultHandler)
                    }
                }
            }
        }
    }

    /**
     * When the target handler is WorkerHandler, the code is already running on it, so the handler
     * is called directly; any other handler gets the result posted to it.
     */
    private fun <ResultType, ErrorType> invokeOrPostSuccessOnWorkerHandler(
        result: ResultType,
        completionHandler: CompletionHandler,
        resultHandler: (Result<ResultType, ErrorType?>) -> Unit
    ) {
        if (completionHandler == WorkerHandler) {
            resultHandler(Success(result))
        } else {
            val resultObject = Success<ResultType, ErrorType?>(result)
            postWithCompletionHandler(completionHandler) {
                resultHandler(resultObject)
            }
        }
    }

    private fun <ResultType, ErrorType> invokeOrPostResultOnWorkerHandler(
        result: Result<ResultType, ErrorType?>,
        completionHandler: CompletionHandler,
        resultHandler: (Result<ResultType, ErrorType?>) -> Unit
    ) {
        if (completionHandler == WorkerHandler) {
            resultHandler(result)
        } else {
            postWithCompletionHandler(completionHandler) {
                resultHandler(result)
            }
        }
    }

    private fun <ResultType, ErrorType> invokeOrPostFailureOnWorkerHandler(
        error: ErrorType?,
        completionHandler: CompletionHandler,
        resultHandler: (Result<ResultType, ErrorType?>) -> Unit
    ) {
        if (completionHandler == WorkerHandler) {
            resultHandler(Failure(error))
        } else {
            val resultObject = Failure<ResultType, ErrorType?>(error)
            postWithCompletionHandler(completionHandler) {
                resultHandler(resultObject)
            }
        }
    }

    /**
     * Scales to exactly width by height with filtering, so the aspect ratio is not kept: a 200x100
     * bitmap with SizeSpec(50, 50) comes out stretched to 50x50.
     */
    private fun scaleBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap =
        Bitmap.createScaledBitmap(bitmap, width, height, true)

    /**
     * A fresh RAM hit also refreshes the disk entry's hit time. An expired RAM hit is returned
     * only when includeExpired is set; otherwise the lookup falls through to disk. Whatever the
     * disk returns is copied into RAM without an expiration check here.
     */
    internal fun getFromCache(key: String, includeExpired: Boolean): CachedImage? {
        val ramImage = ramCache[key]
        if (ramImage != null) {
            // The comparison is strict, so an expiration time equal to the current millisecond
            // already counts as expired.
            if (ramImage.expirationDate.time > System.currentTimeMillis()) {
                diskCache.updateHitTime(key)
                return ramImage
            }

            if (includeExpired) {
                return ramImage
            }
        }

        return diskCache[key]?.also {
            ramCache.put(key, it)
        }
    }

    /**
     * diskOnly skips the RAM level; the disk level is always written.
     */
    internal fun putToCache(key: String, cachedImage: CachedImage, diskOnly: Boolean = false) {
        if (!diskOnly) {
            ramCache.put(key, cachedImage)
        }
        diskCache.put(key, cachedImage)
    }

    data class Image(val bitmap: Bitmap, val cacheKey: String, val expirationDate: Date) {
        /**
         * Re-encodes the bitmap as PNG on every access, so repeated reads cost a fresh compression
         * each time; PNG is lossless, and the quality value does not affect it.
         */
        val imageBytes
            get() = ByteArrayOutputStream().use { stream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                stream.toByteArray()
            }
    }

    data class SizeSpec(val width: Int, val height: Int)

    /**
     * Errors this client reports itself; failures from the loader are forwarded as they arrive
     * rather than mapped onto these types.
     */
    sealed class Error : SDKError {
        class ImageNotFound(val url: String) : Error()
        object ImageCouldNotBeCreated : Error()
        class LoadingFailed(val error: SDKError? = null, val message: String? = null) : Error()
    }
}
