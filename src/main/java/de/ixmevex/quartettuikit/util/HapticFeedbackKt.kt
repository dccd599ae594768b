/*
 * Adds a View extension that plays a HapticFeedback only when the system haptic setting and the
 * view's own flag are both on, and a vibrator service is available.
 */
@file:JvmName("HapticFeedbackKt")

package de.ixmevex.quartettuikit.util

import android.content.Context
import android.os.Vibrator
import android.provider.Settings
import android.view.View

public fun View.performHapticFeedback(hapticFeedback: HapticFeedback) {
    if (Settings.System.getInt(context.contentResolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) != 0 && isHapticFeedbackEnabled) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        vibrator?.let {
            hapticFeedback.perform(vibrator, this)
        }
    }
}
