/*
 * Joins request building and error parsing with turning an HttpResponse into the result type.
 */
package de.ixmevex.httpclient

interface Request<ResultType, ErrorPayloadType, ConnectorErrorType : ConnectorError> :
    RequestBuilder,
    RequestErrorParser<ErrorPayloadType, ConnectorErrorType> {

    fun createResult(httpResponse: HttpResponse): ResultType
}
