/*
 * Lets a request build its result from the response body parsed as JSON, so implementers only
 * handle a JSONObject.
 */
package de.ixmevex.httpclient.defaults

import de.ixmevex.httpclient.ConnectorError
import de.ixmevex.httpclient.HttpResponse
import de.ixmevex.httpclient.Request
import org.json.JSONObject

interface JsonRequest<JsonResultType : JsonResult, ErrorType, ConnectorErrorType : ConnectorError> :
	Request<JsonResultType, ErrorType, ConnectorErrorType> {

	fun createJsonResult(jsonBody: JSONObject): JsonResultType
	/**
	 * The body is converted through dataAsJson before createJsonResult runs.
	 */
	override fun createResult(httpResponse: HttpResponse) = createJsonResult(httpResponse.dataAsJson)
}
