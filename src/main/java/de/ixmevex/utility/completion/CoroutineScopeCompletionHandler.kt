/*
 * Runs each posted runnable in a coroutine launched in the given scope with the given context,
 * which is StaticLoggingCoroutineExceptionHandler by default. A delayed runnable suspends inside
 * its own coroutine first, so no thread is blocked while it waits.
 */
package de.ixmevex.utility.completion

import de.ixmevex.utility.coroutines.StaticLoggingCoroutineExceptionHandler
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CoroutineScopeCompletionHandler(
    private val coroutineScope: CoroutineScope,
    private val coroutineContext: CoroutineContext = StaticLoggingCoroutineExceptionHandler
) : CompletionHandler {

    override fun post(runnable: Runnable) {
        coroutineScope.launch(coroutineContext) {
            runnable.run()
        }
    }

    override fun postDelayed(delay: Long, timeUnit: TimeUnit, runnable: Runnable) {
        coroutineScope.launch(coroutineContext) {
            delay(timeUnit.toMillis(delay))
            runnable.run()
        }
    }

    /**
     * Stopping has no effect here; launched coroutines end only when they finish or when the
     * owning scope is cancelled.
     */
    override fun stop(immediately: Boolean) {
    }

}
