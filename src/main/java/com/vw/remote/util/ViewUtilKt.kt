@file:JvmName("ViewUtilKt")

package com.vw.remote.util

import android.view.View
import android.view.ViewGroup

/**
 * Request a light colored status bar for the given window.
 *
 * This sets the appearance flag [View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR] to the window of the [View].
 */
fun View.requestLightStatusBar() {
    // OR keeps all other system UI flags set.
    systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
}

/**
 * Request a dark colored status bar for the given window.
 *
 * This removes the appearance flag [View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR] from the window of the [View].
 */
fun View.requestDarkStatusBar() {
    // Masking with the inverted flag clears only this bit.
    systemUiVisibility = systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
}

/**
 * Update the margins which are <b>not</b> equals `-1`.
 *
 * @param left the left margin
 * @param top the top margin
 * @param right the right margin
 * @param bottom the bottom margin
 */
fun <T : View> T.updateMargin(
    left: Int = -1,
    top: Int = -1,
    right: Int = -1,
    bottom: Int = -1
) {
    (layoutParams as ViewGroup.MarginLayoutParams).run {
        // -1 means "leave unchanged", so a margin of exactly -1 cannot be set here.
        if (left != -1) {
            leftMargin = left
        }
        if (top != -1) {
            topMargin = top
        }
        if (right != -1) {
            rightMargin = right
        }
        if (bottom != -1) {
            bottomMargin = bottom
        }

        // Reassigning the params requests a new layout; changing the fields alone does not.
        layoutParams = this
    }
}
