/*
 * Defines a closed set of haptic effects, each played either directly through a Vibrator or
 * through the view's built-in haptic feedback. The vibrator-based kinds choose an API by platform
 * version and do nothing below the versions they check. The view-based kinds ignore the vibrator
 * argument. perform is internal and is called by the View.performHapticFeedback extension shown
 * here.
 */
package de.ixmevex.quartettuikit.util

import android.media.AudioAttributes
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.HapticFeedbackConstants
import android.view.View

sealed class HapticFeedback {
    internal abstract fun perform(vibrator: Vibrator, view: View)

    object SingleShot : HapticFeedback() {
        override fun perform(vibrator: Vibrator, view: View) {
            when {
                // Q and later use the predefined tick; O through P fall back to a 4 ms one-shot at
                // amplitude 255, the maximum; older versions do nothing.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                    vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK))
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    vibrator.vibrate(
                        VibrationEffect.createOneShot(
                            4,
                            255
                        )
                    )
                }
            }
        }
    }

    object Snap : HapticFeedback() {
        override fun perform(vibrator: Vibrator, view: View) {
            when {
                // Plays the same tick as SingleShot, but tagged with sonification audio
                // attributes; below Q nothing happens.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                    val attributes = AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                        .build()
                    vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK), attributes)
                }
            }
        }
    }

    object VirtualKeyPress : HapticFeedback() {
        override fun perform(vibrator: Vibrator, view: View) {
            val constant = HapticFeedbackConstants.VIRTUAL_KEY
            view.performHapticFeedback(constant)
        }
    }

    object VirtualKeyRelease : HapticFeedback() {
        override fun perform(vibrator: Vibrator, view: View) {
            val constant = when {
                // VIRTUAL_KEY_RELEASE exists only from O_MR1, so earlier versions reuse the press
                // constant.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 ->
                    HapticFeedbackConstants.VIRTUAL_KEY_RELEASE

                else -> HapticFeedbackConstants.VIRTUAL_KEY
            }
            view.performHapticFeedback(constant)
        }
    }

    object LongPress : HapticFeedback() {
        override fun perform(vibrator: Vibrator, view: View) {
            val constant = HapticFeedbackConstants.LONG_PRESS
            view.performHapticFeedback(constant)
        }
    }
}
