/*
 * Holds an immutable description of an HTTP request (method, base URI, endpoint path, parameters,
 * headers, body, accept settings and redirect handling) and a mutable Builder that gathers these
 * values and turns them into a new request on build. A Builder can also be seeded from an existing
 * request, so a copy can be changed without touching the original. On build, each mutable
 * collection is copied into a new one, so later builder changes never reach requests already
 * built. Equality and hashing cover every configuration field but leave out the per-instance uuid,
 * so two separately built requests with the same settings compare equal.
 */
package de.ixmevex.httpclient

import android.net.Uri
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

open class HttpRequest(val method: Method,
                       val baseUrl: Uri,
                       val endpoint: String? = null,
                       val parameters: List<Parameter>? = null,
                       val parameterEncoding: ParameterEncoding = ParameterEncoding.URL,
                       val headers: Map<Header, String> = emptyMap(),
                       val body: HttpRequestBody? = null,
                       val acceptedContentTypes: Set<ContentType> = setOf(ContentType.APPLICATION_JSON),
                       val acceptedCharset: Charset = Charset.UTF_8,
                       val followRedirects: RedirectConfiguration = RedirectConfiguration.FOLLOW_REDIRECTION,

    /**
     * Denotes whether the request or its response contain potentially sensitive information.
     */
                       val containsSensitiveContent: Boolean = false,

    /**
     * Whether we want to forward the authorization header in case of a redirection.
     */
                       val keepAuthorizationHeaderOnRedirect: Boolean = false,
                       val keepPostMethodOnRedirect: Boolean = false) {

    /**
     * Random for each instance, so it tells apart requests that are otherwise equal; equals and
     * hashCode ignore it, but toString prints it.
     */
    val uuid: UUID = UUID.randomUUID()

    /**
     * Builder fields start with the same defaults as the request constructor; parameters stays
     * null until one is added, so build then passes null rather than an empty list.
     */
    open class Builder(method: Method, baseUrl: Uri, endpoint: String? = null) {
        internal var parameters: MutableList<Parameter>? = null
        internal var parameterEncoding: ParameterEncoding = ParameterEncoding.URL
        internal var headers: MutableMap<Header, String> = mutableMapOf()
        internal var body: HttpRequestBody? = null
        internal var acceptedContentTypes: MutableSet<ContentType> = mutableSetOf(ContentType.APPLICATION_JSON)
        internal var acceptedCharset: Charset = Charset.UTF_8
        internal var followRedirects: RedirectConfiguration = RedirectConfiguration.FOLLOW_REDIRECTION
        internal var containsSensitiveContent = false
        internal var keepAuthorizationHeaderOnRedirect: Boolean = false
        internal var keepPostMethodOnRedirect: Boolean = false

        internal var method: Method = method
        internal var baseUrl: Uri = baseUrl
        internal var endpoint: String? = endpoint

        // Copies each collection into a fresh mutable one, so editing this builder leaves the
        // source request unchanged; the body object itself is shared, not copied.
        constructor(httpRequest: HttpRequest) : this(httpRequest.method, httpRequest.baseUrl, httpRequest.endpoint) {
            this.parameters = httpRequest.parameters?.toMutableList()
            this.parameterEncoding = httpRequest.parameterEncoding
            this.headers = httpRequest.headers.toMutableMap()
            this.body = httpRequest.body
            this.acceptedContentTypes = httpRequest.acceptedContentTypes.toMutableSet()
            this.acceptedCharset = httpRequest.acceptedCharset
            this.followRedirects = httpRequest.followRedirects
            this.containsSensitiveContent = httpRequest.containsSensitiveContent
            this.keepAuthorizationHeaderOnRedirect = httpRequest.keepAuthorizationHeaderOnRedirect
            this.keepPostMethodOnRedirect = httpRequest.keepPostMethodOnRedirect
        }

        fun acceptedCharset(acceptedCharset: Charset): Builder {
            this.acceptedCharset = acceptedCharset
            return this
        }

        // Replaces the accepted set rather than adding to it, so the default JSON type is dropped
        // unless it is in the new set.
        fun acceptedContentTypes(acceptedContentTypes: Set<ContentType>) = apply {
            this@Builder.acceptedContentTypes = acceptedContentTypes.toMutableSet()
        }

        // A header already present is overwritten, so only the last value set for a key survives.
        fun addHeader(header: Header, value: String) = apply {
            this@Builder.headers[header] = value
        }

        fun addHeaders(headers: Map<Header, String>) = apply {
            this@Builder.headers.putAll(headers)
        }

        // Creates the list on first use; duplicates are kept in call order, so the same field can
        // appear several times, for example a=1 then a=2.
        fun addParameter(parameter: String, value: String?): Builder = apply {

            if (this@Builder.parameters == null) {
                this@Builder.parameters = mutableListOf()
            }

            this@Builder.parameters?.add(Parameter(parameter, value))
        }

        // Appends the entries in the map's iteration order, after any parameters already added.
        protected fun addParameters(parameters: Map<String, String>): Builder = apply {

            if (this@Builder.parameters == null) {
                this@Builder.parameters = mutableListOf()
            }

            this@Builder.parameters?.addAll(parameters.toParameterList())
        }

        fun baseUrl(baseUrl: Uri): Builder {
            this.baseUrl = baseUrl
            return this
        }

        // Can be called repeatedly; each call snapshots the current builder state and yields a
        // request with its own uuid.
        @Throws(Exception::class)
        open fun build(): HttpRequest {
            return HttpRequest(
                method = method,
                baseUrl = baseUrl,
                endpoint = endpoint,
                parameters = parameters?.toList(),
                parameterEncoding = parameterEncoding,
                headers = headers.toMap(),
                body = body,
                acceptedContentTypes = acceptedContentTypes.toSet(),
                acceptedCharset = acceptedCharset,
                followRedirects = followRedirects,
                containsSensitiveContent = containsSensitiveContent,
                keepAuthorizationHeaderOnRedirect = keepAuthorizationHeaderOnRedirect,
                keepPostMethodOnRedirect = keepPostMethodOnRedirect)
        }

        fun containsSensitiveContent(containsSensitiveContent: Boolean): Builder {
            this.containsSensitiveContent = containsSensitiveContent
            return this
        }

        fun endpoint(endpoint: String?): Builder {
            this.endpoint = endpoint
            return this
        }

        fun followRedirects(followRedirects: RedirectConfiguration): Builder {
            this.followRedirects = followRedirects
            return this
        }

        // Same effect as addHeader, including overwriting an existing key.
        fun header(header: Header, value: String): Builder = apply {
            this@Builder.addHeader(header, value)
        }

        // Replaces every header set so far instead of merging.
        fun headers(headers: Map<Header, String>) = apply {
            this@Builder.headers = headers.toMutableMap()
        }

        fun keepAuthorizationHeaderOnRedirect(keepAuthorizationHeaderOnRedirect: Boolean): Builder = apply {
            this.keepAuthorizationHeaderOnRedirect = keepAuthorizationHeaderOnRedirect
        }

        fun keepPostMethodOnRedirect(keepPostMethodOnRedirect: Boolean): Builder = apply {
            this.keepPostMethodOnRedirect = keepPostMethodOnRedirect
        }

        fun method(method: Method): Builder = apply {
            this.method = method
        }

        // Same as addParameter, but only for a non-null value.
        fun parameter(parameter: String, value: String): Builder = apply {
            this@Builder.addParameter(parameter, value)
        }

        fun parameter(parameter: Parameter): Builder = apply {

            if (this@Builder.parameters == null) {
                this@Builder.parameters = mutableListOf()
            }

            this@Builder.parameters?.add(parameter)
        }

        fun parameterEncoding(parameterEncoding: ParameterEncoding): Builder = apply {
            this.parameterEncoding = parameterEncoding
        }

        // Unlike the other parameter methods this replaces the whole list, and a null map resets
        // parameters to null.
        fun parameters(parameters: Map<String, String>?): Builder = apply {
            this@Builder.parameters = parameters?.toParameterList()
        }

        // Appends the whole list after existing parameters, creating the list first if needed.
        fun parameter(parameters: List<Parameter>): Builder = apply {
            if (this@Builder.parameters == null) {
                this@Builder.parameters = mutableListOf()
            }

            this@Builder.parameters?.addAll(parameters)
        }

        fun body(httpRequestBody: HttpRequestBody?): Builder = apply {
            body = httpRequestBody
        }

        // Builds the body with a null charset.
        fun body(contentType: ContentType, bodyBytes: ByteArray?): Builder = apply {
            body(contentType, null, bodyBytes)
        }

        // A null byte array clears any body set earlier instead of creating an empty one.
        fun body(contentType: ContentType, charset: Charset?, bodyBytes: ByteArray?): Builder = apply {
            body = if (bodyBytes != null)
                ByteArrayBody(contentType, charset, bodyBytes)
            else
                null
        }

        // Passing null clears the body.
        fun body(jsonArray: JSONArray?): Builder = apply {
            body = jsonArray?.let { JsonArrayBody(it) }
        }

        // Passing null clears the body.
        fun body(jsonObject: JSONObject?): Builder = apply {
            body = jsonObject?.let { JsonBody(it) }
        }
    }

    /**
     * Checks for equality only taking [method], [baseUrl], [endpoint], [parameters],
     * [parameterEncoding], [headers], [body], [acceptedContentTypes], [acceptedCharset],
     * [containsSensitiveContent], [keepAuthorizationHeaderOnRedirect], [keepPostMethodOnRedirect]
     * and [followRedirects] into account.
     */
    override fun equals(other: Any?): Boolean {
        // Fields are compared one by one and the first difference returns false; uuid is never
        // compared, which matches hashCode.
        if (this === other) {
            return true
        }
        if (other !is HttpRequest) {
            return false
        }

        if (this.method != other.method) {
            return false
        }
        if (this.baseUrl != other.baseUrl) {
            return false
        }
        if (this.endpoint != other.endpoint) {
            return false
        }
        if (this.parameters != other.parameters) {
            return false
        }
        if (this.parameterEncoding != other.parameterEncoding) {
            return false
        }
        if (this.headers != other.headers) {
            return false
        }
        if (this.body != other.body) {
            return false
        }
        if (this.acceptedContentTypes != other.acceptedContentTypes) {
            return false
        }
        if (this.acceptedCharset != other.acceptedCharset) {
            return false
        }
        if (this.containsSensitiveContent != other.containsSensitiveContent) {
            return false
        }
        if (this.keepAuthorizationHeaderOnRedirect != other.keepAuthorizationHeaderOnRedirect) {
            return false
        }
        if (this.keepPostMethodOnRedirect != other.keepPostMethodOnRedirect) {
            return false
        }

        return followRedirects == other.followRedirects
    }

    /**
     * Combines the same fields as equals with the usual multiply-by-31 scheme, with null fields
     * adding 0, so equal requests get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = method.hashCode()
        result = 31 * result + baseUrl.hashCode()
        result = 31 * result + (endpoint?.hashCode() ?: 0)
        result = 31 * result + (parameters?.hashCode() ?: 0)
        result = 31 * result + parameterEncoding.hashCode()
        result = 31 * result + headers.hashCode()
        result = 31 * result + (body?.hashCode() ?: 0)
        result = 31 * result + acceptedContentTypes.hashCode()
        result = 31 * result + acceptedCharset.hashCode()
        result = 31 * result + containsSensitiveContent.hashCode()
        result = 31 * result + keepAuthorizationHeaderOnRedirect.hashCode()
        result = 31 * result + keepPostMethodOnRedirect.hashCode()
        result = 31 * result + followRedirects.hashCode()
        return result
    }

    override fun toString(): String {
        // Unlike equals, this includes uuid, so two equal requests print differently.
        return "HttpRequest(method=$method, baseUrl=$baseUrl, endpoint=$endpoint, parameters=$parameters, parameterEncoding=$parameterEncoding, headers=$headers, body=$body, acceptedContentTypes=$acceptedContentTypes, acceptedCharset=$acceptedCharset, containsSensitiveContent=$containsSensitiveContent, keepAuthorizationHeaderOnRedirect=$keepAuthorizationHeaderOnRedirect, keepPostMethodOnRedirect=$keepPostMethodOnRedirect, uuid=$uuid, followRedirects=$followRedirects)"
    }


}
