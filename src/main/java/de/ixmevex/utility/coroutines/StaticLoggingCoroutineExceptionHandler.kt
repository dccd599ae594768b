/*
 * Shared handler instance with a fixed message for general coroutine failures.
 */
package de.ixmevex.utility.coroutines

object StaticLoggingCoroutineExceptionHandler : LoggingCoroutineExceptionHandler(
  logMessage = { "handleException(): Uncaught exception occurred in coroutines." }
)
