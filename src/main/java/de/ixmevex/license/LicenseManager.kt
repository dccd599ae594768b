package de.ixmevex.license

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import java.io.File
import java.io.IOException

internal const val LICENSES_FILE_NAME_PREFIX = "licenses-"

object LicenseManager {

    /**
     * The prefix serves as an identifier for the relevant files.
     * This is to avoid deleting unrelated files in the application context, even if it is very unlikely.
     * Another security precaution is to ensure the file name is guaranteed to be unique.
     * Since each generated file is given a name based on a version code, which is checked on runtime,
     * we do not have to worry about that.
     */
    internal fun deleteOldLicenses(context: Context) {
        try {
            val applicationContext = context.applicationContext
            // Matches only names with the prefix, so other files in filesDir are left alone.
            File(applicationContext.filesDir.absolutePath).list { _, name -> name.startsWith(LICENSES_FILE_NAME_PREFIX) }!!.forEach { currentFileName ->
                val success = File("${applicationContext.filesDir.absolutePath}/$currentFileName").delete()
                if (!success) Log.e("LicenseKit", "deleteOldLicenses(): Failed to delete old license for unknown reason")
            }
        } catch (ex: SecurityException) {
            Log.e("LicenseKit", "deleteOldLicenses(): Failed to delete old license - insuffusient permissions ", ex)
        }
    }

    fun generateHtml(
        context: Context,
        licenseStyle: LicenseStyle
    ): String? {
        val versionCode =
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode
                } else {
                    @Suppress("DEPRECATION")
                    context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toLong()
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e("LicenseKit", "generateHtml(): Failed to get the versionCode. -> Fallback to 0.")
                // With this fallback the cache file becomes licenses-0.html.
                0
            }
        val applicationContext = context.applicationContext
        val licensePath =
            applicationContext.filesDir.absolutePath + "/${LICENSES_FILE_NAME_PREFIX}$versionCode.html"
        // The file name carries the version code, so an existing file is reused until the version
        // code changes. Asset changes without a version bump are not picked up.
        if (!File(licensePath).exists()) {
            Log.d("LicenseKit", "generateHtml(): Correct licenses file version not found. -> Generate the new one at $licensePath")
            // Runs before writing because it removes every prefixed file. The current file is
            // absent here, so the new one is not lost.
            deleteOldLicenses(context)
            try {
                writeHtmlFile(
                    licenseStyle = licenseStyle,
                    licenseList = LicenseScanner.scanLicenses(context),
                    fileName = licensePath
                )
            } catch (e: IOException) {
                Log.e("LicenseKit", "generateHtml(): Failed to create html file", e)
                return null
            }
        } else {
            Log.d("LicenseKit", "generateHtml(): Reuse existing license file $licensePath")
        }
        // This is a file URL, not the HTML itself. Null is returned only when writing failed.
        return "file://$licensePath"
    }

    @Throws(IOException::class)
    internal fun writeHtmlFile(
        licenseStyle: LicenseStyle,
        licenseList: List<License>,
        fileName: String
    ) {
        val file = File(fileName)
        // Returns false if the file already exists, so an existing file is never overwritten.
        val success = file.createNewFile()
        if (!success) {
            Log.e("LicenseKit", "writeHtmlFile(): Failed to create licenses html file. -> Already existing")
            throw IOException("Failed to create the license file, already existing")
        }
        file.writeText(licenseStyle.htmlString(licenses = licenseList))
    }
}
