/*
 * Runs runnables now or after a delay on a ScheduledExecutorService and reroutes them to an
 * optional fallback CompletionHandler when that executor is shut down or rejects them. Both post
 * paths check isShutdown, then submit or schedule, and on rejection hand the same runnable, delay
 * and unit to the shared post helpers with the fallback. stop shuts the executor down, so every
 * later post takes the fallback path. The secondary constructors only build a
 * PrintOnExceptionScheduledThreadPoolExecutor from a pool size and name prefix or from a thread
 * factory.
 */
package de.ixmevex.utility.completion

import de.ixmevex.logger.L
import de.ixmevex.utility.executors.PrintOnExceptionScheduledThreadPoolExecutor
import de.ixmevex.utility.extensions.MODULE_NAME
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit

class ScheduledExecutorServiceCompletionHandler(
      private val scheduledExecutorService: ScheduledExecutorService
            = PrintOnExceptionScheduledThreadPoolExecutor(),
      private val fallbackCompletionHandler: CompletionHandler? = null)
    : CompletionHandler {

    constructor(
          corePoolSize: Int,
          threadNamePrefix: String = "FW",
          fallbackCompletionHandler: CompletionHandler? = null)
        : this(
          scheduledExecutorService
                = PrintOnExceptionScheduledThreadPoolExecutor(corePoolSize, threadNamePrefix),
          fallbackCompletionHandler = fallbackCompletionHandler)

    constructor(
          threadFactory: ThreadFactory,
          corePoolSize: Int = 1,
          fallbackCompletionHandler: CompletionHandler? = null)
        : this(
          scheduledExecutorService
                = PrintOnExceptionScheduledThreadPoolExecutor(threadFactory, corePoolSize),
          fallbackCompletionHandler = fallbackCompletionHandler)

    override fun post(runnable: Runnable) {
        // The isShutdown check alone is not enough: the executor can shut down between check and
        // submit, or reject for other reasons, which the catch below covers.
        if (!scheduledExecutorService.isShutdown) {
            try {
                // The returned Future is discarded, so callers cannot cancel or wait for the
                // runnable.
                scheduledExecutorService.submit(runnable)
            } catch (e: RejectedExecutionException) {
                L.w(MODULE_NAME, e) {
                    "post(): Unable to post runnable on scheduled executor service." +
                        " -> Post runnable on fallback completion handler or main thread handler."
                }
                // fallbackCompletionHandler may be null here; that case is left to
                // postWithCompletionHandler.
                postWithCompletionHandler(fallbackCompletionHandler, runnable)
            }
        } else {
            L.w(MODULE_NAME) {
                "post(): Scheduled executor service has been already shutdown." +
                    " -> Post runnable on fallback completion handler or main thread handler."
            }
            postWithCompletionHandler(fallbackCompletionHandler, runnable)
        }
    }

    override fun postDelayed(delay: Long, timeUnit: TimeUnit, runnable: Runnable) {
        if (!scheduledExecutorService.isShutdown) {
            try {
                // The same delay is reused on fallback, so it counts from the rejection, not from
                // the original call.
                scheduledExecutorService.schedule(runnable, delay, timeUnit)
            } catch (e: RejectedExecutionException) {
                L.w(MODULE_NAME, e) {
                    "postDelayed(): Unable to post runnable on scheduled executor service." +
                        " -> Post runnable on fallback completion handler or main thread handler."
                }
                postDelayedWithCompletionHandler(fallbackCompletionHandler, delay, timeUnit, runnable)
            }
        } else {
            L.w(MODULE_NAME) {
                "postDelayed(): Scheduled executor service has been already shutdown." +
                    " -> Post runnable on fallback completion handler or main thread handler."
            }
            postDelayedWithCompletionHandler(fallbackCompletionHandler, delay, timeUnit, runnable)
        }
    }

    override fun stop(immediately: Boolean) {
        if (immediately) {
            // shutdownNow also drops queued tasks without running them; the list it returns is
            // ignored.
            scheduledExecutorService.shutdownNow()
        } else {
            // shutdown lets already submitted tasks finish but accepts no new ones, so later posts
            // go to the fallback.
            scheduledExecutorService.shutdown()
        }
    }
}
