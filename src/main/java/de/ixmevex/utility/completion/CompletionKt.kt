@file:JvmName("CompletionKt")

package de.ixmevex.utility.completion

import de.ixmevex.utility.result.Failure
import de.ixmevex.utility.result.Result
import de.ixmevex.utility.result.Success
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Maps a completion handler onto a result handler of type `(Result<A, B>) -> Unit` by using the completed result
 * value in the success case and running it with `null` in the error case.
 */
fun <CompletionType, ErrorType> ((CompletionType?) -> Unit).toSuccessHandler(): (Result<CompletionType, ErrorType>) -> Unit {
    // Any non-Success result becomes null, so the handler cannot tell a Failure from a Success
    // that carries null.
    return { result ->
        when (result) {
            is Success -> this(result.result)
            else -> this(null)
        }
    }
}

/**
 * Maps a completion handler onto a result handler of type `(Result<A, B>) -> Unit` by using the completed error
 * value in the failure case and running it with `null` in the success case.
 */
fun <ResultType, CompletionType> ((CompletionType?) -> Unit).toFailureHandler(): (Result<ResultType, CompletionType>) -> Unit {
    // Any non-Failure result becomes null, so a success and a Failure that carries null look the
    // same to the handler.
    return { result ->
        when (result) {
            is Failure -> this(result.error)
            else -> this(null)
        }
    }
}

/**
 * Asynchronously waits for the value that is completed by a completion handler of type `(CompletionType) -> Unit`.
 * This method can be used as a convenience suspension point for coroutines.
 */
suspend inline fun <CompletionType> suspendCompletion(crossinline handler: ((CompletionType) -> Unit) -> Unit): CompletionType =
        suspendCoroutine { continuation -> handler { completionType -> continuation.resume(completionType) } }

/**
 * Runs a `completion` with the given value on the completion handler if it exists.
 */
fun <CompletionType> postCompleted(value: CompletionType, completionHandler: CompletionHandler?, completion: ((CompletionType) -> Unit)) {
    // value is captured now. completion runs later on completionHandler, or on
    // MainThreadCompletionHandler when completionHandler is null.
    postWithCompletionHandler(completionHandler) { completion(value) }
}

/**
 * Runs a `completion` with the given value on the completion handler if it exists after a given delay.
 */
fun <CompletionType> postCompletedDelayed(value: CompletionType, completionHandler: CompletionHandler?, delay: Long, timeUnit: TimeUnit, completion: (CompletionType) -> Unit) {
    // delay is counted in timeUnit. For example, delay 2 with TimeUnit.SECONDS runs completion
    // about 2000 ms later.
    postDelayedWithCompletionHandler(completionHandler, delay, timeUnit) { completion(value) }
}
