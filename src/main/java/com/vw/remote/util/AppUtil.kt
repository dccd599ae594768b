package com.vw.remote.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object AppUtil {

    /**
     * Opens the system settings page of this app, where the user can grant the permissions the
     * app asked for.
     */
    fun goToAppSettings(activity: Activity?) {
        activity ?: return
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", activity.packageName, null))
        activity.startActivity(intent)
    }
}
