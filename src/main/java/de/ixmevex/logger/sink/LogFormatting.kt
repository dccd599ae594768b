package de.ixmevex.logger.sink

import de.ixmevex.logger.LogLevel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** One line of text for the text sinks: time, level initial, tag and message. */
fun formatLogMessage(date: Date, logLevel: LogLevel, tag: String, message: String): String =
    "${SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(date)} ${logLevel.name.first()}/$tag: $message"
