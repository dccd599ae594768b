/*
 * A scheduled pool whose afterExecute hands every finished task, and any Throwable it threw, to
 * logExecutionError. The secondary constructors build a NamedThreadFactory from a name prefix,
 * "FW" by default.
 */
package de.ixmevex.utility.executors

import de.ixmevex.logger.NamedThreadFactory
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory

open class PrintOnExceptionScheduledThreadPoolExecutor(
    threadFactory: ThreadFactory,
    corePoolSize: Int
) : ScheduledThreadPoolExecutor(corePoolSize, threadFactory) {

    @JvmOverloads
    constructor(
        corePoolSize: Int = 1
    ) : this(corePoolSize, "FW")

    constructor(
        corePoolSize: Int,
        threadNamePrefix: String
    ) : this(NamedThreadFactory(threadNamePrefix), corePoolSize) {
    }

    override fun afterExecute(r: Runnable, t: Throwable?) {
        super.afterExecute(r, t)
        logExecutionError(r, t)
    }
}
