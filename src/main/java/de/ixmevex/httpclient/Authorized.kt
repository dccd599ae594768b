package de.ixmevex.httpclient

/**
 * Marks a request that needs authorization first: the client asks its provider before building it.
 */
interface Authorized {
    val authorizationProvider: AuthorizationProvider
}
