/*
 * Sends requests through HttpClient with an OkHttp request manager to a com.sun HttpServer on a
 * loopback port, then checks what the server received and how each outcome is mapped. The server
 * records every request into a synchronized list and answers with the current status and reply
 * fields, which each test sets before executing. execute and upload bridge the callback API to the
 * test thread with a latch. An authorized JSON request covers success, a parsed error payload and
 * transport errors; a multipart upload with an empty result covers the form encoding.
 * TokenProvider either authorizes with a fixed header or fails with the error it was given.
 */
package de.ixmevex.httpclient

import android.net.Uri
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import de.ixmevex.httpclient.defaults.AuthorizedJsonRequest
import de.ixmevex.httpclient.defaults.EmptyResult
import de.ixmevex.httpclient.defaults.JsonResult
import de.ixmevex.httpclient.defaults.OAuthServerError
import de.ixmevex.httpclient.requestmanager.OkHttpRequestManager
import de.ixmevex.utility.error.SDKError
import de.ixmevex.utility.result.Failure
import de.ixmevex.utility.result.Result
import de.ixmevex.utility.result.Success
import de.ixmevex.utility.worker.WorkerHandler
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Requests through HttpClient over real HTTP to a server on this machine. */
@RunWith(RobolectricTestRunner::class)
class HttpClientTest {

    /**
     * One request as the server saw it; the body is read in full and decoded as UTF-8.
     */
    private class Received(val method: String, val path: String, val authorization: String?, val contentType: String?, val body: String)

    private class LockState(json: JSONObject) : JsonResult(json) {
        /**
         * getBoolean throws JSONException if the reply has no boolean "locked" field.
         */
        val locked = json.getBoolean("locked")
    }

    /**
     * The requests' connector error type: Server for a parsed error payload, Transport wrapping
     * any HttpError.
     */
    private sealed class VehicleError : ConnectorError {
        class Server(val error: String, val description: String?) : VehicleError()
        class Transport(val httpError: HttpError) : VehicleError()
    }

    /** Reads the lock state of a vehicle; the token comes from the provider. */
    private class LockStateRequest(
        private val baseUrl: String,
        override val authorizationProvider: AuthorizationProvider
    ) : AuthorizedJsonRequest<LockState, OAuthServerError, VehicleError> {
        override val connectorErrorClass = VehicleError::class.java

        /**
         * The client passes in the authorization headers; the path is joined under the base URL's
         * own path, so "/api" plus this path gives "/api/vehicles/lock-state".
         */
        override fun requestWithAuthHeaders(headers: Map<Header, String>): HttpRequest =
            HttpRequest.Builder(Method.POST, Uri.parse(baseUrl), "/vehicles/lock-state")
                .headers(headers)
                .body(JSONObject().put("vin", "WVWZZZTEST0000001"))
                .build()

        override fun createJsonResult(jsonBody: JSONObject) = LockState(jsonBody)
        override fun createError(httpResponse: HttpResponse) = OAuthServerError(httpResponse)
        /**
         * Maps a parsed error body to Server and keeps its error and description; a null payload
         * maps to null.
         */
        override fun connectorError(errorPayload: OAuthServerError?) =
            errorPayload?.let { VehicleError.Server(it.error, it.errorDescription) }

        override fun createConnectorError(httpError: HttpError) = VehicleError.Transport(httpError)
    }

    /** Uploads a log as multipart form data. */
    private class UploadRequest(private val baseUrl: String, private val form: MultipartFormBody) :
        Request<EmptyResult, HttpResponse, VehicleError> {
        override val connectorErrorClass = VehicleError::class.java
        /**
         * The path "logs" has no leading slash, yet the request still lands at "/api/logs", as the
         * multipart test checks.
         */
        override fun request(): HttpRequest = HttpRequest.Builder(Method.POST, Uri.parse(baseUrl), "logs").body(form).build()
        /**
         * Ignores the response and always returns EmptyResult.
         */
        override fun createResult(httpResponse: HttpResponse) = EmptyResult
        /**
         * The raw response itself serves as the error payload.
         */
        override fun createError(httpResponse: HttpResponse) = httpResponse
        override fun createConnectorError(httpError: HttpError) = VehicleError.Transport(httpError)
    }

