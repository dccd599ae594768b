/*
 * Turn callback-style handlers into Deferred values. Each function starts async in the receiver
 * scope, runs suspendCompletion or suspendResultHandler with the given handler, and completes the
 * Deferred with that call's return value.
 */
@file:JvmName("CoroutineScopeExtensionsKt")

package de.ixmevex.utility.extensions

import de.ixmevex.utility.completion.suspendCompletion
import de.ixmevex.utility.completion.suspendResultHandler
import de.ixmevex.utility.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

fun <CompletionType> CoroutineScope.asyncWithCompletion(handler: ((CompletionType) -> Unit) -> Unit): Deferred<CompletionType> =
    async { suspendCompletion(handler) }

fun <ResultType, ErrorType> CoroutineScope.asyncWithResultHandler(handler: (((Result<ResultType, ErrorType>) -> Unit)) -> Unit): Deferred<Result<ResultType, ErrorType>> =
    async { suspendResultHandler(handler) }
