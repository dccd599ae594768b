/*
 * Exception wrapping a ConnectorError, compared by that error as a data class.
 */
package de.ixmevex.httpclient

data class ConnectorErrorOccurredException(val connectorError: ConnectorError) : HttpClientException()
