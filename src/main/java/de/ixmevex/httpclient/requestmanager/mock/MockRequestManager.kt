/*
 * Serves HTTP requests from a list of mock handlers instead of the network. The first handler that
 * returns a non-null response wins; if none does, a NOT_IMPLEMENTED response with no headers or
 * body is produced. Each request and its response are logged at debug level: the request as a
 * replayable curl command, the response as status, headers and body text. After an optional sleep,
 * the result is passed as a Success to the callback on the calling thread. Cache clearing and
 * shutdown do nothing.
 */
package de.ixmevex.httpclient.requestmanager.mock

import de.ixmevex.httpclient.Charset
import de.ixmevex.httpclient.Header
import de.ixmevex.httpclient.HttpError
import de.ixmevex.httpclient.HttpRequest
import de.ixmevex.httpclient.HttpResponse
import de.ixmevex.httpclient.HttpStatus
import de.ixmevex.httpclient.MODULE_NAME
import de.ixmevex.httpclient.ParameterEncoding
import de.ixmevex.httpclient.getCharset
import de.ixmevex.httpclient.requestmanager.RequestManager
import de.ixmevex.httpclient.url
import de.ixmevex.logger.L
import de.ixmevex.utility.extensions.asHex
import de.ixmevex.utility.result.Result
import de.ixmevex.utility.result.Success
import java.util.concurrent.TimeUnit

class MockRequestManager(
    private val mockRequestHandlers: Array<MockRequestHandler>,
    override val isCachingEnabled: Boolean = false,
    override val areCookiesEnabled: Boolean = false,
    delay: Long = 0,
    delayTimeUnit: TimeUnit = TimeUnit.MILLISECONDS
) : RequestManager {
    /**
     * The delay is converted once at construction, so a delay of 2 with SECONDS gives 2000 here.
     */
    private val delayMillis = delayTimeUnit.toMillis(delay)

    private fun logRequest(request: HttpRequest) {
        L.d(
            MODULE_NAME,
            request.containsSensitiveContent
        ) {
            "Request UUID ${request.uuid}${System.lineSeparator()}${buildRequestLog(request)}"
        }
    }

    override fun performRequest(
        httpRequest: HttpRequest,
        resultHandler: (Result<HttpResponse, HttpError>) -> Unit
    ) {
        logRequest(httpRequest)

        var result: HttpResponse? = null
        // Handlers are asked in array order, and the first non-null answer stops the loop, so
        // later handlers never see that request. An empty array falls through to NOT_IMPLEMENTED.
        for (handler in mockRequestHandlers) {
            result = handler.getMockResponse(httpRequest)
            if (result != null) break
        }

        if (result == null) {
            result = HttpResponse(httpRequest.url, HttpStatus.NOT_IMPLEMENTED, mapOf(), null)
        }
        logResponse(httpRequest, result)

        // Zero still sleeps for 0 ms, while a negative delay skips the call, because Thread.sleep
        // rejects negative values with IllegalArgumentException.
        if (delayMillis >= 0) {
            Thread.sleep(delayMillis)
        }
        resultHandler(Success(result))
    }

    private fun logResponse(request: HttpRequest, response: HttpResponse) {
        L.d(
            MODULE_NAME,
            request.containsSensitiveContent
        ) {
            "Response for UUID ${request.uuid}\n${buildResponseLog(request, response)}"
        }
    }

    private fun buildRequestLog(httpRequest: HttpRequest): String {
        val logParts = mutableListOf<String>()

        // The log is shaped as a curl command line; -i shows response headers, -L follows
        // redirects and --compressed accepts compressed responses.
        logParts.add("curl -X ${httpRequest.method.rawValue} '${httpRequest.url}'")
        logParts.add("-i -L --compressed")

        val headers = httpRequest.headers

        // Add headers
        for (header in headers.keys) {
            // Skip some headers
            if (header == Header.CONTENT_LENGTH) {
                // Content-Length is left out because curl computes its own from the -d data.
                continue
            }
            headers[header]?.let {
                logParts.add("-H '${header.rawValue}: $it'")
            }
        }

        // Check for specific encoding
        if (httpRequest.parameterEncoding == ParameterEncoding.URL_FORM) {
            val parameters = mutableListOf<String?>()
            httpRequest.parameters?.forEach {
                // Null parts are dropped and blank parts filtered before joining with "=", without
                // URL encoding. Field "q" with value "a b" gives "q=a b", and field "flag" with a
                // null value gives just "flag".
                val key = listOfNotNull(it.field, it.value)
                val components = key.filter { it.isNotBlank() }.joinToString("=")
                parameters.add(components)
            }
            // Each single quote becomes '\'' so the whole argument stays inside shell single
            // quotes.
            logParts.add("-d '" + (parameters.joinToString("&") { it!!.replace("'", "'\\''") }) + "'")
        } else {
            // Check for request body
            val bodyString = httpRequest.body?.let {
                // UTF-8 and a missing charset are both decoded as UTF-8 text; any other charset is
                // shown as hex in angle brackets.
                when (it.charset) {
                    Charset.UTF_8 -> String(it.bodyBytes(), Charset.UTF_8.getCharset())
                    null -> String(it.bodyBytes(), Charsets.UTF_8)
                    else -> "<" + it.bodyBytes().asHex() + ">"
                }
            }
            // Add the request body
            bodyString?.let {
                logParts.add("-d '${it.replace("'", "'\\''")}'")
            }

        }


        // Construct the complete curl command
        return logParts.joinToString(" \\${System.lineSeparator()}\t")
    }

    private fun buildResponseLog(httpRequest: HttpRequest, response: HttpResponse): String {
        val logParts = mutableListOf<String>()

        // The first line reads like "404 - GET <url>", followed by one "Name: value" line per
        // header.
        logParts.add(response.status.statusCode.toString() + " - ${httpRequest.method.rawValue} " + httpRequest.url)

        // Add headers
        for (header in response.headers.keys) {
            logParts.add("${header.rawValue}: ${response.headers[header]}")
        }
        // A null body skips this block, and the elvis branch logs "No body" instead.
        val isTextBody = response.headers[Header.CONTENT_TYPE]

        // Check if the response body is readable
        response.data?.let {
            // The empty entry puts a blank line between the headers and the body.
            logParts.add("")
            // A body counts as text when there is no Content-Type, or the type contains json,
            // text, plain or utf-8 in any case. So "application/json; charset=utf-8" is printed,
            // while "image/png" gives "No readable body". Text is split on the platform line
            // separator, and each line is trimmed and joined with nothing, which collapses
            // pretty-printed JSON onto one line.
            if (isTextBody == null || listOf("json", "text", "plain", "utf-8").any {
                    isTextBody.contains(
                        it,
                        ignoreCase = true
                    )
                }) {
                // Read the response body
                val responseBody = it.toString(Charsets.UTF_8)

                // Add the response body to log parts
                logParts.add(responseBody.split(System.lineSeparator()).joinToString("") { line ->
                    line.trim()
                })

            } else {
                logParts.add("No readable body")
            }
        } ?: logParts.add("No body")


        // Construct the response log
        return logParts.joinToString(System.lineSeparator())
    }

    override fun clearCache() {
        // NoOp
    }

    override fun shutdown() {
        // NoOp
    }
}
