/*
 * Runs posted runnables on a thread pool and reroutes them when the pool cannot take them. post
 * submits to the executor. If the executor is shut down or rejects the task, the runnable goes to
 * the fallback handler, or to MainThreadCompletionHandler when no fallback was given. postDelayed
 * wraps the runnable in a task that sleeps first and then runs it, and passes it through post, so
 * the same fallback applies. After stop, every post takes the fallback path.
 */
package de.ixmevex.utility.completion

import de.ixmevex.logger.L
import de.ixmevex.utility.executors.PrintOnExceptionCachedThreadPoolExecutor
import de.ixmevex.utility.extensions.MODULE_NAME
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

class CachedThreadPoolCompletionHandler(
        private val threadPoolExecutor: ThreadPoolExecutor = PrintOnExceptionCachedThreadPoolExecutor(),
        private val fallbackCompletionHandler: CompletionHandler?) : CompletionHandler {

    constructor(threadNamePrefix: String = "FW",
            corePoolSize: Int = 0,
            fallbackCompletionHandler: CompletionHandler? = null
    ) : this(PrintOnExceptionCachedThreadPoolExecutor(threadNamePrefix, corePoolSize),
            fallbackCompletionHandler)

    constructor(threadFactory: ThreadFactory,
            corePoolSize: Int = 0,
            fallbackCompletionHandler: CompletionHandler? = null
    ) : this(PrintOnExceptionCachedThreadPoolExecutor(threadFactory, corePoolSize),
            fallbackCompletionHandler)

    /**
     * Gives delayed tasks distinct names, starting at 1 and rising by one per postDelayed call.
     */
    private val threadCounter = AtomicInteger(1)

    override fun post(runnable: Runnable) {
        if (!threadPoolExecutor.isShutdown) {
            try {
                threadPoolExecutor.submit(runnable)
            } catch (ex: RejectedExecutionException) {
                L.e(MODULE_NAME, ex) { "post(): Unable to post runnable on executor service. -> Post runnable on fallback completion handler or main thread handler." }
                postWithCompletionHandler(fallbackCompletionHandler, runnable)
            }
        } else {
            L.e(MODULE_NAME) { "post(): Executor service already shutdown. -> Post runnable on fallback completion handler or main thread handler." }
            postWithCompletionHandler(fallbackCompletionHandler, runnable)
        }
    }

    override fun postDelayed(delay: Long, timeUnit: TimeUnit, runnable: Runnable) {
        // The Thread is created with start = false and never started. The pool calls its run like
        // a plain Runnable, so the sleep occupies a pool thread for the whole delay.
        post(thread(start = false, name = "CTPCHDelayedThread#${threadCounter.getAndIncrement()}") {
            try {
                Thread.sleep(timeUnit.toMillis(delay))
            } catch (ex: InterruptedException) {
                // An interrupt, for example from stop(true), cuts the delay short, but the
                // runnable still runs at once.
                L.w(MODULE_NAME, ex) { "postDelayed(): Interrupted while delaying the runnable. -> Run it now." }
            }
            runnable.run()
        })
    }

    override fun stop(immediately: Boolean) {
        when (immediately) {
            // shutdownNow also interrupts running tasks, so pending delayed runnables fire early.
            // shutdown lets already submitted tasks finish.
            true -> threadPoolExecutor.shutdownNow()
            false -> threadPoolExecutor.shutdown()
        }
    }
}
