package de.ixmevex.logger

import android.util.Log

import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/** Executor that prints exceptions that occur during execution of a given Runnable */
class LogExceptionsExecutor(threadPrefix: String) : ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, LinkedBlockingQueue<Runnable>(), NamedThreadFactory(threadPrefix)) {

    /**
     * Override of default implementation that logs exceptions.
     * As a thrown [Throwable] is not directly received, the Method attempts to parse a [FutureTask] and print exception cause to logs.
     */
    override fun afterExecute(r: Runnable?, t: Throwable?) {
        super.afterExecute(r, t)

        // t is only set for exceptions thrown straight out of the runnable. submit() wraps work in
        // a FutureTask that stores its exception, so t stays null for it.
        if (t != null) {
            Log.e("LogExceptionsExecutor", "Execution of runnable $r failed with exception", t)
        } else if (r is FutureTask<*>) {
            try {
                // The task has already run, so a 1 ns timeout does not block. A cancelled task
                // throws CancellationException and is logged by the else branch.
                r.get(1, TimeUnit.NANOSECONDS)
            } catch (e: Exception) {
                when (e) {
                    is ExecutionException -> Log.e("LogExceptionsExecutor", "Execution of future task $r failed", e)
                    else -> Log.e("LogExceptionsExecutor", "Unable to execute future task $r", e)
                }
            }
        }
    }
}
