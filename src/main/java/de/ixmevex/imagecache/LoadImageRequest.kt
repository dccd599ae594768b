/*
 * Describes a GET request for an image URL that accepts PNG, JPEG, GIF and BMP content. It turns
 * the response into ImageData whose expiry and cacheability come from the caching headers. HTTP
 * failures are wrapped in the loader's Error, and an error response is passed back unchanged. The
 * class is open, and getRequestBuilder exposes the unbuilt request to code in the module.
 */
package de.ixmevex.imagecache

import android.net.Uri
import de.ixmevex.httpclient.ContentType
import de.ixmevex.httpclient.HttpError
import de.ixmevex.httpclient.HttpRequest
import de.ixmevex.httpclient.HttpResponse
import de.ixmevex.httpclient.Method
import de.ixmevex.httpclient.Request

open class LoadImageRequest(private val url: String) :
    Request<ImageData?, HttpResponse, HttpImageLoader.Error> {
    override fun request(): HttpRequest {
        return getRequestBuilder().build()
    }

    override fun createError(httpResponse: HttpResponse): HttpResponse = httpResponse

    override val connectorErrorClass = HttpImageLoader.Error::class.java

    override fun createConnectorError(httpError: HttpError): HttpImageLoader.Error {
        return HttpImageLoader.Error(httpError)
    }

    internal fun getRequestBuilder(): HttpRequest.Builder {
        return HttpRequest.Builder(Method.GET, Uri.parse(url)).acceptedContentTypes(
            setOf(ContentType.IMAGE_PNG, ContentType.IMAGE_JPEG, ContentType.IMAGE_GIF, ContentType("image/x-ms-bmp"))
        )
    }

    override fun createResult(httpResponse: HttpResponse): ImageData? {
        val expirationDate = calculateExpirationDate(httpResponse.headers)
        val cacheable = isCacheable(httpResponse.headers, expirationDate)
        // A response without a body yields null rather than empty image data.
        return httpResponse.data?.let { ImageData(it, cacheable, expirationDate) }
    }
}
