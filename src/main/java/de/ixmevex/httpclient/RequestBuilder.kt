/*
 * Supplies defaults for building an HttpRequest. request(authorization) dispatches on the
 * authorization kind, and each target throws UnexpectedAuthorizationException unless an
 * implementer overrides the variant it supports.
 */
package de.ixmevex.httpclient

interface RequestBuilder {

    val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(HttpStatus.OK)

    /**
     * An empty accepted list accepts every status, while the default accepts only OK.
     */
    fun isAcceptedHttpStatus(httpStatus: HttpStatus): Boolean = acceptedHttpStatus.run {
        isEmpty() || contains(httpStatus)
    }

    fun requestWithAuthHeaders(headers: Map<Header, String>): HttpRequest =
        throw UnexpectedAuthorizationException()

    fun requestWithAuthParameters(parameters: Map<String, String>): HttpRequest =
        throw UnexpectedAuthorizationException()

    fun request(): HttpRequest = throw UnexpectedAuthorizationException()

    fun request(authorization: Authorization): HttpRequest {
        return when (authorization) {
            is Authorization.None -> request()
            is Authorization.Headers -> requestWithAuthHeaders(authorization.headers)
            is Authorization.Parameters -> requestWithAuthParameters(authorization.parameters)
        }
    }
}
