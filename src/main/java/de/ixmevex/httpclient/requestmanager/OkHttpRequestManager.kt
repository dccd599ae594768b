/*
 * Turns the module's HttpRequest into OkHttp requests, runs them synchronously and hands a Result
 * to the handler on the calling thread. OkHttp's own redirect handling is switched off so that
 * execute can follow redirects itself, applying the request's rules for the Authorization header
 * and the POST method on each hop. A disk cache exists only when a directory is given, and an
 * in-memory cookie jar only when cookies are enabled; both are fixed at construction.
 */
package de.ixmevex.httpclient.requestmanager

import android.net.Uri
import de.ixmevex.httpclient.ContentType
import de.ixmevex.httpclient.Header
import de.ixmevex.httpclient.HttpError
import de.ixmevex.httpclient.HttpRequest
import de.ixmevex.httpclient.HttpResponse
import de.ixmevex.httpclient.HttpStatus
import de.ixmevex.httpclient.MODULE_NAME
import de.ixmevex.httpclient.Method
import de.ixmevex.httpclient.ParameterEncoding
import de.ixmevex.httpclient.RedirectConfiguration
import de.ixmevex.httpclient.parameterAsUrlString
import de.ixmevex.httpclient.url
import de.ixmevex.logger.L
import de.ixmevex.utility.result.Failure
import de.ixmevex.utility.result.Result
import de.ixmevex.utility.result.Success
import okhttp3.Cache
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * Performs requests over HTTP with OkHttp, on the calling thread. Redirects are followed here so
 * the request's keepAuthorizationHeaderOnRedirect and keepPostMethodOnRedirect apply. Responses are
 * cached in cacheDirectory when one is given; cookies are kept in memory when enabled.
 */
