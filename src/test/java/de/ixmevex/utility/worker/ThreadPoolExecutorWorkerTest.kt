/*
 * Checks that ThreadPoolExecutorWorker does not make an immediate run wait behind a delayed one.
 */
package de.ixmevex.utility.worker

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Test

class ThreadPoolExecutorWorkerTest {

    @Test
    fun anOrdinaryRunDoesNotWaitForAnEarlierDelayedOne() {
        val worker = ThreadPoolExecutorWorker()
        val ran = CountDownLatch(1)
        try {
            worker.runDelayed(5, TimeUnit.SECONDS, Runnable { })
            worker.run(Runnable { ran.countDown() })
            // The delayed task is due after 5 s but the latch waits only 2 s, so this passes only
            // if run starts at once; stop(true) always ends the worker.
            assertTrue(ran.await(2, TimeUnit.SECONDS))
        } finally {
            worker.stop(true)
        }
    }
}
