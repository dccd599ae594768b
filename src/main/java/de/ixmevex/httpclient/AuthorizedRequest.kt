/*
 * Marks a Request that also carries the Authorized contract.
 */
package de.ixmevex.httpclient

interface AuthorizedRequest<ResultType : Any, ErrorPayloadType, ConnectorErrorType : ConnectorError> : Request<ResultType, ErrorPayloadType, ConnectorErrorType>, Authorized
