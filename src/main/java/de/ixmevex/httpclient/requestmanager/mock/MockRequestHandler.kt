package de.ixmevex.httpclient.requestmanager.mock

import de.ixmevex.httpclient.HttpRequest
import de.ixmevex.httpclient.HttpResponse

/**
 * One source of canned responses for MockRequestManager; null lets the next handler answer.
 */
interface MockRequestHandler {
    fun getMockResponse(httpRequest: HttpRequest): HttpResponse?
}
