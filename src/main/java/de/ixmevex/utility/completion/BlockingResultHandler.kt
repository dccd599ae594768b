/*
 * Lets one thread block until another delivers a Result through invoke. invoke stores the result,
 * then calls notifyAll under the lock. getResult, synchronized on the instance so only one caller
 * waits at a time, waits while nothing is stored. It returns the result, or null with
 * wasInterrupted set if the wait throws first.
 */
package de.ixmevex.utility.completion

import de.ixmevex.logger.L
import de.ixmevex.utility.extensions.MODULE_NAME
import de.ixmevex.utility.result.Result

/**
 * Blocking handler for any apply that have a Result
 */
class BlockingResultHandler<ResultType, ErrorType> : (Result<ResultType, ErrorType>) -> Unit {
    @Volatile
    private var result: Result<ResultType, ErrorType>? = null
    private val lock = Object()
    var wasInterrupted = false
        internal set

    override fun invoke(result: Result<ResultType, ErrorType>) {
        wasInterrupted = false
        // The result is stored before the lock is taken. A waiter that checks it under the lock
        // either sees it, or is already waiting when notifyAll runs.
        this.result = result
        synchronized(lock) { lock.notifyAll() }
    }

    @Synchronized
    fun getResult(): Result<ResultType, ErrorType>? {
        //  Only one caller can block on the result at any time
        if (result == null) {
            try {
                synchronized(lock) {
                    if (result == null) lock.wait()
                }
            } catch (ex: Exception) {
                if (result == null) {
                    L.w(MODULE_NAME, ex) { "result(): Have been interrupted. -> Set wasInterrupted to true and result to null." }
                    wasInterrupted = true
                }
            }
        }

        return result
    }
}
