/*
 * Shares files with other apps through the system chooser, either one file as it is or several
 * packed into one zip archive. The zip path runs on the IO dispatcher: it empties a cache folder,
 * writes a timestamped archive there, wraps it in an ACTION_SEND intent with a FileProvider
 * content URI, then switches to the main dispatcher to open the chooser. A failure to write the
 * archive or to find a receiving app is logged and shown as a toast with the caller's errorTitle.
 */
package com.vw.remote.util.share

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.vw.remote.bottomsheet.PopupManager
import com.vw.remote.util.safelyDelete
import de.ixmevex.logger.L
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object FileSharing {

    suspend fun zipAndShareFiles(
        files: List<File>,
        applicationContext: Context,
        errorTitle: String
    ) {
        // Cleaning the folder and writing the archive both block, so all of it stays off the
        // calling thread.
        withContext(Dispatchers.IO) {
            try {
                // Prepare output file
                val zipFolder = createInternalZipCache(applicationContext)
                // Old archives are removed first, so the folder holds only the archive built by
                // this call; listFiles returns null if the folder could not be read.
                val filesInZipFolder = zipFolder.listFiles()
                if (filesInZipFolder != null && filesInZipFolder.isNotEmpty()) {
                    filesInZipFolder.forEach { it.safelyDelete() }
                }

                val timeStamp = SimpleDateFormat("yyyy-MM-dd_HH-mm", Locale.ENGLISH).format(Date())
                val zipName = "logs-$timeStamp.zip"

                File(zipFolder, zipName).also { zipFile ->
                    // Start compression
                    ZipOutputStream(
                        BufferedOutputStream(FileOutputStream(zipFile)),
                        StandardCharsets.UTF_8
                    ).use { out ->
                        files.forEach { file ->
                            FileInputStream(file).use { fi ->
                                BufferedInputStream(fi).use { origin ->
                                    val entry = ZipEntry(file.name)
                                    // Entries use only the base name, so two inputs with the same
                                    // name give a duplicate entry, which ZipOutputStream reports
                                    // as a ZipException, an IOException caught below; an empty
                                    // list still yields an empty archive.
                                    out.putNextEntry(entry)
                                    origin.copyTo(out)
                                }
                            }
                        }
                    }

                    // Send intent
                    val sendFileIntent = createSendFileIntent(
                        applicationContext = applicationContext,
                        file = zipFile,
                        mimeType = "application/zip"
                    )

                    // The use block has closed the zip stream by now, so the receiver gets a
                    // complete archive; the chooser itself must start on the main dispatcher.
                    withContext(Dispatchers.Main) {
                        try {
                            applicationContext.startIntentChooser(sendFileIntent)
                        } catch (exception: ActivityNotFoundException) {
                            L.w(exception) { "zipAndShareFiles(): $errorTitle" }
                            PopupManager.showToast(errorTitle)
                        }
                    }
                }
            } catch (exception: IOException) {
                L.w(exception) { "zipAndShareFiles(): The files could not be shared!" }
                PopupManager.showToast(errorTitle)
            }
        }
    }

    suspend fun shareFile(
        applicationContext: Context,
        file: File,
        mimeType: String,
        errorTitle: String
    ) {
        val sendFileIntent = createSendFileIntent(
            applicationContext = applicationContext,
            file = file,
            mimeType = mimeType
        )

        withContext(Dispatchers.Main) {
            try {
                applicationContext.startIntentChooser(sendFileIntent)
            } catch (exception: ActivityNotFoundException) {
                L.w(exception) { "shareFile(): The file could not be shared!" }
                PopupManager.showToast(errorTitle)
            }
        }
    }

    /**
     * Resolves to cacheDir/cache/zip; the parent is created first because mkdir makes only one
     * level, and an existing folder is reused.
     */
    internal fun createInternalZipCache(
        applicationContext: Context,
    ): File = File(
        createInternalCacheDirectoryFile(applicationContext),
        "zip",
    ).apply { mkdir() }

    private fun createInternalCacheDirectoryFile(
        applicationContext: Context
    ): File = File(
        applicationContext.cacheDir,
        "cache",
    ).apply { mkdir() }

    internal fun createSendFileIntent(
        applicationContext: Context,
        file: File,
        mimeType: String,
    ): Intent = Intent(
        Intent.ACTION_SEND,
    ).apply {
        val fileProviderUri: Uri = createFileUriFromFileProvider(
            applicationContext = applicationContext,
            file = file,
        )

        // Lets the chosen app read the content URI without a storage permission of its own; this
        // assignment replaces any earlier flags.
        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        type = mimeType
        putExtra(Intent.EXTRA_STREAM, fileProviderUri)
    }

    /**
     * The authority has to match the one the provider is registered with, and a file outside the
     * provider's configured paths makes getUriForFile throw IllegalArgumentException, which
     * nothing here catches.
     */
    private fun createFileUriFromFileProvider(
        applicationContext: Context,
        file: File,
    ): Uri = FileProvider.getUriForFile(
        applicationContext,
        "${applicationContext.packageName}.provider",
        file,
    )
}
