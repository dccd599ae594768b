/*
 * Shared afterExecute handler for the three executors. It reports a directly thrown Throwable, or
 * otherwise digs a failure out of a completed FutureTask, passing either one to L.w with
 * MODULE_NAME.
 */
@file:JvmName("PrintOnExceptionThreadPoolExecutorKt")

package de.ixmevex.utility.executors

import de.ixmevex.logger.L
import de.ixmevex.utility.extensions.MODULE_NAME
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit

fun logExecutionError(r: Runnable, t: Throwable?) {
    if (t != null) {
        L.w(MODULE_NAME, t) { "afterExecute(): Execution of runnable $r failed with exception." }
    } else {
        // FutureTask, as made by submit() and by the scheduled pool's tasks, catches its exception
        // itself, so t is null here. Any other runnable with a null t returns here.
        val task = (r as? FutureTask<*>) ?: return
        // A task that is not done, such as a periodic task between runs, has no result to check.
        if (!task.isDone) return
        try {
            // The task has already run, so this returns at once or rethrows its failure.
            task.get(1, TimeUnit.NANOSECONDS)
        } catch (exception: Exception) {
            // ExecutionException wraps the task's own failure; anything else, such as
            // CancellationException for a cancelled task, means no result could be read.
            if (exception is ExecutionException) {
                L.w(MODULE_NAME, exception) { "afterExecute(): Execution of future task $r failed." }
            } else {
                L.w(MODULE_NAME, exception) { "afterExecute(): Unable to execute future task $r." }
            }
        }
    }
}
