package de.ixmevex.logger.sink

import de.ixmevex.logger.LogMessage
import de.ixmevex.logger.LogSink
import java.util.Date

/**
 * Concrete [LogSink] implementation which prints a log message to system out.
 */
open class SystemOutLogSink : LogSink {

    /**
     * Prints log message to [System.out].
     * @param [logMessage] The log message to print
     */
    @Synchronized
    override fun print (logMessage: LogMessage) {
        // This formats and prints on the caller's thread, with no queue.
        val formatted = formatLogMessage (
                Date(logMessage.millisTimestamp),
                logMessage.logLevel,
                logMessage.tag,
                logMessage.logMessage
        )
        System.out.println(formatted)
    }

    /**
     * There is nothing to release, and later prints are still written.
     */
    override fun stop() {}

}
