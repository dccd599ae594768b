package de.ixmevex.utility.worker

import java.util.concurrent.TimeUnit

/** Runs runnables off the caller's thread and tells its [delegate] about those that failed. */
interface Worker {
    var delegate: Delegate?

    fun run(runnable: Runnable)
    fun runDelayed(delay: Long, timeUnit: TimeUnit, runnable: Runnable)
    fun stop(immediately: Boolean)

    interface Delegate {
        fun runnableFailed(runnable: Runnable, throwable: Throwable)
    }
}
