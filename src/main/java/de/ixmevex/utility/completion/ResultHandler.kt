/*
 * Adapts callback-style code to the Result type and delivers Results through a CompletionHandler.
 * Two extension functions turn a Result consumer into a plain error callback or value callback,
 * and suspendResultHandler turns a callback-taking block into a suspending call. The post
 * functions wrap a ready Result, value or error, then pass delivery to postWithCompletionHandler
 * or postDelayedWithCompletionHandler with the given handler, which may be null.
 */
package de.ixmevex.utility.completion

import de.ixmevex.utility.result.Failure
import de.ixmevex.utility.result.Result
import de.ixmevex.utility.result.Success
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Turns a Result consumer into a callback taking only an optional error: callback(null) delivers
 * Success(null), and callback(e) delivers Failure(e).
 */
fun <ResultType, ErrorType> ((Result<ResultType?, ErrorType?>) -> Unit).toFailureCompletion()
      = { error: ErrorType? ->
    if (error != null) {
        this(Failure<ResultType?, ErrorType?>(error))
    } else {
        this(Success<ResultType?, ErrorType?>(null))
    }
}

/**
 * Turns a Result consumer into a value callback; every value, null included if ResultType allows
 * it, is delivered as Success.
 */
fun <ResultType, ErrorType> ((Result<ResultType, ErrorType?>) -> Unit).toSuccessCompletion()
      = { result: ResultType ->
    this(Success<ResultType, ErrorType?>(result))
}

/**
 * Suspends until handler calls the passed callback, then returns that Result; the callback must
 * fire at most once, since a second resume of the same continuation throws IllegalStateException,
 * and never firing leaves the caller suspended.
 */
suspend inline fun <ResultType, ErrorType> suspendResultHandler(
      crossinline handler: (handler: ((Result<ResultType, ErrorType>) -> Unit)) -> Unit
): Result<ResultType, ErrorType> = suspendCoroutine { continuation ->
    handler { continuation.resume(it) }
}

fun <ResultType, ErrorType> postResult(
      result: Result<ResultType, ErrorType?>,
      completionHandler: CompletionHandler?,
      resultHandler: (Result<ResultType, ErrorType?>) -> Unit) {
    postWithCompletionHandler(completionHandler) { resultHandler(result) }
}

fun <ResultType, ErrorType> postResultDelayed(
      result: Result<ResultType, ErrorType?>,
      completionHandler: CompletionHandler?,
      delay: Long, timeUnit: TimeUnit,
      resultHandler: (Result<ResultType, ErrorType?>) -> Unit) {
    postDelayedWithCompletionHandler(completionHandler, delay, timeUnit) { resultHandler(result) }
}

fun <ResultType, ErrorType> postSuccess(
      result: ResultType,
      completionHandler: CompletionHandler?,
      resultHandler: (Result<ResultType, ErrorType?>) -> Unit) {
    // The Success is built before posting, so the posted runnable only hands an existing object to
    // resultHandler on the handler's thread.
    val successResult = Success<ResultType, ErrorType?>(result)
    postWithCompletionHandler(completionHandler) { resultHandler(successResult) }
}

fun <ResultType, ErrorType>  postSuccessDelayed(
      result: ResultType,
      completionHandler: CompletionHandler?,
      delay: Long, timeUnit: TimeUnit,
      resultHandler: (Result<ResultType, ErrorType?>) -> Unit) {
    val successResult = Success<ResultType, ErrorType?>(result)
    postDelayedWithCompletionHandler(completionHandler, delay, timeUnit) { resultHandler(successResult) }
}

fun <ResultType, ErrorType> postFailure(
      error: ErrorType,
      completionHandler: CompletionHandler?,
      resultHandler: (Result<ResultType, ErrorType?>) -> Unit) {
    val failureResult = Failure<ResultType, ErrorType?>(error)
    postWithCompletionHandler(completionHandler) { resultHandler(failureResult) }
}

fun <ResultType, ErrorType> postFailureDelayed(
      error: ErrorType,
      completionHandler: CompletionHandler?,
      delay: Long, timeUnit: TimeUnit,
      resultHandler: (Result<ResultType, ErrorType?>) -> Unit) {
    val failureResult = Failure<ResultType, ErrorType?>(error)
    postDelayedWithCompletionHandler(completionHandler, delay, timeUnit) { resultHandler(failureResult) }
}
