/*
 * Adds HTTP-specific keys to ContextualizedErrorContext, plus setters that copy request or
 * response data into a context and typed getters that read it back. The setters mutate the
 * receiver and return it so calls can be chained. The getters return null when a key is missing or
 * holds a value of another type.
 */
package de.ixmevex.httpclient

import android.net.Uri
import de.ixmevex.utility.error.ContextualizedErrorContext
import de.ixmevex.utility.error.ContextualizedErrorContextKey
import java.util.UUID

/**
 * Each key property builds a fresh ContextualizedErrorContextKey from its fixed string name on
 * every access, rather than holding a stored instance.
 */
public val ContextualizedErrorContextKey.Companion.httpRequestUUID: ContextualizedErrorContextKey
    get() = ContextualizedErrorContextKey("httpRequestUUID")

public val ContextualizedErrorContextKey.Companion.httpResponseHeaders: ContextualizedErrorContextKey
    get() = ContextualizedErrorContextKey("httpResponseHeaders")

public val ContextualizedErrorContextKey.Companion.httpResponseStatusCode: ContextualizedErrorContextKey
    get() = ContextualizedErrorContextKey("httpResponseStatusCode")

public val ContextualizedErrorContextKey.Companion.httpResponseURL: ContextualizedErrorContextKey
    get() = ContextualizedErrorContextKey("httpResponseURL")

public val ContextualizedErrorContextKey.Companion.httpUniqueRequestIdentifier: ContextualizedErrorContextKey
    get() = ContextualizedErrorContextKey("httpUniqueRequestIdentifier")

public fun ContextualizedErrorContext.settingValuesFromRequest(
    request: HttpRequest
): ContextualizedErrorContext {
    set(ContextualizedErrorContextKey.httpRequestUUID, request.uuid)
    return this
}

/**
 * Stores the URL, headers and status under their keys, which the getters below read back with safe
 * casts.
 */
public fun ContextualizedErrorContext.settingValuesFromResponse(
    response: HttpResponse
): ContextualizedErrorContext {
    set(ContextualizedErrorContextKey.httpResponseURL, response.url)
    set(ContextualizedErrorContextKey.httpResponseHeaders, response.headers)
    set(ContextualizedErrorContextKey.httpResponseStatusCode, response.status)
    return this
}

public fun ContextualizedErrorContext.getHttpRequestUUID(): UUID? =
    get(ContextualizedErrorContextKey.httpRequestUUID) as? UUID

/**
 * Rebuilds the header map entry by entry, keeping only pairs whose key is a Header and whose value
 * is a String. A stored non-map yields null, while a map with no matching pairs yields an empty
 * map.
 */
@Suppress("UNCHECKED_CAST")
public fun ContextualizedErrorContext.getHttpResponseHeaders(): Map<Header, String>? =
    (get(ContextualizedErrorContextKey.httpResponseHeaders) as? Map<Any, Any?>)?.entries?.mapNotNull { (key, value) ->
        if (key is Header && value is String) key to value else null
    }?.toMap()

public fun ContextualizedErrorContext.getHttpResponseStatusCode(): HttpStatus? =
    get(ContextualizedErrorContextKey.httpResponseStatusCode) as? HttpStatus

public fun ContextualizedErrorContext.getHttpResponseURL(): Uri? =
    get(ContextualizedErrorContextKey.httpResponseURL) as? Uri

/**
 * The read uses a safe cast, so any non-String value under this key comes back as null.
 */
public fun ContextualizedErrorContext.getHttpUniqueRequestIdentifier(): String? =
    get(ContextualizedErrorContextKey.httpUniqueRequestIdentifier) as? String
