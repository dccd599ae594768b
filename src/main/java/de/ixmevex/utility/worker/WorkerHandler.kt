/*
 * A process-wide singleton. post, postDelayed and stop go straight to one ThreadPoolExecutorWorker
 * whose delegate is this object. A failure the worker reports reaches runnableFailed, which passes
 * it to every registered observer.
 */
package de.ixmevex.utility.worker

import de.ixmevex.utility.completion.CompletionHandler
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit

/**
 * The shared background [CompletionHandler]: runs posted work on a [ThreadPoolExecutorWorker] and
 * forwards failed runnables to the registered [RunnableFailedObserver]s.
 */
object WorkerHandler : CompletionHandler, Worker.Delegate {

    interface RunnableFailedObserver {
        fun onRunnableFailed(runnable: Runnable, throwable: Throwable)
    }

    /**
     * Adding the same observer twice keeps one entry. Each fan-out iterates a snapshot, so adding
     * or removing an observer during a callback leaves that round unchanged.
     */
    private val runnableFailedObservers = CopyOnWriteArraySet<RunnableFailedObserver>()

    /**
     * Setting itself as delegate at creation routes the worker's failure reports back into
     * runnableFailed.
     */
    private val worker: Worker = ThreadPoolExecutorWorker().also { it.delegate = this }

    fun addRunnableFailedObserver(observer: RunnableFailedObserver) {
        runnableFailedObservers.add(observer)
    }

    fun removeRunnableFailedObserver(observer: RunnableFailedObserver) {
        runnableFailedObservers.remove(observer)
    }

    override fun post(runnable: Runnable) {
        worker.run(runnable)
    }

    /**
     * This overload wraps the lambda in a new Runnable, so a failure report names that wrapper,
     * not the lambda.
     */
    fun post(runnable: () -> Unit) {
        worker.run(Runnable { runnable() })
    }

    override fun postDelayed(delay: Long, timeUnit: TimeUnit, runnable: Runnable) {
        worker.runDelayed(delay, timeUnit, runnable)
    }

    override fun stop(immediately: Boolean) {
        worker.stop(immediately)
    }

    override fun runnableFailed(runnable: Runnable, throwable: Throwable) {
        runnableFailedObservers.forEach { it.onRunnableFailed(runnable, throwable) }
    }
}
