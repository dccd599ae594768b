package de.ixmevex.logger

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Named [ThreadFactory]
 *
 * @property threadPriority [Thread] priority (1 to 10), default 5 (normal priority)
 *
 * @constructor Creates a new ThreadFactory with the default priority or custom [threadPriority] (1 to 10) and returns a [ThreadFactory]
 */
internal class NamedThreadFactory(namePrefix: String, private val threadPriority: Int = Thread.NORM_PRIORITY) : ThreadFactory {

    private val poolNumber: AtomicInteger = AtomicInteger(1)
    private val threadNumber: AtomicInteger = AtomicInteger(1)
    /**
     * The group is taken from the thread that builds the factory, not from the caller of
     * newThread.
     */
    private var threadGroup: ThreadGroup? = Thread.currentThread().threadGroup
    /**
     * The counter belongs to each factory, so the prefix always ends in #1. For example, prefix
     * "io" gives threads io#1-1, io#1-2.
     */
    private var threadNamePrefix: String = "$namePrefix#${poolNumber.getAndIncrement()}"

    override fun newThread(r: Runnable): Thread {
        val thread = Thread(threadGroup, r, "$threadNamePrefix-${threadNumber.getAndIncrement()}", 0)
        // New threads inherit daemon status and priority from the creating thread. Both are reset
        // here so every thread is non-daemon at threadPriority.
        if (thread.isDaemon) {
            thread.isDaemon = false
        }
        if (thread.priority != threadPriority) {
            thread.priority = threadPriority
        }
        return thread
    }

}
