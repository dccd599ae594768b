package de.ixmevex.utility.completion

import java.util.concurrent.TimeUnit

/** Decides on which thread a completion runs. */
interface CompletionHandler {
    fun post(runnable: Runnable)
    fun postDelayed(delay: Long, timeUnit: TimeUnit, runnable: Runnable)
    fun stop(immediately: Boolean)
}
