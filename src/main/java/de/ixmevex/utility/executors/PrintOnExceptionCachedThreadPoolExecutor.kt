/*
 * A cached-style pool: core size defaults to 0 and the SynchronousQueue holds no tasks, so each
 * task goes to an idle thread or a new one, up to Int.MAX_VALUE threads. Idle threads end after 60
 * seconds, and each finished task passes through logExecutionError.
 */
package de.ixmevex.utility.executors

import de.ixmevex.logger.NamedThreadFactory
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

open class PrintOnExceptionCachedThreadPoolExecutor(
    threadFactory: ThreadFactory = NamedThreadFactory("FW"),
    corePoolSize: Int = 0
) : ThreadPoolExecutor(
    corePoolSize,
    Int.MAX_VALUE,
    60, TimeUnit.SECONDS,
    SynchronousQueue(),
    threadFactory
) {
    constructor(threadNamePrefix: String, corePoolSize: Int = 0) :
        this(NamedThreadFactory(threadNamePrefix), corePoolSize)

    override fun afterExecute(r: Runnable, t: Throwable?) {
        super.afterExecute(r, t)
        logExecutionError(r, t)
    }
}
