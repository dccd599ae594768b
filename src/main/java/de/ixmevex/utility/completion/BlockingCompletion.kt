package de.ixmevex.utility.completion

import de.ixmevex.logger.L
import de.ixmevex.utility.extensions.MODULE_NAME

/**
 * Blocking handler for any apply that do not have a dedicated blocking handler
 */
class BlockingCompletion<ResultType> : (ResultType) -> Unit {
    private var result: ResultType? = null
    private val lock = Object()
    var wasInterrupted = false
        internal set

    override fun invoke(value: ResultType) {
        wasInterrupted = false
        synchronized(lock) {
            result = value
            lock.notifyAll()
        }
    }

    /**
     * The instance monitor lets only one caller wait at a time. invoke takes only lock, so it can
     * still deliver a value while a caller waits.
     */
    @Synchronized
    fun getResult(): ResultType? {
        //  Only one caller can block on the result at any time
        if (result == null) {
            try {
                synchronized(lock) {
                    while (result == null) lock.wait()
                }
            } catch (ex: Exception) {
                // Only an exception with no value yet counts as an interruption. A value that came
                // in first is still returned.
                if (result == null) {
                    L.w(MODULE_NAME, ex) { "result(): Have been interrupted. -> Set wasInterrupted to true and result to null." }
                    wasInterrupted = true
                }
            }
        }

        return result
    }
}
