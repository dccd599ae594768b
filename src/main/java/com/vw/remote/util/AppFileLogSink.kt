/*
 * Extends the file log sink so that each new log file begins with a header describing the app
 * build and the device. The header is written once, in the constructor, and only when the parent
 * has an open print writer; the constructor may throw IOException.
 */
package com.vw.remote.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import de.ixmevex.logger.sink.FileLogSink
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class AppFileLogSink @Throws(IOException::class) constructor(context: Context, directoryPath: String, filePrefix: String) : FileLogSink(directoryPath, filePrefix) {

    init {
        printWriter?.also { writer ->
            val packageManager = context.packageManager
            var versionName = ""
            // If the package lookup fails, the header shows an empty version name and -1 as the
            // version code.
            var versionCode: Long = -1
            try {
                val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
                versionName = packageInfo.versionName
                // longVersionCode exists from API 28 (P); older releases only offer the int
                // versionCode, widened here.
                versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    packageInfo.longVersionCode
                } else {
                    @Suppress("DEPRECATION")
                    packageInfo.versionCode.toLong()
                }
            } catch (e: PackageManager.NameNotFoundException) {
            }

            // The timestamp runs from month and day down to milliseconds, formatted with the US
            // locale so its layout does not change with the device language.
            writer.println("Log ${context.packageName} ${SimpleDateFormat("MM-dd HH:mm:ss:SSS", Locale.US).format(Date())}")
            writer.println("------------------------------------------------------------------------------")
            writer.println("App:         $versionName $versionCode")
            writer.println("Android:     ${Build.VERSION.RELEASE} / ${Build.VERSION.SDK_INT} (${Build.VERSION.INCREMENTAL}, ${Build.VERSION.CODENAME})")
            writer.println("Brand:       ${Build.BRAND}")
            writer.println("Model:       ${Build.MODEL}")
            writer.println("Product:     ${Build.PRODUCT}")
            writer.println("Device:      ${Build.DEVICE}")
            writer.println("Fingerprint: ${Build.FINGERPRINT}")
            writer.println("Tags:        ${Build.TAGS}")
            writer.println("Hardware:    ${Build.HARDWARE}")
            writer.println("Locale:      ${Locale.getDefault()}")
            writer.println("------------------------------------------------------------------------------")
            // Flushing puts the header into the file right away instead of waiting for later log
            // lines.
            writer.flush()
        }
    }

}
