/*
 * Posts runnables to a Handler on the Android main looper, so they run on the main thread. Delays
 * are converted to milliseconds before posting.
 */
package de.ixmevex.utility.completion

import android.os.Handler
import android.os.Looper
import java.util.concurrent.TimeUnit

object MainThreadCompletionHandler : CompletionHandler {

    /**
     * Handler on the main looper that runs the enqueued [Runnable].
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun post(runnable: Runnable) {
        mainHandler.post(runnable)
    }

    override fun postDelayed(delay: Long, timeUnit: TimeUnit, runnable: Runnable) {
        mainHandler.postDelayed(runnable, timeUnit.toMillis(delay))
    }

    /**
     * Only an immediate stop removes pending work, because removeCallbacksAndMessages(null) drops
     * every queued runnable on this handler. Otherwise, runnables that are already queued still
     * run.
     */
    override fun stop(immediately: Boolean) {
        if (immediately) {
            mainHandler.removeCallbacksAndMessages(null)
        }
    }
}
