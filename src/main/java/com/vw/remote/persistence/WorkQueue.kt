/*
 * Collects lambdas queued from any thread and runs them as one batch on the IO dispatcher after a
 * short debounce. Each queue call replaces the single scheduled main-looper message, and when it
 * fires the handler launches executePendingWork. That takes a snapshot of the list, empties it,
 * drops duplicate identifiers and runs the remaining lambdas in parallel. forceExecution and
 * forceExecutionForIdentifier run the batch synchronously, and clear discards it.
 */
package com.vw.remote.persistence

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import de.ixmevex.logger.L
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

internal object WorkQueue : CoroutineScope {
    internal class Work(val identifier: String, val lambda: () -> Unit)

    private const val MSG_RUN: Int = 1
    private const val delay: Long = 500
    private const val MAX_WAITING_TIME_MULTIPLIER: Int = 5
    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job
    private val pendingWork: MutableList<Work> = mutableListOf()

    private val handler = MessageHandler()
    private var latestExecutionTime: Long = Long.MAX_VALUE
    private var nextExecutionTime: Long = Long.MAX_VALUE

    private class MessageHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message?) {
            when {
                msg?.what == MSG_RUN -> launch {
                    executePendingWork()
                }
            }
        }
    }

    // Work runs after a short delay, but never later than the latest time set by the first waiting work
    fun queue(work: Work) {
        synchronized(pendingWork) {
            // New work goes to the front, so the later distinctBy keeps the most recently queued
            // work for each identifier.
            pendingWork.add(0, work)
        }
        val myNextExecutionTime = SystemClock.uptimeMillis() + delay
        val myLatestExecutionTime =
            SystemClock.uptimeMillis() + (MAX_WAITING_TIME_MULTIPLIER * delay)
        // For example, the first queue at 1000 ms sets next to 1500 and latest to 3500. Later
        // queues keep pushing next forward, but a queue at 3200 gives min(3700, 3500) = 3500, so a
        // steady stream still runs.
        nextExecutionTime = minOf(myNextExecutionTime, latestExecutionTime)
        latestExecutionTime = minOf(myLatestExecutionTime, latestExecutionTime)
        handler.removeMessages(MSG_RUN)
        handler.sendEmptyMessageAtTime(MSG_RUN, nextExecutionTime)
    }


    internal suspend fun executePendingWork() = coroutineScope {
        // Resetting the deadlines before the snapshot lets work queued during this batch start a
        // fresh window.
        latestExecutionTime = Long.MAX_VALUE
        nextExecutionTime = Long.MAX_VALUE
        val localPendingWorkList: List<Work>
        synchronized(pendingWork) {
            localPendingWorkList = pendingWork.toList()
            pendingWork.clear()
        }

        val uniqueWorkList = localPendingWorkList.distinctBy { it.identifier }

        if (uniqueWorkList.isNotEmpty()) {
            val removedWorkCount = localPendingWorkList.count() - uniqueWorkList.count()
            L.d {
                "executePendingWork(): Unique work queue size = ${uniqueWorkList.count()}" +
                    " (removed $removedWorkCount duplicated work in queue)"
            }
        }

        val jobList = uniqueWorkList.map { launch { it.lambda.invoke() } }
        // Returns only after every launched lambda has finished.
        jobList.map { it.join() }
    }

    fun forceExecution() {
        // Blocks the calling thread until the batch completes. The scheduled message stays pending
        // and later finds an empty list.
        runBlocking {
            executePendingWork()
        }
    }

    /**
     * Executes all pending work immediately if any of it has the given identifier
     * @param identifier
     *  Identifier of the work which should trigger the immediate execution
     */
    fun forceExecutionForIdentifier(identifier: String) {
        runBlocking {
            val containsIdentifier = synchronized(pendingWork) {
                pendingWork.any { it.identifier == identifier }
            }
            // When the identifier matches, the whole batch runs, not just the matching work.
            if (containsIdentifier) {
                executePendingWork()
            }
        }
    }

    fun clear() {
        synchronized(pendingWork) { pendingWork.clear() }
        nextExecutionTime = Long.MAX_VALUE
        latestExecutionTime = Long.MAX_VALUE
        // Removing the message prevents a run from firing for the discarded work.
        handler.removeMessages(MSG_RUN)
    }
}
