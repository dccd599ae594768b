/*
 * Sets up logging in two forms: a debug setup that writes to the device log and to plain app
 * files, and a store setup that writes through an encrypted file sink wrapped in a tag and level
 * filter. Both setups use a folder for the build type under the app cache, and both first start a
 * background prune of that folder. The store setup keeps its filtering sink in a field, so
 * stopStoreLogger can stop and detach it later.
 */
package com.vw.remote.commons

import android.content.Context
import com.vw.remote.backend.Secrets
import com.vw.remote.util.AppFileLogSink
import com.vw.remote.util.safelyDelete
import de.ixmevex.legacyutility.util.DateUtils
import de.ixmevex.legacyutility.util.FileUtil
import de.ixmevex.logger.FilteringLogSink
import de.ixmevex.logger.L
import de.ixmevex.logger.LogLevel
import de.ixmevex.logger.LogSink
import de.ixmevex.logger.sink.DeviceLogSink
import de.ixmevex.logger.sink.EncryptedFileLogSink
import java.io.File
import java.util.Date
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object Logging {

    /**
     * File names begin with the fixed prefix, an underscore and the build type.
     */
    private val filePrefix: String = FILE_PREFIX + "_" + BuildConfiguration.buildType
    /**
     * Only setupStoreLogger assigns this, so stopStoreLogger does nothing before that call.
     */
    private var encryptedPipaLogSink: FilteringLogSink? = null

    const val MAX_STORAGE_SPACE_FOR_DEBUG_LOGS: Long = 300_000_000
    private const val MAX_STORAGE_SPACE_FOR_STORE_LOGS: Long = 10_000_000

    private const val FILE_PREFIX = "vw"

    fun getLogDirectory(applicationContext: Context): String {
        return applicationContext.cacheDir.absolutePath + "/logs/" + BuildConfiguration.buildType
    }

    /**
     * Runs on the IO dispatcher in GlobalScope, so setup returns before pruning finishes. Pruning
     * by age runs first when maxAge is given. Then files are walked newest first, and each kept
     * file's length is taken from the budget. A file is deleted only when it comes after the
     * eleven newest (index above 10) and the budget is already negative. For example, with a 10 MB
     * budget, the twelfth file and every older one go once the newer files pass 10 MB. A null
     * listFiles result skips the size pass.
     */
    private fun pruneLogsIfNeeded(logDirectory: String, maxFileSize: Long, maxAge: Int? = null) {
        GlobalScope.launch(Dispatchers.IO) {
            maxAge?.let {
                // The cut-off is maxAge days before now.
                val cutOffDate = DateUtils.addDays(Date(), -it)
                FileUtil.deleteFilesLastModifiedBefore(File(logDirectory), cutOffDate)
            }

            // only prune based on file-size after n-logs
            var remainingFileSize = maxFileSize

            File(logDirectory).listFiles()
                ?.sortedByDescending { fileAtIndex -> fileAtIndex.lastModified() }
                ?.forEachIndexed { index, file ->
                    if (index > 10 && remainingFileSize < 0) {
                        file.safelyDelete()
                    } else {
                        remainingFileSize -= file.length()
                    }
                }
        }
    }

    /**
     * Debug logs are capped at 300 MB and 31 days, and go to both the device sink and the file
     * sink.
     */
    fun setupDebugLogger(applicationContext: Context) {
        val logSinks = ArrayList<LogSink>(2)
        val logDirectory = getLogDirectory(applicationContext)

        pruneLogsIfNeeded(logDirectory, MAX_STORAGE_SPACE_FOR_DEBUG_LOGS, maxAge = 31)

        logSinks.add(DeviceLogSink())
        logSinks.add(AppFileLogSink(applicationContext, logDirectory, filePrefix))

        L.setup(logSinks)
    }

    /**
     * Store logs get a 10 MB budget with no age limit. Only the two listed tags and the DEBUG
     * level are given to the filter.
     */
    fun setupStoreLogger(applicationContext: Context) {

        val logDirectory = getLogDirectory(applicationContext)

        val enabledSimpleTags = listOf("PilotedParking", "Gen1")

        pruneLogsIfNeeded(logDirectory, maxFileSize = MAX_STORAGE_SPACE_FOR_STORE_LOGS)

        // The key is the UTF-8 bytes of a value from Secrets, and the algorithm name is built from
        // a byte array.
        val encryptedLogKey = SecretKeySpec(
            Secrets.encryptedPipaLogKey.toByteArray(Charsets.UTF_8),
            String(byteArrayOf(0x41, 0x45, 0x53), Charsets.UTF_8)
        )

        val encryptedFileLogSin = EncryptedFileLogSink(encryptedLogKey, logDirectory, filePrefix)

        val filteringLogSink = FilteringLogSink(
            encryptedFileLogSin,
            enabledSimpleTags,
            LogLevel.DEBUG
        )

        // The filtering sink is the only sink passed to L.setup, and it is remembered for
        // stopStoreLogger.
        L.setup(arrayListOf(filteringLogSink))
        encryptedPipaLogSink = filteringLogSink
    }

    /**
     * The field is not cleared, so a second call repeats stop and removeSink on the same sink.
     */
    fun stopStoreLogger() {
        encryptedPipaLogSink?.let {
            it.stop()
            L.removeSink(it)
        }
    }
}
