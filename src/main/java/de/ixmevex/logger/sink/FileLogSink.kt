package de.ixmevex.logger.sink

import android.util.Log
import de.ixmevex.logger.LogExceptionsExecutor
import de.ixmevex.logger.LogMessage
import de.ixmevex.logger.LogSink
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.PrintWriter
import java.io.UnsupportedEncodingException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService

/**
 * Concrete [LogSink] implementation which prints a log message to a file.
 * If a log message cannot be written, e.g. because of filesystem restrictions, the log file will
 * be closed immediately and reopened for the next log message.
 * @param [pathToLogDirectory] The absolute path under which all log files will be stored.
 * @param [filePrefix] A prefix which will be used in filenames of all log files.
 * @constructor The logging file is opened immediately.
 */
open class FileLogSink @Throws(IOException::class) constructor(
        protected val pathToLogDirectory: String,
        protected val filePrefix: String,
) : LogSink {

    protected var logFile: File? = null
    protected var printWriter: PrintWriter? = null
    protected var isNewLogFile = false
    protected val logService: ExecutorService = LogExceptionsExecutor("FileLogSink")

    init {
        // Any failure here makes the constructor throw, so no instance is created.
        openLogFile(filePrefix)
    }

    /**
     * Switches to a new log file.
     * @param [fileName] The prefix used to create the file name.
     * @throws [IOException] if no log directory could be accessed or created.
     */
    @Synchronized
    @Throws(IOException::class)
    private fun openLogFile(fileName: String) {
        // If createLogFile returns null, no writer is opened, and logMessage retries opening on
        // every message.
        val logFile = createLogFile(fileName) ?: return
        this.logFile = logFile
        val directory = logFile.parentFile
        // This throws when there is no parent, or when the parent is not a directory and cannot be
        // created.
        if (directory == null || !directory.isDirectory && !directory.mkdirs()) {
            throw IOException("Could not create directory for log files")
        }
        // This is true only if the file did not exist yet. PrintWriter truncates an existing file
        // either way.
        isNewLogFile = logFile.createNewFile()
        printWriter = createPrintWriter(logFile)
    }

    /**
     * Creates a [PrintWriter] for given logFile.
     * @param [logFile] [File] to be used to create the [PrintWriter].
     * @return The [PrintWriter] instance to be used.
     */
    @Throws(FileNotFoundException::class, UnsupportedEncodingException::class)
    protected open fun createPrintWriter (logFile: File): PrintWriter =
            PrintWriter(logFile, Charsets.UTF_8.name())

    /**
     * Called to flush the print writer (aka writing remaining messages).
     */
    @Synchronized
    fun flush() {
        printWriter?.flush()
    }

    /**
     * Flushes and closes the current log file.
     */
    @Synchronized
    fun closeFile() {
        // Flushing first makes sure buffered lines reach the file before it is closed.
        flush()
        printWriter?.close()
        printWriter = null
        logFile = null
    }

    /**
     * Creates the filename to be used for a new log file.
     * @param [fileName] Prefix of the file name; a timestamp and the ".txt" extension are appended.
     */
    protected open fun createFileName (fileName: String) : String {
        val formatter = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US)
        val timestamp = formatter.format(Date())
        return "${fileName}_$timestamp.txt"
    }

    /**
     * Creates the log file to be used.
     * @param [fileName] Prefix of the file name.
     */
    protected open fun createLogFile (fileName: String): File? =
            File(pathToLogDirectory, createFileName(fileName))

    /**
     * Returns a string, which will be logged instead of the real message in case of a message
     * containing sensitive information.
     * May be overridden to replace the redacted log message with something like "*OMIT*"
     * @param [logMessage] The log message
     */
    @Suppress("UNUSED")
    protected open fun redactSensitiveLogMessage(logMessage: String) = "*** REDACTED ***"

    /**
     * Writes the message to the log file, reopening the file if needed.
     * @param [message] Log message to be stored in the log file.
     */
    @Synchronized
    protected fun logMessage(message: String) {
        try {
            // This reopens after an earlier error closed the writer, or when the file was deleted.
            // Each reopen starts a new timestamped file.
            if (printWriter == null || logFile == null || logFile?.exists() == false) {
                closeFile()
                openLogFile(filePrefix)
            }
            printWriter?.println(message)
            // Flushing after every line means a crash loses at most the line being written.
            printWriter?.flush()
        } catch (e: Exception) {
            // Permission errors are not reported to logcat. An exception with a null message is
            // not reported either, since null == false is false.
            if (e.message?.contains("EACCES") == false &&
                    e.message?.contains("Permission denied") == false) {
                // The message is already formatted and redacted here, so sensitive text is not
                // repeated.
                Log.e("FileLogSink", "logMessage(): Exception while trying to log message $message. -> Close " +
                        "file", e)
            }
            // The next message reopens a new file.
            closeFile()
        }
    }

    /**
     * Prints log message to log file.
     * @param [logMessage] The log message to print
     */
    override fun print (logMessage: LogMessage) {
        if (!logService.isShutdown) {
            try {
                logService.submit(Runnable {
                    // Redaction runs inside the task, before formatting, so sensitive text never
                    // reaches the file.
                    val message = if (!logMessage.containsSensitiveInformation) {
                        logMessage.logMessage
                    } else {
                        redactSensitiveLogMessage(logMessage.logMessage)
                    }
                    logMessage(
                            formatLogMessage(
                                    Date(logMessage.millisTimestamp),
                                    logMessage.logLevel,
                                    logMessage.tag,
                                    message
                            )
                    )
                })
            } catch (e: Exception) {
                // The same redaction applies here, so a rejected sensitive message does not reach
                // logcat in clear.
                val shownMessage = if (!logMessage.containsSensitiveInformation) {
                    logMessage.logMessage
                } else {
                    redactSensitiveLogMessage(logMessage.logMessage)
                }
                Log.e(
                        "FileLogSink",
                        "mark(): Already stopped. -> Unable to log message $shownMessage.",
                        e
                )
            }
        }
    }

    /**
     * Closes the log file and shuts down the log service; pending messages are discarded.
     */
    @Synchronized
    override fun stop() {
        // The file is closed first and then the executor is shut down. Queued messages are
        // discarded, and print drops everything afterwards.
        closeFile()
        logService.shutdownNow()
    }

}
