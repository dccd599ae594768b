package de.ixmevex.httpclient.requestmanager

import de.ixmevex.httpclient.HttpError
import de.ixmevex.httpclient.HttpRequest
import de.ixmevex.httpclient.HttpResponse
import de.ixmevex.utility.result.Result

/**
 * Performs HTTP requests.
 */
interface RequestManager {
    /**
     * Whether client cookies are enabled
     */
    val areCookiesEnabled: Boolean

    /**
     * Whether caching is enabled
     */
    val isCachingEnabled: Boolean

    /**
     * Clears the cache
     */
    fun clearCache()

    /**
     * Perform a request.
     *
     * @param httpRequest The HttpRequest that has to be performed
     * @param resultHandler The lambda upon result gets called.
     */
    @Throws(InterruptedException::class)
    fun performRequest(httpRequest: HttpRequest, resultHandler: (Result<HttpResponse, HttpError>) -> Unit)

    /**
     * Shuts down the request manager.
     */
    fun shutdown()
}
