/*
 * Adds lambda-friendly versions of post and postDelayed, and helpers that accept a nullable
 * handler. The lambda versions wrap the function in a Runnable and forward it to the Runnable
 * overloads. The nullable-handler helpers send work to the given handler, or to
 * MainThreadCompletionHandler when it is null.
 */
@file:JvmName("CompletionHandlerKt")

package de.ixmevex.utility.completion

import java.util.concurrent.TimeUnit

fun CompletionHandler.post(runnable: () -> Unit) {
    post(Runnable { runnable() })
}

fun CompletionHandler.postDelayed(delay: Long, timeUnit: TimeUnit, runnable: () -> Unit) {
    postDelayed(delay, timeUnit, Runnable { runnable() })
}

/**
 * A null handler is not an error: the runnable then goes to the main thread handler.
 * CachedThreadPoolCompletionHandler relies on this for its fallback.
 */
fun postWithCompletionHandler(completionHandler: CompletionHandler?, runnable: Runnable) {
    if (completionHandler != null) {
        completionHandler.post(runnable)
    } else {
        MainThreadCompletionHandler.post(runnable)
    }
}

fun postWithCompletionHandler(completionHandler: CompletionHandler?, runnable: () -> Unit) {
    postWithCompletionHandler(completionHandler, Runnable { runnable() })
}

fun postDelayedWithCompletionHandler(completionHandler: CompletionHandler?, delay: Long, timeUnit: TimeUnit, runnable: Runnable) {
    if (completionHandler != null) {
        completionHandler.postDelayed(delay, timeUnit, runnable)
    } else {
        MainThreadCompletionHandler.postDelayed(delay, timeUnit, runnable)
    }
}

fun postDelayedWithCompletionHandler(completionHandler: CompletionHandler?, delay: Long, timeUnit: TimeUnit, runnable: () -> Unit) {
    postDelayedWithCompletionHandler(completionHandler, delay, timeUnit, Runnable { runnable() })
}
