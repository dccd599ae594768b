/*
 * Combines the JSON request contract with Authorized, for JSON requests that also carry
 * authorization.
 */
package de.ixmevex.httpclient.defaults

import de.ixmevex.httpclient.Authorized
import de.ixmevex.httpclient.ConnectorError

interface AuthorizedJsonRequest<JsonResultType : JsonResult, ErrorType, ConnectorErrorType : ConnectorError> :
	JsonRequest<JsonResultType, ErrorType, ConnectorErrorType>,
	Authorized
