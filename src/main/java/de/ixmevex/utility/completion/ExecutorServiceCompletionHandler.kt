/*
 * Runs posted runnables on an ExecutorService, which is a PrintOnExceptionThreadPoolExecutor by
 * default. A runnable goes to postWithCompletionHandler with the fallback handler when the service
 * is already shut down or rejects it. A delayed post starts its own named thread that sleeps and
 * then calls post, so the shutdown check happens when the delay ends, not when the runnable is
 * scheduled. After stop, later posts go the fallback route.
 */
package de.ixmevex.utility.completion

import de.ixmevex.logger.L
import de.ixmevex.utility.executors.PrintOnExceptionThreadPoolExecutor
import de.ixmevex.utility.extensions.MODULE_NAME
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

class ExecutorServiceCompletionHandler(
    private val executorService: ExecutorService = PrintOnExceptionThreadPoolExecutor(),
    private val fallbackCompletionHandler: CompletionHandler? = null
) : CompletionHandler {

    constructor(
        fixedPoolSize: Int,
        threadNamePrefix: String = "FW",
        fallbackCompletionHandler: CompletionHandler? = null
    ):this(
        PrintOnExceptionThreadPoolExecutor(fixedPoolSize, fixedPoolSize, threadNamePrefix),
        fallbackCompletionHandler
    )

    constructor(
        threadFactory: ThreadFactory,
        fixedPoolSize: Int = 1,
        fallbackCompletionHandler: CompletionHandler? = null
    ):this(
        PrintOnExceptionThreadPoolExecutor(threadFactory, fixedPoolSize, fixedPoolSize),
        fallbackCompletionHandler
    )

    /**
     * Numbers the delayed threads from 1 so that each gets a distinct name, for example
     * ESCHDelayedThread#1. It is atomic because postDelayed may be called from several threads at
     * once.
     */
    private val threadCounter: AtomicInteger = AtomicInteger(1)

    override fun post(runnable: Runnable) {
        // The executor can still shut down between this check and submit, so a
        // RejectedExecutionException is also caught below.
        if (!executorService.isShutdown) {
            try {
                executorService.submit(runnable)
            } catch (e: RejectedExecutionException) {
                L.w(MODULE_NAME, e) { "post(): Unable to post runnable on executor service. -> Post runnable on fallback completion handler or main thread handler." }
                postWithCompletionHandler(fallbackCompletionHandler, runnable)
            }
        } else {
            L.w(MODULE_NAME) { "post(): Executor service has been already shutdown. -> Post runnable on fallback completion handler or main thread handler." }
            postWithCompletionHandler(fallbackCompletionHandler, runnable)
        }
    }

    override fun postDelayed(delay: Long, timeUnit: TimeUnit, runnable: Runnable) {
        // A dedicated thread sleeps for the delay and then posts the runnable, so no pool thread
        // is held for the whole delay.
        thread(
            start = true,
            name = "ESCHDelayedThread#${threadCounter.getAndIncrement()}"
        ) {
            try {
                Thread.sleep(timeUnit.toMillis(delay))
            } catch (e: InterruptedException) {
                L.w(MODULE_NAME, e) { "postDelayed(): Interrupted while delaying the runnable. -> Run it now." }
            }

            post(runnable)
        }
    }

    /**
     * shutdown lets queued tasks finish, while shutdownNow also interrupts running tasks and
     * discards queued ones. Delayed threads that are already sleeping are not stopped and will
     * post to the fallback route when they wake.
     */
    override fun stop(immediately: Boolean) {
        if (immediately) {
            executorService.shutdownNow()
        } else {
            executorService.shutdown()
        }
    }
}
