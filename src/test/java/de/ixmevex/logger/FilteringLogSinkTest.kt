/*
 * Routes messages from the global logger L through a FilteringLogSink into a recording sink. The
 * test expects only messages from a listed module at or above the minimum level to arrive, in the
 * order they were logged. Delivery is waited for with a latch, so messages may reach the sink on
 * another thread. After each test L is set up with no sinks, so the sink does not carry over.
 */
package de.ixmevex.logger

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FilteringLogSinkTest {

    /**
     * A thread-safe list, because print may run on a thread other than the test's.
     */
    private val printed = CopyOnWriteArrayList<String>()
    /**
     * Counted down when the message "last" arrives. Every earlier message was logged before it, so
     * all of them should be printed by then.
     */
    private val lastMessage = CountDownLatch(1)

    private val recordingSink = object : LogSink {
        override fun print(logMessage: LogMessage) {
            printed += "${logMessage.logLevel} ${logMessage.logMessage}"
            if (logMessage.logMessage == "last") lastMessage.countDown()
        }

        override fun stop() {}
    }

    @After
    fun tearDown() = L.setup(emptyList())

    @Test
    fun onlyMessagesOfTheListedModulesFromTheMinimumLevelReachTheSink() {
        val parking = L.ModuleName("PilotedParking")
        L.setup(listOf(FilteringLogSink(recordingSink, listOf("PilotedParking"), LogLevel.INFO)))

        // Dropped: DEBUG is below the INFO minimum.
        L.d(parking, L.generateLogInformation(logLevel = LogLevel.DEBUG)) { "too detailed" }
        // Dropped: WARN passes the level filter, but the module is not listed.
        L.w(L.ModuleName("Other"), L.generateLogInformation(logLevel = LogLevel.WARN)) { "other module" }
        L.i(parking, L.generateLogInformation(logLevel = LogLevel.INFO)) { "engine started" }
        L.e(parking, L.generateLogInformation(logLevel = LogLevel.ERROR)) { "last" }

        assertTrue(lastMessage.await(5, TimeUnit.SECONDS))
        // The exact list also checks order, and that the two dropped messages never arrived.
        assertEquals(listOf("INFO engine started", "ERROR last"), printed)
    }
}
