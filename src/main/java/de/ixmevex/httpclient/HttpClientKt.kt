/*
 * Wraps HttpClient's callback-based executeRequest and performRequest with error-observer helpers,
 * empty-result shortcuts and suspend versions. The suspend variants pause the caller until the
 * callback call hands its Result to the continuation, and they always deliver through
 * WorkerHandler. The empty-result variants reduce the outcome to just the connector error. The
 * callback versions adapt the completion through toFailureHandler. The suspend versions pull the
 * error out of a Failure and return null for any other result.
 */
package de.ixmevex.httpclient

import de.ixmevex.httpclient.defaults.EmptyResult
import de.ixmevex.logger.L
import de.ixmevex.utility.completion.CompletionHandler
import de.ixmevex.utility.completion.toFailureHandler
import de.ixmevex.utility.result.Failure
import de.ixmevex.utility.result.Result
import de.ixmevex.utility.worker.WorkerHandler
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

public val MODULE_NAME: L.ModuleName = L.ModuleName("HTTPClient")

public fun HttpClient.addErrorObserver(
    notifyScope: CoroutineScope? = null,
    observer: (ConnectorError) -> Unit
): Unit = errorObservers.addObserver(notifyScope, observer)

public fun HttpClient.removeErrorObserver(observer: (ConnectorError) -> Unit): Unit =
    errorObservers.removeObserver(observer)

// executeRequest

public fun <E, C : ConnectorError> HttpClient.executeEmptyResultRequest(
    request: Request<EmptyResult, E, C>,
    completionHandler: CompletionHandler = WorkerHandler,
    completion: (error: C?) -> Unit
): Unit = executeRequest(
    request = request,
    completionHandler = completionHandler,
    resultHandler = completion.toFailureHandler()
)

/**
 * suspendCoroutine resumes on the first result-handler call, so the handler must be invoked
 * exactly once: a second resume on the same continuation throws IllegalStateException.
 */
public suspend fun <ResultType, E, C : ConnectorError> HttpClient.executeRequest(
    request: Request<ResultType, E, C>
): Result<ResultType, C> = suspendCoroutine { continuation ->
    executeRequest(
        request = request,
        completionHandler = WorkerHandler,
        resultHandler = { continuation.resume(value = it) }
    )
}

public suspend fun <E, C : ConnectorError> HttpClient.executeEmptyResultRequest(
    request: Request<EmptyResult, E, C>
): C? = executeRequest(request = request).let {
    // The cast is unchecked because type arguments are erased, so only the Failure class is
    // tested. A non-Failure result, such as a success, turns into null.
    @Suppress("UNCHECKED_CAST")
    (it as? Failure<EmptyResult, C>)?.error
}

// performRequest

public fun <E, C : ConnectorError> HttpClient.performEmptyResultRequest(
    request: Request<EmptyResult, E, C>,
    completionHandler: CompletionHandler = WorkerHandler,
    completion: (error: C?) -> Unit
): Unit = performRequest(
    request = request,
    completionHandler = completionHandler,
    resultHandler = completion.toFailureHandler()
)

/**
 * This is the same continuation bridge as the suspend executeRequest, but it runs over
 * performRequest.
 */
public suspend fun <ResultType, E, C : ConnectorError> HttpClient.performRequest(
    request: Request<ResultType, E, C>
): Result<ResultType, C> = suspendCoroutine { continuation ->
    performRequest(
        request = request,
        completionHandler = WorkerHandler,
        resultHandler = { continuation.resume(value = it) }
    )
}

public suspend fun <E, C : ConnectorError> HttpClient.performEmptyResultRequest(
    request: Request<EmptyResult, E, C>
): C? = performRequest(request = request).let {
    @Suppress("UNCHECKED_CAST")
    (it as? Failure<EmptyResult, C>)?.error
}
