/*
 * Defines a request type that adds no members of its own, plus a builder that produces it. Every
 * constructor argument is passed unchanged to HttpRequest, so the defaults here, such as JSON
 * accept and UTF-8, decide what a call without those arguments sends.
 */
package de.ixmevex.httpclient

import android.net.Uri

class SourceHttpRequest(
    method: Method,
    baseUrl: Uri,
    endpoint: String? = null,
    parameters: List<Parameter>? = null,
    parameterEncoding: ParameterEncoding = ParameterEncoding.URL,
    headers: Map<Header, String> = emptyMap(),
    body: HttpRequestBody? = null,
    acceptedContentTypes: Set<ContentType> = setOf(ContentType.APPLICATION_JSON),
    acceptedCharset: Charset = Charset.UTF_8,
    followRedirects: RedirectConfiguration = RedirectConfiguration.FOLLOW_REDIRECTION,
    containsSensitiveContent: Boolean = false,
    keepAuthorizationHeaderOnRedirect: Boolean = false,
    keepPostMethodOnRedirect: Boolean = false
) : HttpRequest(method, baseUrl, endpoint, parameters, parameterEncoding, headers, body, acceptedContentTypes, acceptedCharset, followRedirects, containsSensitiveContent, keepAuthorizationHeaderOnRedirect, keepPostMethodOnRedirect) {

    /**
     * Inherits every settable field from the parent builder and overrides only build, so that
     * build returns this subtype.
     */
    class Builder : HttpRequest.Builder {
        constructor(method: Method, baseUrl: Uri, endpoint: String? = null) : super(method, baseUrl, endpoint)

        /**
         * Arguments are positional and must follow the primary constructor's order; swapping two
         * of the trailing Booleans would still compile.
         */
        override fun build(): SourceHttpRequest =
            SourceHttpRequest(method, baseUrl, endpoint, parameters, parameterEncoding, headers, body, acceptedContentTypes, acceptedCharset, followRedirects, containsSensitiveContent, keepAuthorizationHeaderOnRedirect, keepPostMethodOnRedirect)
        /**
         * Starts from an existing request, so any HttpRequest can be rebuilt as this subtype.
         */
        constructor(httpRequest: HttpRequest) : super(httpRequest)
    }
}
