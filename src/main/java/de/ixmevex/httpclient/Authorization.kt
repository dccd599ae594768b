/*
 * Ways a request can be authorized: header values, named parameters, or nothing.
 */
package de.ixmevex.httpclient

sealed class Authorization {
    class Headers(val headers: Map<Header, String>) : Authorization()
    class Parameters(val parameters: Map<String, String>) : Authorization()
    object None : Authorization()
}
