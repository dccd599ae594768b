/*
 * Coroutine exception handler that logs each uncaught exception with a caller-supplied message
 * lambda, then rethrows it, so logging adds to the failure rather than swallowing it.
 */
package de.ixmevex.utility.coroutines

import de.ixmevex.logger.L
import de.ixmevex.utility.extensions.MODULE_NAME
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Error handler for logging and rethrowing uncaught exceptions from coroutines
 */
open class LoggingCoroutineExceptionHandler(
  private val logMessage: () -> Any
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

  override fun handleException(context: CoroutineContext, exception: Throwable) {
    L.e(MODULE_NAME, exception, logMessage)
    // Rethrowing lets the exception keep propagating after it has been logged.
    throw exception
  }
}