    /**
     * Without an error the provider hands out a fixed bearer header; with one it reports that
     * error, and the request never reaches the server.
     */
    private class TokenProvider(private val error: SDKError? = null) : AuthorizationProvider {
        override fun authorization(resultHandler: (AuthorizationProviderResult) -> Unit) {
            resultHandler(
                error?.let { AuthorizationProviderResult.Error(it) }
                    ?: AuthorizationProviderResult.Authorized(Authorization.Headers(mapOf(Header.AUTHORIZATION to "Bearer t0k3n")))
            )
        }
    }

    private object TokenExpired : SDKError

    private lateinit var server: HttpServer
    /**
     * Synchronized because server threads add entries while the test thread reads them.
     */
    private val received = Collections.synchronizedList(mutableListOf<Received>())
    /**
     * Read by the server thread on each exchange, so a test sets status and reply before
     * executing.
     */
    private var status = 200
    private var reply = ""
    private val client = HttpClient(OkHttpRequestManager())

    private val baseUrl get() = "http://127.0.0.1:${server.address.port}/api"

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // One context at "/" catches every path, so a request to a wrong path is still recorded
        // and shows up in the assertions.
        server.createContext("/") { exchange: HttpExchange ->
            received += Received(
                exchange.requestMethod,
                exchange.requestURI.path,
                exchange.requestHeaders.getFirst("Authorization"),
                exchange.requestHeaders.getFirst("Content-Type"),
                exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            )
            val bytes = reply.toByteArray()
            // The length is the byte count of the UTF-8 encoded reply, not its character count.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    @After
    fun stop() {
        client.stop()
        // A delay of 0 closes the server at once instead of waiting for open exchanges.
        server.stop(0)
    }

    private fun <T, E> execute(request: Request<T, E, VehicleError>): Result<T, VehicleError> {
        val latch = CountDownLatch(1)
        var result: Result<T, VehicleError>? = null
        // The callback runs on WorkerHandler's thread; the write before countDown is visible after
        // a successful await, so the test thread can read result.
        client.executeRequest(request, WorkerHandler) {
            result = it
            latch.countDown()
        }
        assertTrue("no result in time", latch.await(10, TimeUnit.SECONDS))
        // Once await succeeds, result has been set, since the callback assigns it before counting
        // down.
        return result!!
    }

    @Test
    fun authorizedJsonRequestRoundTrip() {
        reply = """{"locked":true}"""

        val result = execute(LockStateRequest(baseUrl, TokenProvider()))

        assertTrue((result as Success).result.locked)
        val request = received.single()
        assertEquals("POST", request.method)
        assertEquals("/api/vehicles/lock-state", request.path)
        assertEquals("Bearer t0k3n", request.authorization)
        // The JSON body goes out with this exact content type, charset included.
        assertEquals("application/json; charset=utf-8", request.contentType)
        assertEquals("WVWZZZTEST0000001", JSONObject(request.body).getString("vin"))
    }

    @Test
    fun errorBodyBecomesTheRequestsOwnErrorAndReachesObservers() {
        status = 401
        reply = """{"error":"invalid_token","error_description":"token expired"}"""
        val observed = mutableListOf<ConnectorError>()
        // Error observers on the client receive each connector error in addition to the request's
        // own callback.
        client.addErrorObserver { observed += it }

        val error = (execute(LockStateRequest(baseUrl, TokenProvider())) as Failure).error

        // The cast makes error a Server for the reads below and throws if a Transport came back
        // instead.
        error as VehicleError.Server
        assertEquals("invalid_token", error.error)
        assertEquals("token expired", error.description)
        // VehicleError.Server has no equals of its own, so this holds only if the observer got the
        // very object the callback got.
        assertEquals(listOf<ConnectorError>(error), observed)
    }

    @Test
    fun unparseableErrorBodyIsAnUnrecognizedResponseWithItsStatus() {
        status = 502
        reply = "<html>Bad gateway</html>"

        val error = (execute(LockStateRequest(baseUrl, TokenProvider())) as Failure).error

        val httpError = (error as VehicleError.Transport).httpError
        // A 502 whose body is not the JSON error shape becomes UnrecognizedResponse, not a Server
        // error.
        assertTrue(httpError is HttpError.UnrecognizedResponse)
        assertEquals(HttpStatus.BAD_GATEWAY, httpError.context.getHttpResponseStatusCode())
        // The request identifier is the request class's simple name.
        assertEquals("LockStateRequest", httpError.context.getHttpUniqueRequestIdentifier())
    }

    @Test
    fun failedAuthorizationSendsNothing() {
        // The provider's error comes back wrapped in an Authorization HttpError, and the server
        // records nothing.
        val error = (execute(LockStateRequest(baseUrl, TokenProvider(TokenExpired))) as Failure).error

        val httpError = (error as VehicleError.Transport).httpError
        assertTrue(httpError is HttpError.Authorization)
        assertEquals(TokenExpired, httpError.context.underlyingSDKError)
        assertTrue(received.isEmpty())
    }

    @Test
    fun unreachableServerIsANetworkError() {
        // The URL is read before the stop, because baseUrl reads the address of the running
        // server.
        val url = baseUrl
        server.stop(0)

        val error = (execute(LockStateRequest(url, TokenProvider())) as Failure).error

        assertTrue((error as VehicleError.Transport).httpError is HttpError.Network)
    }

    @Test
    fun stoppedClientRefusesRequests() {
        // After stop, requests fail as Execution errors without reaching the server.
        client.stop()

        val error = (execute(LockStateRequest(baseUrl, TokenProvider())) as Failure).error

        assertTrue((error as VehicleError.Transport).httpError is HttpError.Execution)
        assertTrue(received.isEmpty())
    }

    private fun upload(form: MultipartFormBody): VehicleError? {
        val latch = CountDownLatch(1)
        var error: VehicleError? = null
        // The empty-result variant calls back with just an error, or null on success.
        client.executeEmptyResultRequest(UploadRequest(baseUrl, form), WorkerHandler) {
            error = it
            latch.countDown()
        }
        assertTrue("no result in time", latch.await(10, TimeUnit.SECONDS))
        return error
    }

    @Test
    fun multipartUploadSendsEachPartWithItsHeaders() {
        // A fixed boundary keeps the content type and body predictable for the assertions.
        val form = MultipartFormBody("b0undary")
        form.add(MultipartFormBody.Part("vin", MultipartFormDataPart.Parameter("WVWZZZTEST0000001", TransferEncoding.EIGHT_BIT)))
        form.add(MultipartFormBody.Part("log", MultipartFormDataPart.File("engine on".toByteArray(), "trip.log", "text/plain")))

        assertEquals(null, upload(form))

        val request = received.single()
        assertEquals("/api/logs", request.path)
        assertEquals("multipart/form-data; boundary=b0undary; charset=utf-8", request.contentType)
        assertTrue(request.body.contains("Content-Disposition: form-data; name=\"vin\"\r\n"))
        // Content-Length 9 is the byte count of "engine on"; the file part goes out as binary, and
        // every header line ends in CRLF.
        assertTrue(request.body.contains("filename=\"trip.log\"\r\nContent-Type: text/plain\r\nContent-Transfer-Encoding: binary\r\nContent-Length: 9\r\n\r\nengine on\r\n"))
        // The body ends with the closing delimiter: the boundary with two trailing dashes, then
        // CRLF.
        assertTrue(request.body.endsWith("--b0undary--\r\n"))
    }

    @Test
    fun partInAnUnsupportedTransferEncodingIsNotSent() {
        val form = MultipartFormBody("b0undary")
        // A quoted-printable parameter holding a non-ASCII character fails string conversion, so
        // serialization fails before anything is sent.
        form.add(MultipartFormBody.Part("note", MultipartFormDataPart.Parameter("ä", TransferEncoding.QUOTED_PRINTABLE)))

        val error = upload(form)

        val httpError = (error as VehicleError.Transport).httpError
        assertTrue(httpError is HttpError.RequestSerialization)
        assertTrue(httpError.context.underlyingSDKError is MultipartFormBody.Error.StringConvertible)
        assertTrue(received.isEmpty())
    }
}
