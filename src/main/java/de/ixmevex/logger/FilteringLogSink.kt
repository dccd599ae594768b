package de.ixmevex.logger

/** LogSink that filters incoming [LogMessage]s based on [moduleNames] and [minimumLogLevel] and forwards the result to [destinationSink] */
class FilteringLogSink(
    val destinationSink: LogSink,
    val moduleNames: List<String>,
    val minimumLogLevel: LogLevel = LogLevel.VERBOSE
) : LogSink {

    /** Implementation of [LogSink.print]. Filters incoming logs based on [moduleNames] and [minimumLogLevel] and forwards remaining elements to [destinationSink] */
    override fun print(logMessage: LogMessage) {
        // Both conditions must hold. Module names must match exactly, so an empty moduleNames list
        // drops every message. The level check is inclusive.
        if (logMessage.moduleName.value in moduleNames && logMessage.logLevel.rawValue >= minimumLogLevel.rawValue) {
            destinationSink.print(logMessage)
        }
    }

    /** Stops [destinationSink] */
    override fun stop() {
        destinationSink.stop()
    }

}
