package de.ixmevex.httpclient

import de.ixmevex.utility.error.SDKError

/**
 * The error a request hands to its caller. Each request names its own type through
 * RequestErrorParser.connectorErrorClass and builds it from an HttpError.
 */
interface ConnectorError : SDKError
