package de.ixmevex.logger

/** Destination of the messages that [L] queues. */
interface LogSink {
    fun print(logMessage: LogMessage)
    fun stop()
}
