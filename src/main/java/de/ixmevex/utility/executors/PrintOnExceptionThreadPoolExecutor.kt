/*
 * A pool of fixedPoolSize threads with an unbounded LinkedBlockingQueue, so extra tasks wait in
 * the queue and the pool does not grow past fixedPoolSize in practice. Each finished task passes
 * through logExecutionError.
 */
package de.ixmevex.utility.executors

import de.ixmevex.logger.NamedThreadFactory
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

open class PrintOnExceptionThreadPoolExecutor(
    threadFactory: ThreadFactory,
    fixedPoolSize: Int,
    maximumPoolSize: Int
) : ThreadPoolExecutor(
    fixedPoolSize,
    maximumPoolSize,
    0,
    TimeUnit.MILLISECONDS,
    LinkedBlockingQueue(),
    threadFactory
) {

    /**
     * The constructors delegate in a chain: size, then size and maximum, then prefix "FW", then a
     * NamedThreadFactory. ThreadPoolExecutor throws IllegalArgumentException if maximumPoolSize is
     * below fixedPoolSize.
     */
    @JvmOverloads
    constructor(
        fixedPoolSize: Int = 1
    ) : this(fixedPoolSize, fixedPoolSize)

    constructor(
        fixedPoolSize: Int,
        maximumPoolSize: Int
    ) : this(fixedPoolSize, maximumPoolSize, "FW")

    constructor(
        fixedPoolSize: Int,
        maximumPoolSize: Int,
        threadNamePrefix: String
    ) : this(NamedThreadFactory(threadNamePrefix), fixedPoolSize, maximumPoolSize)

    override fun afterExecute(r: Runnable, t: Throwable?) {
        super.afterExecute(r, t)
        logExecutionError(r, t)
    }
}
