/*
 * Reports the app version: a fixed version name, plus the version name and code that the package
 * manager holds for this package, with fallbacks when the lookup fails.
 */
package com.vw.remote.commons

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import com.vw.remote.VWRemoteApplication
import de.ixmevex.logger.L

object VersionInformation {

    val versionName: String
        get() = "1.6.0"

    val versionNameWithDate: String
        get() = getPackageInfo()?.versionName ?: ""

    @Suppress("DEPRECATION")
    val versionCode: Long
        get() {
            // From API 28 on, longVersionCode is read; older versions widen the int versionCode.
            // The result is 0 when no info is found.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                getPackageInfo()?.longVersionCode ?: 0L
            } else {
                getPackageInfo()?.versionCode?.toLong() ?: 0L
            }
        }

    private fun getPackageInfo(): PackageInfo? =
        try {
            VWRemoteApplication.applicationContext.packageManager.getPackageInfo(
                VWRemoteApplication.applicationContext.packageName,
                0
            )
        } catch (e: PackageManager.NameNotFoundException) {
            L.e(e) { "packageInfo: The package info could not be retrieved!" }
            null
        }
}
