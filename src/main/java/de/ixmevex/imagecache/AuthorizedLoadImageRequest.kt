/*
 * Describes an image load that carries authorization. The Authorized hooks rebuild the request
 * from the inherited builder, adding the supplied auth headers or query parameters.
 */
package de.ixmevex.imagecache

import de.ixmevex.httpclient.AuthorizationProvider
import de.ixmevex.httpclient.Authorized
import de.ixmevex.httpclient.Header
import de.ixmevex.httpclient.HttpRequest

class AuthorizedLoadImageRequest(url: String, override val authorizationProvider: AuthorizationProvider) : LoadImageRequest(url),
    Authorized {
    override fun requestWithAuthHeaders(headers: Map<Header, String>): HttpRequest =
        getRequestBuilder().headers(headers).build()

    override fun requestWithAuthParameters(parameters: Map<String, String>): HttpRequest =
        getRequestBuilder().parameters(parameters).build()
}
