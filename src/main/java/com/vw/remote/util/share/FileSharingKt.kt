/*
 * Opens a chooser for an intent from any Context and leaves this app's MainActivity out of the
 * offered targets.
 */
@file:JvmName("FileSharingKt")

package com.vw.remote.util.share

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.vw.remote.MainActivity

@Throws(ActivityNotFoundException::class)
fun Context.startIntentChooser(intent: Intent) {
    val chooser = Intent.createChooser(intent, null)
    // Needed when the context is not an activity, such as an application context.
    chooser.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    chooser.putExtra(
        Intent.EXTRA_EXCLUDE_COMPONENTS,
        listOf(
            ComponentName(
                this,
                MainActivity::class.java,
            ),
        ).toTypedArray()
    )
    startActivity(chooser)
}
