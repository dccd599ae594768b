package de.ixmevex.utility.worker

import de.ixmevex.logger.L
import de.ixmevex.utility.coroutines.WorkerScope
import de.ixmevex.utility.extensions.MODULE_NAME
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

/**
 * Wrapper for [CoroutineScope].
 *
 * [Executor] style:
 * Use this class like an [Executor] with control over the [CoroutineContext] in which a
 * [Runnable] is executed per call of [Executor.execute].
 *
 * @property coroutineScope [CoroutineScope] to use
 * @property coroutineContext [CoroutineContext] to use
 * @property logMessage log message if an exception occurs when invoking [Job.invokeOnCompletion]
 */
public class CoroutineScopeWorker(
    public val coroutineScope: CoroutineScope = WorkerScope,
    public val coroutineContext: CoroutineContext = WorkerScope.coroutineContext,
    private val logMessage: () -> Any = { "invokeOnCompletion(): Runnable failed within a coroutine." }
) : Worker {

    override var delegate: Worker.Delegate? = null
    var stopped: Boolean = false

    override fun run(runnable: Runnable) {
        if (stopped) {
            throw IllegalStateException("Stopped.")
        }

        coroutineScope.launch(coroutineContext) {
            runnable.run()
        }.invokeOnCompletion { cause ->
            cause?.let {
                L.w(MODULE_NAME, cause, logMessage)
                delegate?.runnableFailed(runnable, cause)
            }
        }
    }

    override fun runDelayed(delay: Long, timeUnit: TimeUnit, runnable: Runnable) {
        if (stopped) {
            throw IllegalStateException("Stopped.")
        }

        coroutineScope.launch(coroutineContext) {
            // A zero or negative delay returns at once, so the runnable runs without waiting.
            delay(timeUnit.toMillis(delay))
            runnable.run()
        }.invokeOnCompletion { cause ->
            cause?.let {
                L.w(MODULE_NAME, cause, logMessage)
                delegate?.runnableFailed(runnable, cause)
            }
        }
    }

    // Only makes later run and runDelayed calls throw IllegalStateException; coroutines already
    // launched keep running, and immediately is not read.
    override fun stop(immediately: Boolean) {
        stopped = true
    }
}