class OkHttpRequestManager(
    cacheDirectory: File? = null,
    override val areCookiesEnabled: Boolean = false
) : RequestManager {

    /**
     * Capped at CACHE_SIZE_BYTES, 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    private val cache: Cache? = cacheDirectory?.let { Cache(it, CACHE_SIZE_BYTES) }

    /**
     * Redirects are off so that redirect responses reach execute, which decides whether and how to
     * follow them.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .followRedirects(false)
        .followSslRedirects(false)
        .cache(cache)
        .apply { if (areCookiesEnabled) cookieJar(MemoryCookieJar()) }
        .build()

    override val isCachingEnabled: Boolean
        get() = cache != null

    override fun clearCache() {
        cache?.evictAll()
    }

    override fun performRequest(httpRequest: HttpRequest, resultHandler: (Result<HttpResponse, HttpError>) -> Unit) {
        L.d(MODULE_NAME, httpRequest.containsSensitiveContent) {
            "performRequest(): ${httpRequest.method.rawValue} ${httpRequest.url} UUID ${httpRequest.uuid}"
        }
        // IOException becomes a network error, and IllegalArgumentException, such as one from an
        // unparseable URL, becomes a serialization error; any other exception passes to the caller
        // and the handler is not called.
        val result: Result<HttpResponse, HttpError> = try {
            Success(execute(httpRequest))
        } catch (e: IOException) {
            Failure(HttpError.Network(reason = "Request ${httpRequest.uuid} failed.", throwable = e))
        } catch (e: IllegalArgumentException) {
            Failure(HttpError.RequestSerialization(reason = "Request ${httpRequest.uuid} is invalid.", throwable = e))
        }
        resultHandler(result)
    }

    override fun shutdown() {
        // Stops the dispatcher's threads and drops pooled connections before closing the cache.
        client.dispatcher().executorService().shutdown()
        client.connectionPool().evictAll()
        cache?.close()
    }

    private fun execute(httpRequest: HttpRequest): HttpResponse {
        var request = toOkHttpRequest(httpRequest)
        var redirects = 0
        while (true) {
            val response = client.newCall(request).execute()
            val location = response.header(Header.LOCATION.rawValue)
            // resolve handles relative Location values and gives null for unparseable ones, which
            // ends redirect following.
            val redirectUrl = location?.let { request.url().resolve(it) }
            // Follows at most MAX_REDIRECTS hops; a 21st redirect response is returned to the
            // caller as it is.
            if (httpRequest.followRedirects == RedirectConfiguration.FOLLOW_REDIRECTION &&
                response.code() in REDIRECT_CODES && redirectUrl != null && redirects < MAX_REDIRECTS
            ) {
                // Closed before the next hop so its connection is released.
                response.close()
                request = redirected(request, redirectUrl, response.code(), httpRequest)
                redirects++
                continue
            }
            return response.use {
                // Repeated header names are merged into one value joined by commas.
                val headers = it.headers().names().associate { name ->
                    Header.fromString(name) to it.headers(name).joinToString(", ")
                }
                // An empty body is reported as null.
                val bytes = it.body()?.bytes()?.takeIf { data -> data.isNotEmpty() }
                // The URL is that of the last request, after any redirects.
                HttpResponse(Uri.parse(it.request().url().toString()), HttpStatus(it.code()), headers, bytes)
            }
        }
    }

    private fun redirected(request: Request, url: HttpUrl, code: Int, httpRequest: HttpRequest): Request {
        val builder = request.newBuilder().url(url)
        // Without keepAuthorizationHeaderOnRedirect, the credentials are not sent to the redirect
        // target.
        if (!httpRequest.keepAuthorizationHeaderOnRedirect) {
            builder.removeHeader(Header.AUTHORIZATION.rawValue)
        }
        // 307 and 308 keep method and body; the others turn a POST into a GET unless asked not to.
        if (code !in METHOD_KEEPING_CODES && request.method() == Method.POST.rawValue && !httpRequest.keepPostMethodOnRedirect) {
            // E.g. a POST answered with 302 is repeated as a GET without body, Content-Type or
            // Content-Length.
            builder.method(Method.GET.rawValue, null)
                .removeHeader(Header.CONTENT_TYPE.rawValue)
                .removeHeader(Header.CONTENT_LENGTH.rawValue)
        }
        return builder.build()
    }

    private fun toOkHttpRequest(httpRequest: HttpRequest): Request {
        val builder = Request.Builder().url(httpRequest.url.toString())
        builder.header(Header.ACCEPT.rawValue, httpRequest.acceptedContentTypes.joinToString(", ") { it.rawValue })
        builder.header(Header.ACCEPT_CHARSET.rawValue, httpRequest.acceptedCharset.rawValue)
        // header replaces an earlier value, so a request's own Accept or Accept-Charset overrides
        // the defaults set above.
        httpRequest.headers.forEach { (header, value) -> builder.header(header.rawValue, value) }

        val body: RequestBody? = when {
            // Form encoding reuses the query string builder and drops a leading question mark,
            // e.g. ?a=1&b=2 becomes the body a=1&b=2.
            httpRequest.parameterEncoding == ParameterEncoding.URL_FORM && httpRequest.parameters != null ->
                RequestBody.create(
                    MediaType.parse(ContentType.APPLICATION_X_WWW_FORM_URL_ENCODED.rawValue),
                    httpRequest.parameterAsUrlString().removePrefix("?").toByteArray(Charsets.UTF_8)
                )
            else -> httpRequest.body?.let {
                val mediaType = it.charset?.let { charset -> "${it.contentType.rawValue}; charset=${charset.rawValue}" }
                    ?: it.contentType.rawValue
                RequestBody.create(MediaType.parse(mediaType), it.bodyBytes())
            }
        }
        val method = httpRequest.method.rawValue
        val needsBody = method == Method.POST.rawValue || method == Method.PUT.rawValue || method == Method.PATCH.rawValue
        // OkHttp rejects POST, PUT and PATCH without a body, so those get an empty one; other
        // methods send none when no body is set.
        builder.method(method, body ?: if (needsBody) RequestBody.create(null, ByteArray(0)) else null)
        return builder.build()
    }

    private class MemoryCookieJar : CookieJar {
        private val cookies = ConcurrentHashMap<String, List<Cookie>>()

        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            // The read, filter and write are synchronized so that two responses for one host do
            // not lose each other's cookies.
            synchronized(this) {
                // A new cookie replaces an old one of the same name; other old cookies stay.
                val kept = (this.cookies[url.host()] ?: emptyList()).filter { old -> cookies.none { it.name() == old.name() } }
                this.cookies[url.host()] = kept + cookies
            }
        }

        override fun loadForRequest(url: HttpUrl): List<Cookie> {
            val now = System.currentTimeMillis()
            // Expired cookies are skipped here but stay in the map; matches also checks domain,
            // path and the secure flag.
            return (cookies[url.host()] ?: emptyList()).filter { it.expiresAt() > now && it.matches(url) }
        }
    }

    private companion object {
        const val CACHE_SIZE_BYTES = 10L * 1024 * 1024
        const val MAX_REDIRECTS = 20
        val REDIRECT_CODES = setOf(300, 301, 302, 303, 307, 308)
        val METHOD_KEEPING_CODES = setOf(307, 308)
    }
}
