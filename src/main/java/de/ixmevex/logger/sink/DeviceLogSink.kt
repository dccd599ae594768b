package de.ixmevex.logger.sink

import android.util.Log
import de.ixmevex.logger.LogMessage
import de.ixmevex.logger.LogSink
import kotlin.math.min

/**
 * Concrete [LogSink] implementation which prints a [LogMessage][de.ixmevex.logger.LogMessage]
 * to the Android logs. Messages longer than 4000 bytes (including the tag) will be split up into
 * multiple, successive entries.
 */
open class DeviceLogSink : LogSink {

    /**
     * Prints log message to logcat.
     * @param [logMessage] The log message to print
     */
    @Synchronized
    override fun print (logMessage: LogMessage) {
        val formattedMessage = "[${logMessage.millisTimestamp}] ${logMessage.className}:" +
                "${logMessage.lineNumber} (${logMessage.threadName}) > ${logMessage.logMessage}"
        var tag = "[${logMessage.moduleName.value}]"
        val level = logMessage.logLevel.rawValue
        // Tags over 23 characters are cut to their first 18 characters plus "...]". A 30-character
        // tag therefore becomes 22 characters.
        if (tag.length > 23) {
            tag = "${tag.substring(0, 18)}...]"
        }
        log(level, tag, formattedMessage)
    }

    /**
     * Prints [message] to logcat, split into parts of at most 4000 bytes minus the tag length.
     * @param [priority] The logcat priority
     * @param [tag] The logcat tag
     * @param [message] The message to print
     */
    protected fun log(priority: Int, tag: String, message: String) {
        @Suppress("LocalVariableName")
        val LOG_MAX_LENGTH = 4000
        // Part size is counted in bytes of the default charset, not in characters. The 4000 budget
        // is shared with the tag.
        val tagLength = tag.toByteArray().size
        val bytes = message.toByteArray()
        val length = bytes.size
        @Suppress("LocalVariableName")
        var PART_LENGTH = LOG_MAX_LENGTH - tagLength
        var countBytes = 0
        // Because this is do-while, an empty message still prints one empty entry.
        do {
            // The range end is inclusive, hence the -1. For example, 9000 bytes with a 10-byte tag
            // split into parts of 3990, 3990 and 1020 bytes.
            var end = min (countBytes + PART_LENGTH, length)
            while (end < length && end - 1 > countBytes && (bytes[end].toInt() and 0xC0) == 0x80) {
                end--
            }
            val range = IntRange(countBytes, end - 1)
            val partBytes = bytes.sliceArray(range)
            val part = String(partBytes)
            val countBytesInPart = partBytes.size
            countBytes += countBytesInPart
            // The running total equals the part size only on the first pass. Every later part is
            // prefixed with a space and a newline.
            if (countBytes == countBytesInPart) {
                Log.println(priority, tag, part)
            } else {
                val partWithIndent = " \n$part"
                Log.println(priority, tag, partWithIndent)
            }
        } while (countBytes < length)
    }

    /**
     * There is nothing to release, and later prints still reach logcat.
     */
    override fun stop() {}
}
