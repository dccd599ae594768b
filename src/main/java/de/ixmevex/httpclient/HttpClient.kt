/*
 * Runs HTTP requests through a RequestManager, either on a fresh thread (executeRequest) or as a
 * Runnable posted to the shared WorkerHandler (performRequest). Both paths first obtain an
 * authorization when the request is Authorized, then hand off to performAuthorizedRequest, which
 * builds the HTTP request, sends it and turns the response into a typed result or an error. Each
 * failure path in this class ends in completeWithError, which derives one connector error,
 * notifies the error observers and then delivers a Failure. Shared state is the stopped flag and
 * the callbackMap of runnableFailedObserver, which maps posted runnables to their pending requests
 * so a runnable that fails can still be completed. stop is meant to be the last call on an
 * instance.
 */
package de.ixmevex.httpclient

import de.ixmevex.httpclient.requestmanager.RequestManager
import de.ixmevex.logger.L
import de.ixmevex.observing.Observers
import de.ixmevex.utility.completion.CompletionHandler
import de.ixmevex.utility.completion.postWithCompletionHandler
import de.ixmevex.utility.error.ContextualizedError
import de.ixmevex.utility.error.mergingOtherContext
import de.ixmevex.utility.error.settingReason
import de.ixmevex.utility.error.settingUnderlyingError
import de.ixmevex.utility.result.Failure
import de.ixmevex.utility.result.Result
import de.ixmevex.utility.result.Success
import de.ixmevex.utility.worker.WorkerHandler
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread

/**
 * One RunnableFailedObserver per client is registered with the process-wide WorkerHandler in init;
 * in this class it is removed only in stop.
 */
