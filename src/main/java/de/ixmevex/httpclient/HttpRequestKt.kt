/*
 * Derives the final request URI and a query string from a request's parameters. The url property
 * appends the endpoint path and, only for URL encoding, the parameters as query entries;
 * parameterAsUrlString builds a query string whatever the encoding setting is.
 */
@file:JvmName("HttpRequestKt")

package de.ixmevex.httpclient

import android.net.Uri

val HttpRequest.url: Uri
    get() {
        val uriBuilder = baseUrl.buildUpon()

        // A blank endpoint is skipped; one leading slash is removed, and the text is appended as
        // already encoded.
        endpoint
                ?.let { if (it.isBlank()) null else it }
                ?.let {
                    if (it.startsWith("/")) {
                        uriBuilder.appendEncodedPath(it.substring(1))
                    } else {
                        uriBuilder.appendEncodedPath(it)
                    }
                }

        // With any other encoding, parameters are left out of the URI.
        if (parameterEncoding == ParameterEncoding.URL) {
            parameters
                    ?.forEach {
                        uriBuilder.appendQueryParameter(it.field, it.value)
                    }
        }

        return uriBuilder.build()
    }

fun HttpRequest.parameterAsUrlString(): String {

    // For parameters a=1 and b with null value this gives "?a=1&b"; null or empty parameters give
    // just "?".
    val queryStringBuilder = StringBuilder("?")

    parameters
            ?.let { parameters ->
                parameters.forEachIndexed { index, parameter ->

                    queryStringBuilder.run {
                        append(Uri.encode(parameter.field))
                        parameter.value
                                ?.let {
                                    append("=")
                                    append(Uri.encode(it))
                                }

                        if (index < parameters.size - 1) {
                            append("&")
                        }
                    }
                }
            }

    return queryStringBuilder.toString()
}

fun Map<String, String>.toParameterList(): MutableList<Parameter> {
    return map { Parameter(it.key, it.value) }.toMutableList()
}
