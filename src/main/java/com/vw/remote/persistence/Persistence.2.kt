package com.vw.remote.persistence

import de.ixmevex.logger.L
import java.util.concurrent.TimeUnit

private const val SHARED_PREFERENCES_FILE = "SHARED_PREFS_VW"

internal fun <T> logWithTime(logMessage: String, block: () -> T): T {
    val startTime = System.nanoTime()
    val result = block()
    val elapsedNanoseconds = System.nanoTime() - startTime
    val elapsedMicroseconds = TimeUnit.NANOSECONDS.toMicros(elapsedNanoseconds)
    // logMessage is a format string that receives the elapsed microseconds, e.g. "saved in %d µs".
    L.d { logMessage.format(elapsedMicroseconds) }
    return result
}
