package de.ixmevex.logger.sink

import android.util.Log
import de.ixmevex.logger.LogExceptionsExecutor
import de.ixmevex.logger.LogMessage
import de.ixmevex.logger.LogSink
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import javax.crypto.Cipher
import javax.crypto.CipherOutputStream
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey

/**
 * Concrete [LogSink] implementation which prints a log message to a file and encrypts it.
 * See [FileLogSink] for more information.
 * @param [secretKey] A 256 bit symmetric key for encryption and decryption of log messages.
 * @param [pathToLogDirectory] The absolute path under which all log files will be stored.
 * @param [filePrefix] A prefix which will be used in filenames of all log files.
 */
open class EncryptedFileLogSink @Throws(
        IOException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
) constructor(
        protected val secretKey: SecretKey,
        protected val pathToLogDirectory: String,
        protected val filePrefix: String,
) : LogSink {

    protected var logFile: File? = null
    protected var cipherOutputStream: CipherOutputStream? = null
    protected var isNewLogFile = false
    protected val logService: ExecutorService = LogExceptionsExecutor("EncryptedFileLogSink")

    init {
        // The length is checked on the encoded key: 32 bytes are 256 bits.
        if (secretKey.encoded.size != 32) {
            throw InvalidKeyException("Secret key must be 256 bit long!")
        }
        // Any failure here makes the constructor throw, so no instance is created.
        openLogFile(filePrefix)
    }

    /**
     * Switches to a new encrypted log file. The IV of the cipher is written at the start of the file.
     * @param [fileName] The prefix used to create the file name.
     * @throws [IOException] if no log directory could be accessed or created.
     */
    @Synchronized
    @Throws(
            IOException::class,
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            NoSuchPaddingException::class
    )
    private fun openLogFile(fileName: String) {
        // If createLogFile returns null, no stream is opened, and logMessage retries opening on
        // every message.
        val logFile = createLogFile(fileName) ?: return
        this.logFile = logFile
        val directory = logFile.parentFile
        // This throws when there is no parent, or when the parent is not a directory and cannot be
        // created.
        if (directory == null || !directory.isDirectory && !directory.mkdirs()) {
            throw IOException("Could not create directory for log files")
        }
        // This is true only if the file did not exist yet. FileOutputStream below truncates an
        // existing file either way.
        isNewLogFile = logFile.createNewFile()
        val fileOutputStream = FileOutputStream(logFile)
        try {
            val cipher = Cipher.getInstance(String(ca, Charsets.UTF_8))
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)
            // The IV is written unencrypted ahead of all ciphertext, so it forms the first bytes of
            // the file.
            fileOutputStream.write(cipher.iv)
            cipherOutputStream = CipherOutputStream(fileOutputStream, cipher)
        } catch (e: Throwable) {
            runCatching { fileOutputStream.close() }
            throw e
        }
    }

    /**
     * Called to flush the output stream (aka writing remaining messages).
     */
    @Synchronized
    @Throws(IOException::class)
    fun flush() {
        cipherOutputStream?.flush()
    }

    /**
     * Flushes and closes the current log file.
     */
    @Synchronized
    fun closeFile() {
        // Closing the CipherOutputStream writes the cipher's final block. A file that is never
        // closed may lack its end.
        flush()
        cipherOutputStream?.close()
        cipherOutputStream = null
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
     * Writes the message encrypted to the log file, reopening the file if needed.
     * @param [message] Log message to be stored in the log file.
     */
    @Synchronized
    protected fun logMessage(message: String) {
        try {
            // This reopens after an earlier error closed the stream, or when the file was deleted.
            // Each reopen starts a new timestamped file.
            if (cipherOutputStream == null || logFile == null || logFile?.exists() == false) {
                closeFile()
                openLogFile(filePrefix)
            }
            cipherOutputStream?.write(message.toByteArray())
            cipherOutputStream?.flush()
        } catch (e: Exception) {
            // Permission errors are not reported to logcat. An exception with a null message is
            // not reported either, since null == false is false.
            if (e.message?.contains("EACCES") == false &&
                    e.message?.contains("Permission denied") == false) {
                Log.e(
                        "EncryptedFileLogSink", "logMessage(): Exception while trying to log the message. -> Close " +
                        "file", e
                )
            }
            // The next message reopens a new file.
            closeFile()
        }
    }

    /**
     * Prints log message to the encrypted log file.
     * @param [logMessage] The log message to print
     */
    override fun print (logMessage: LogMessage) {
        // Writing happens on logService, so print does not block on file I/O.
        if (!logService.isShutdown) {
            try {
                logService.submit(Runnable {
                    logMessage(
                            formatLogMessage(
                                    Date(logMessage.millisTimestamp),
                                    logMessage.logLevel,
                                    logMessage.tag,
                                    logMessage.logMessage
                            )
                    )
                })
            } catch (e: Exception) {
                // submit can still be rejected if stop runs between the check and the submit. The
                // message is then dropped.
                Log.e("EncryptedFileLogSink", "Already stopped. -> Unable to log message.", e)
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
