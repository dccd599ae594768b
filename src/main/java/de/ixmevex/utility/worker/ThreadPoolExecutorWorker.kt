/*
 * Runs Runnables on a thread pool and passes their failures to an optional delegate. Each task is
 * wrapped in a Future and recorded in runnableTasks against the caller's Runnable. The pool's
 * afterExecute hook reads the outcome, reports any failure with the original Runnable and drops
 * the entry. Delayed tasks sleep on a pool thread before running. stop shuts the pool down and
 * reports every Runnable still recorded as cancelled.
 */
package de.ixmevex.utility.worker

import de.ixmevex.logger.L
import de.ixmevex.logger.NamedThreadFactory
import de.ixmevex.utility.extensions.MODULE_NAME
import java.util.concurrent.BlockingQueue
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Future
import java.util.concurrent.FutureTask
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

/**
 * [Worker] using a [ThreadPoolExecutor] internally.
 *
 * @property corePoolSize see [ThreadPoolExecutor.getCorePoolSize]
 * @property maximumPoolSize see [ThreadPoolExecutor.getMaximumPoolSize]
 * @property keepAliveTime see [ThreadPoolExecutor.getKeepAliveTime]
 * @property keepAliveTimeUnit see [ThreadPoolExecutor.getKeepAliveTime]
 * @property workQueue see [ThreadPoolExecutor.getQueue]
 */
public class ThreadPoolExecutorWorker(
    public val corePoolSize: Int = 25,
    public val maximumPoolSize: Int = 25,
    public val keepAliveTime: Long = 60,
    public val keepAliveTimeUnit: TimeUnit = TimeUnit.SECONDS,
    public val workQueue: BlockingQueue<Runnable> = LinkedBlockingQueue(),
    public val threadPrefix: String = "FWWorker"
) : Worker {
    /**
     * Numbers the names of delayed-task Thread objects, starting at 1.
     */
    private val threadCounter = AtomicInteger(1)

    override var delegate: Worker.Delegate? = null

    /**
     * Inner class, so afterExecute can reach delegate and runnableTasks.
     */
    private val executor: Executor =
        Executor(
            corePoolSize,
            maximumPoolSize,
            keepAliveTime,
            keepAliveTimeUnit,
            workQueue,
            threadPrefix
        )

    /**
     * Maps each Future handed to the pool to the caller's Runnable, so failures are reported with
     * the Runnable the caller passed in rather than its wrapper.
     */
    internal val runnableTasks: ConcurrentHashMap<Future<*>, Runnable> = ConcurrentHashMap()

    override fun run(runnable: Runnable) {
        // A FutureTask catches the Runnable's exception, so afterExecute sees t as null and must
        // call get() to find the failure.
        val future = FutureTask<Unit>(runnable, null)
        // Recorded before execute so the entry exists by the time afterExecute runs.
        runnableTasks[future] = runnable
        try {
            executor.execute(future)
        } catch (exc: RejectedExecutionException) {
            // A rejected task never reaches afterExecute, so its entry is removed here before the
            // exception is rethrown.
            runnableTasks.remove(future)
            throw exc
        }
    }

    override fun runDelayed(delay: Long, timeUnit: TimeUnit, runnable: Runnable) {
        // The Thread is never started. submit calls its run() on a pool thread, so the sleep takes
        // up a pool thread for the whole delay.
        val delayedThread =
            thread(
                start = false,
                name = "ThreadPoolExecutorWorker#" + threadCounter.getAndIncrement(),
            ) {
                try {
                    // 1. Delay execution
                    Thread.sleep(timeUnit.toMillis(delay))
                } catch (exc: InterruptedException) {
                    // An interrupt, for example from shutdownNow, ends the wait early and the
                    // Runnable still runs.
                    L.w(MODULE_NAME, exc) { "postDelayed(): Interrupted while delaying the runnable. -> Run it now." }
                }

                // 2. Execute runnable
                runnable.run()
            }

        val future = executor.submit(delayedThread)
        runnableTasks[future] = runnable
    }

    override fun stop(immediately: Boolean) {
        if (immediately) {
            executor.shutdownNow()
        } else {
            executor.shutdown()
        }
        // Copies the entries before clearing, so the delegate is called on a snapshot after the
        // map is already empty.
        val tasks = runnableTasks.values.toList()
        runnableTasks.clear()
        tasks.forEach {
            delegate?.runnableFailed(it, CancellationException("Worker is being shutdown"))
        }
    }

    /**
     * [ThreadPoolExecutor] using a [NamedThreadFactory] internally.
     *
     * @param corePoolSize see [ThreadPoolExecutor]
     * @param maximumPoolSize see [ThreadPoolExecutor]
     * @param keepAliveTime see [ThreadPoolExecutor]
     * @param keepAliveTimeUnit see [ThreadPoolExecutor]
     * @param workQueue see [ThreadPoolExecutor]
     * @param threadPrefix see [NamedThreadFactory]
     */
    private inner class Executor(
        corePoolSize: Int,
        maximumPoolSize: Int,
        keepAliveTime: Long,
        keepAliveTimeUnit: TimeUnit,
        workQueue: BlockingQueue<Runnable>,
        threadPrefix: String
    ) : ThreadPoolExecutor(
        corePoolSize,
        maximumPoolSize,
        keepAliveTime,
        keepAliveTimeUnit,
        workQueue,
        NamedThreadFactory(threadPrefix),
    ) {

        override fun afterExecute(r: Runnable, t: Throwable?) {
            super.afterExecute(r, t)
            // A non-null t only comes from a task that is not a Future, because FutureTask catches
            // its own exceptions.
            if (t != null) {
                L.w(MODULE_NAME, t) { "afterExecute(): Execution of runnable $r failed with exception." }
                delegate?.runnableFailed(r, t)
            } else if (r is Future<*>) {
                if (r.isDone) {
                    val runnable = runnableTasks[r]
                    try {
                        // Throws ExecutionException wrapping the Runnable's failure, or
                        // CancellationException if the task was cancelled.
                        r.get()
                    } catch (exc: java.lang.Exception) {
                        if (exc is InterruptedException) {
                            // Restores the interrupt flag instead of reporting a failure.
                            Thread.currentThread().interrupt()
                        } else {
                            L.w(MODULE_NAME, exc) { "afterExecute(): Execution of runnable $runnable failed with exception." }
                            runnable?.let { delegate?.runnableFailed(it, exc) }
                        }
                    }
                }
            }
            if (r is Future<*>) {
                runnableTasks.remove(r)
            } else {
                // A plain Runnable is not a key, so every entry whose value equals r is removed.
                val element =
                    runnableTasks.filterValues {
                        it == r
                    }.toMutableMap()
                element.forEach {
                    runnableTasks.remove(it.key)
                }
            }
        }
    }
}