class HttpClient(
    private val requestManager: RequestManager
) {
    /**
     * Atomic so a stop on one thread is seen by threads entering executeRequest or performRequest;
     * the flag is checked once at entry, not while a request is in flight.
     */
    private val stoppedFlag = AtomicBoolean(false)

    val areCookiesEnabled: Boolean
        get() = requestManager.areCookiesEnabled

    /**
     * Indicates whether responses will be cached or not.
     */
    val isCachingEnabled: Boolean
        get() = requestManager.isCachingEnabled

    /**
     * Indicates whether the HTTP client was stopped.
     *
     * @see stop
     */
    val stopped: Boolean
        get() = stoppedFlag.get()

    /**
     * Receives the connector error of each failure that goes through completeWithError, before the
     * result handler runs; emptied by stop.
     */
    val errorObservers = Observers<(ConnectorError) -> Unit>()

    /**
     * Its callbackMap only gets entries from performRequest; executeRequest relies on the thread's
     * uncaught exception handler instead.
     */
    internal val runnableFailedObserver = RunnableFailedObserver()

    init {
        // Registered at construction so a Runnable posted by performRequest that throws on the
        // WorkerHandler is reported back and its result handler still gets a Failure.
        WorkerHandler.addRunnableFailedObserver(runnableFailedObserver)
    }

    fun clearCache() {
        requestManager.clearCache()
    }

    /**
     * Executes the given request on a new thread and calls the result handler with the result of the request when it eventually
     * completes. If the request requires authorization, the client first authorizes the request before executing it.
     *
     * @param request The request to execute.
     * @param completionHandler The completion handler that determines the thread where the result handler should be called. Default value
     * is [WorkerHandler].
     * @param resultHandler A closure that gets called once when the request completed or failed. The `result` is either a result
     * of type [T] or an error of type [C].
     */
    fun <T, E, C : ConnectorError> executeRequest(
        request: Request<T, E, C>,
        completionHandler: CompletionHandler? = WorkerHandler,
        resultHandler: (result: Result<T, C>) -> Unit
    ) {
        // A stopped client still answers: the handler gets an Execution error with the reason
        // text, and inWorker is false so the result is posted through completionHandler rather
        // than called inline.
        if (stopped) {
            completeWithError(
                null,
                HttpError.Execution(request.errorContext.settingReason("Client has been stopped.")),
                null,
                null,
                request,
                completionHandler,
                false,
                resultHandler
            )

            return
        }

        // The thread is created unstarted so the uncaught exception handler below is attached
        // before any of the body can run; starting it first could lose an early throwable.
        val workerThread = thread(
            start = false
        ) {
            // The authorization callback may run on whatever thread the provider uses; every call
            // here passes inWorker = false, so the result is always posted through
            // completionHandler rather than invoked on that thread.
            if (request is Authorized) {
                try {
                    request.authorizationProvider.authorization { result ->
                        when (result) {
                            is AuthorizationProviderResult.Authorized -> {
                                performAuthorizedRequest(
                                    request,
                                    result.authorization,
                                    completionHandler,
                                    false,
                                    resultHandler
                                )
                            }
                            is AuthorizationProviderResult.Error -> {
                                val httpError = HttpError.Authorization(
                                    request.errorContext.settingUnderlyingError(result.error)
                                )
                                completeWithError(
                                    result.error,
                                    httpError,
                                    null,
                                    null,
                                    request,
                                    completionHandler,
                                    false,
                                    resultHandler
                                )
                            }
                        }
                    }
                } catch (error: Exception) {
                    // Catches exceptions thrown while authorization() runs on this thread,
                    // including any raised synchronously from its callback, and reports them as an
                    // Authorization error with the exception as underlying error.
                    val httpError = HttpError.Authorization(
                        request.errorContext.settingUnderlyingError(error)
                    )
                    completeWithError(
                        error,
                        httpError,
                        null,
                        null,
                        request,
                        completionHandler,
                        false,
                        resultHandler
                    )
                }
            } else {
                performAuthorizedRequest(
                    request,
                    Authorization.None,
                    completionHandler,
                    false,
                    resultHandler
                )
            }
        }
        // Catches throwables that escape the thread body, such as non-Exception throwables the
        // catch blocks do not cover, and turns them into an Execution error so the result handler
        // is still called.
        workerThread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e ->
            val errorContext = request.errorContext.settingUnderlyingError(e)
            completeWithError(e, HttpError.Execution(errorContext), null, null, request, completionHandler, false, resultHandler)
        }
        workerThread.start()
    }

    /**
     * Performs the given request on the [WorkerHandler]. If the request requires authorization, the client first authorizes the request
     * before performing it.
     *
     * @param request the request to perform.
     * @param completionHandler the completion handler define the thread of the result handler, defaults to [WorkerHandler].
     * @param resultHandler a closure that is called once when the request is successfully completed, or when it fails. The `result` is
     * either a result of type [T] or an error of type [C].
     *
     * @see executeRequest
     */
    fun <T, E, C : ConnectorError> performRequest(
        request: Request<T, E, C>,
        completionHandler: CompletionHandler? = WorkerHandler,
        resultHandler: (result: Result<T, C>) -> Unit
    ) {
        // The Runnable is built as one instance because that same object is the callbackMap key
        // and the thing posted; the WorkerHandler reports failures by this instance.
        val runnable = Runnable {
            if (request is Authorized) {
                try {
                    request.authorizationProvider.authorization { result ->
                        when (result) {
                            is AuthorizationProviderResult.Authorized -> {
                                // inWorker is true only when completionHandler is WorkerHandler
                                // itself; then the result handler is called directly on the
                                // current thread. With null or any other handler the result is
                                // posted via postWithCompletionHandler.
                                performAuthorizedRequest(
                                    request,
                                    result.authorization,
                                    completionHandler,
                                    completionHandler == WorkerHandler,
                                    resultHandler
                                )
                            }
                            is AuthorizationProviderResult.Error -> {
                                val httpError = HttpError.Authorization(
                                    request.errorContext.settingUnderlyingError(result.error)
                                )
                                completeWithError(
                                    result.error,
                                    httpError,
                                    null,
                                    null,
                                    request,
                                    completionHandler,
                                    completionHandler == WorkerHandler,
                                    resultHandler
                                )
                            }
                        }
                    }
                } catch (error: Exception) {
                    val httpError = HttpError.Authorization(
                        request.errorContext.settingUnderlyingError(error)
                    )
                    completeWithError(
                        error,
                        httpError,
                        null,
                        null,
                        request,
                        completionHandler,
                        completionHandler == WorkerHandler,
                        resultHandler
                    )
                }
            } else {
                performAuthorizedRequest(
                    request,
                    Authorization.None,
                    completionHandler,
                    completionHandler == WorkerHandler,
                    resultHandler
                )
            }
        }
        // The entry is stored before posting so a runnable that fails right away is already
        // mapped; it is removed on completion by removePerformedRequest or on failure by
        // onRunnableFailed.
        if (!stopped) {
            runnableFailedObserver.callbackMap[runnable] = PerformedRequest(
                request,
                completionHandler,
                resultHandler
            )
            WorkerHandler.post(runnable)
        } else completeWithError(
            null,
            HttpError.Execution(request.errorContext.settingReason("Client has been stopped.")),
            null,
            null,
            request,
            completionHandler,
            false,
            resultHandler
        )
    }

    /**
     * Stops the HTTP client. The client should not be used after this method has been called. All error observers are removed and
     * the request manager is shut down.
     */
    fun stop() {
        // Set first so new calls to executeRequest or performRequest fail fast while the manager
        // shuts down.
        stoppedFlag.set(true)

        // Failures reported after this point, including the "Client has been stopped." ones, reach
        // no observers.
        errorObservers.removeAllObservers()

        requestManager.shutdown()
        WorkerHandler.removeRunnableFailedObserver(runnableFailedObserver)
    }

    // MARK: - Helper
    private fun notifyErrorObservers(error: ConnectorError) {
        // Each registered observer is a function and is invoked with the error on the calling
        // thread.
        errorObservers.notifyObservers { it(error) }
    }

    /**
     * Any exception thrown synchronously here, while building the HTTP request from the
     * authorization, logging or starting the request manager call, reaches the outer catch:
     * UnexpectedAuthorizationException becomes UnexpectedAuthorization, anything else
     * RequestSerialization.
     */
    internal fun <T, E, C : ConnectorError> performAuthorizedRequest(
        request: Request<T, E, C>,
        authorization: Authorization,
        completionHandler: CompletionHandler?,
        inWorker: Boolean,
        resultHandler: (result: Result<T, C>) -> Unit
    ) {
        try {
            val requestToPerform = request.request(authorization)
            // The message is passed as a lambda, so the string is only built when the logger
            // evaluates it.
            L.i(
                MODULE_NAME,
                {
                    "performRequest(): ${request.uniqueRequestIdentifier} with UUID ${requestToPerform.uuid}"
                }
            )
            requestManager.performRequest(
                requestToPerform
            ) { result ->
                when (result) {
                    is Success -> {
                        val response = result.result
                        // The request itself decides which statuses count as success; accepted
                        // ones are deserialized with createResult, others are parsed as an error
                        // body.
                        if (request.isAcceptedHttpStatus(response.status)) {
                            // A createResult exception becomes ResponseDeserialization with the
                            // built request and the response attached, and return@performRequest
                            // leaves the callback so no Success is delivered afterwards.
                            val success: Result<T, C> = try {
                                Success(request.createResult(response))
                            } catch (e: Exception) {
                                val httpError = HttpError.ResponseDeserialization(
                                    request.errorContext.settingUnderlyingError(e)
                                )
                                completeWithError(
                                    e,
                                    httpError,
                                    requestToPerform,
                                    response,
                                    request,
                                    completionHandler,
                                    inWorker,
                                    resultHandler
                                )
                                return@performRequest
                            }

                            // The pending entry is dropped before the handler runs so a later
                            // runnable failure cannot complete the same request a second time.
                            removePerformedRequest(request)
                            if (inWorker) {
                                resultHandler(success)
                            } else {
                                postWithCompletionHandler(completionHandler) {
                                    resultHandler(success)
                                }
                            }
                        } else {
                            try {
                                // The parsed error body is converted and passed as the error
                                // argument, so completeWithError prefers it when its type matches
                                // one of its branches; the UnrecognizedResponse HttpError is only
                                // the fallback.
                                val error = request.createError(response)
                                val connectorError = request.connectorError(error)
                                val httpError = HttpError.UnrecognizedResponse(
                                    response,
                                    request.errorContext
                                )

                                completeWithError(
                                    connectorError,
                                    httpError,
                                    requestToPerform,
                                    response,
                                    request,
                                    completionHandler,
                                    inWorker,
                                    resultHandler
                                )
                            } catch (e: Exception) {
                                // If parsing or conversion throws, that exception is passed on;
                                // unless it is one of the exception types completeWithError
                                // recognizes, the UnrecognizedResponse error is what the handler
                                // receives.
                                val httpError = HttpError.UnrecognizedResponse(
                                    response,
                                    request.errorContext
                                )
                                completeWithError(e,
                                    httpError,
                                    requestToPerform,
                                    response,
                                    request,
                                    completionHandler,
                                    inWorker,
                                    resultHandler
                                )
                            }
                        }
                    }
                    is Failure -> {
                        // Transport failure: there is no response, and with a null error argument
                        // the merged HttpError is converted via createConnectorError.
                        val httpError = result.error.mergingOtherContext(request.errorContext)
                        completeWithError(
                            null,
                            httpError,
                            requestToPerform,
                            null,
                            request,
                            completionHandler,
                            inWorker,
                            resultHandler
                        )
                    }
                }
            }
        } catch (e: Exception) {
            when (e) {
                is UnexpectedAuthorizationException -> {
                    val httpError = HttpError.UnexpectedAuthorization(
                        request.errorContext.settingUnderlyingError(e)
                    )
                    completeWithError(
                        null,
                        httpError,
                        null,
                        null,
                        request,
                        completionHandler,
                        inWorker,
                        resultHandler
                    )
                }
                else -> {
                    val httpError = HttpError.RequestSerialization(
                        request.errorContext.settingUnderlyingError(e)
                    )
                    completeWithError(
                        e,
                        httpError,
                        null,
                        null,
                        request,
                        completionHandler,
                        inWorker,
                        resultHandler
                    )
                }
            }
        }
    }

    private fun <T, E, C : ConnectorError> removePerformedRequest(
        request: Request<T, E, C>
    ) {
        // Matches by identity, so every entry holding this same Request instance is removed, not
        // just one.
        runnableFailedObserver.callbackMap.values.removeAll { it.request === request }
    }

    /**
     * Derives exactly one C: a recognized error argument wins; otherwise httpError, enriched with
     * request and response values, goes through createConnectorError. Example: a ConnectorError of
     * a class other than connectorErrorClass makes cast throw ClassCastException, which is
     * swallowed, connectorError stays null and the fallback is used; its context has by then
     * already been filled in.
     */
    internal fun <T, E, C : ConnectorError> completeWithError(
        error: Any?,
        httpError: HttpError,
        httpRequest: HttpRequest?,
        httpResponse: HttpResponse?,
        request: Request<T, E, C>,
        completionHandler: CompletionHandler?,
        inWorker: Boolean,
        resultHandler: (result: Result<T, C>) -> Unit
    ) {
        // null means no error has been derived yet and selects the fallback below.
        var connectorError: C? = null

        when (error) {
            is ConnectorErrorOccurredException -> {
                try {
                    val occurredConnectorError = error.connectorError

                    // Only contextualized errors carry a context, so only they get the request
                    // context and the request and response values.
                    if (occurredConnectorError is ContextualizedError) {
                        occurredConnectorError.mergingOtherContext(request.errorContext)
                        httpRequest?.let { occurredConnectorError.context.settingValuesFromRequest(it) }
                        httpResponse?.let { occurredConnectorError.context.settingValuesFromResponse(it) }
                    }

                    // The error wrapped by the exception is cast; a mismatched class leaves
                    // connectorError null.
                    connectorError = request.connectorErrorClass.cast(
                        error.connectorError
                    )
                } catch (e: ClassCastException) {
                    // noop
                }
            }
            is ConnectorError -> {
                try {
                    if (error is ContextualizedError) {
                        httpRequest?.let { error.context.settingValuesFromRequest(it) }
                        httpResponse?.let { error.context.settingValuesFromResponse(it) }
                    }

                    connectorError = request.connectorErrorClass.cast(
                        error
                    )
                } catch (e: ClassCastException) {
                    // noop
                }
            }
            is HttpClientException -> {
                // An HttpClientException without an HttpError matches but derives nothing, so the
                // fallback applies.
                val httpClientError = error.httpError
                if (httpClientError != null) {
                    // The merged copy is the one that is enriched and converted, so the request's
                    // context travels with the error.
                    val contextualizedHttpError = httpClientError.mergingOtherContext(
                        request.errorContext
                    )
                    httpRequest?.let { contextualizedHttpError.context.settingValuesFromRequest(it) }
                    httpResponse?.let { contextualizedHttpError.context.settingValuesFromResponse(it) }

                    connectorError = request.createConnectorError(contextualizedHttpError)
                }
            }
        }

        // Fallback used when error is null, of an unrecognized type, or failed the cast.
        if (connectorError == null) {
            httpRequest?.let { httpError.context.settingValuesFromRequest(it) }
            httpResponse?.let { httpError.context.settingValuesFromResponse(it) }
            connectorError = request.createConnectorError(httpError)
        }

        // Order: drop the pending entry, notify observers, then deliver, so observers always see
        // the error before the result handler does.
        removePerformedRequest(request)
        notifyErrorObservers(connectorError)

        if (inWorker) {
            resultHandler(Failure(connectorError))
        } else {
            // The Failure is built before posting so the posted lambda delivers the same value the
            // observers saw.
            val failure: Result<T, C> = Failure(connectorError)
            postWithCompletionHandler(completionHandler) {
                resultHandler(failure)
            }
        }
    }

    /**
     * ConcurrentHashMap because entries are added by posting threads and removed from completion
     * callbacks and worker failure callbacks; remove returns the entry at most once, so onFail
     * runs at most once per posted runnable.
     */
    internal class RunnableFailedObserver : WorkerHandler.RunnableFailedObserver {
        internal val callbackMap = ConcurrentHashMap<Runnable, PerformedRequest<*, *, *>>()
        override fun onRunnableFailed(runnable: Runnable, throwable: Throwable) {
            val performedRequest = callbackMap.remove(runnable)
            performedRequest?.onFail(throwable)
        }
    }

    /**
     * Inner class so onFail can call the enclosing client's completeWithError; it keeps the
     * handlers needed to answer a request whose runnable threw before completing.
     */
    inner internal class PerformedRequest<T, E, C : ConnectorError>(
        internal val request: Request<T, E, C>,
        private val completionHandler: CompletionHandler?,
        private val resultHandler: (result: Result<T, C>) -> Unit
    ) {
        /**
         * inWorker is false here, so the Execution error is posted through completionHandler
         * rather than called inside the WorkerHandler's failure callback.
         */
        fun onFail(throwable: Throwable) {
            val error =
                HttpError.Execution(
                    request.errorContext.settingUnderlyingError(throwable)
                )
            completeWithError(
                throwable, error, null, null, request, completionHandler, false, resultHandler
            )
        }
    }
}
