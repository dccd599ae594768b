package de.ixmevex.httpclient.defaults

/**
 * The result of a request whose response carries nothing the caller needs.
 */
object EmptyResult
