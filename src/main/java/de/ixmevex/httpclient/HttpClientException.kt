/*
 * Base type for client exceptions, optionally carrying an HttpError.
 */
package de.ixmevex.httpclient

abstract class HttpClientException : Exception {
    constructor() : super()
    constructor(message: String) : super(message)

    open val httpError: HttpError? = null
}
