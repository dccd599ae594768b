/*
 * Checks how Loadable moves between loading states when reload is called. The loader lambda
 * reports success or failure through its callback, and the value of the last success stays
 * readable even after a later reload fails.
 */
package de.ixmevex.observing

import de.ixmevex.utility.result.Failure
import de.ixmevex.utility.result.Result
import de.ixmevex.utility.result.Success
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class LoadableTest {

    /**
     * Waits up to five seconds for the reload callback and returns what it was given.
     */
    private fun <V> awaitReload(loadable: Loadable<V, String>): Result<V, String> {
        val latch = CountDownLatch(1)
        var result: Result<V, String>? = null
        loadable.reload {
            result = it
            latch.countDown()
        }
        assertTrue(latch.await(5, TimeUnit.SECONDS))
        return result!!
    }

    @Test
    fun reloadMovesFromNotYetLoadedToLoadedWithTheValue() {
        // This loader calls back at once, on the calling thread.
        val loadable = Loadable<String, String> { done -> done(Success("parked")) }
        // Before the first reload, the state is NotYetLoaded.
        assertEquals(LoadingState.NotYetLoaded<String>(), loadable.state)

        assertEquals(Success<String, String>("parked"), awaitReload(loadable))
        assertEquals(LoadingState.Loaded<String>(), loadable.state)
        assertEquals("parked", loadable.value)
    }

    @Test
    fun failedReloadKeepsTheLastValueAndReportsTheError() {
        var fail = false
        // The fail flag is read on each reload, so the test can switch the outcome between calls.
        val loadable = Loadable<String, String> { done -> done(if (fail) Failure("offline") else Success("first")) }
        awaitReload(loadable)
        fail = true

        assertEquals(Failure<String, String>("offline"), awaitReload(loadable))
        assertEquals(LoadingState.Error("offline"), loadable.state)
        // The failed reload reports its error in the state but keeps the earlier value.
        assertEquals("first", loadable.value)
    }
}
