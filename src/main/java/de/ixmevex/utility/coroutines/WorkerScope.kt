/*
 * Process-wide scope for background work on the IO dispatcher, whose handler logs and rethrows
 * uncaught failures.
 */
package de.ixmevex.utility.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

object WorkerScope : CoroutineScope {

  /**
   * A SupervisorJob, so one failing child does not cancel its siblings or the scope.
   */
  val job: Job = SupervisorJob()

  override val coroutineContext: CoroutineContext = job + Dispatchers.IO + CoroutineName("WorkerScope") +
    LoggingCoroutineExceptionHandler { "handleException(): Uncaught exception occurred in Worker coroutines." }
}
