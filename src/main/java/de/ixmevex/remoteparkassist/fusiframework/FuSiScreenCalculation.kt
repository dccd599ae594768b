/*
 * Computes and caches the screen width, the usable screen height and the bottom inset from an
 * Activity, then derives grid-based view sizes from them. calculateScreenProperties must run
 * first. Until then the getters report the failure and return 0, so every derived size is also 0.
 * All row-based sizes share one integer row height, which treats the screen as
 * COUNT_FUSI_GRID_ROWS equal rows.
 */
package de.ixmevex.remoteparkassist.fusiframework

import android.app.Activity
import android.util.DisplayMetrics
import de.ixmevex.logger.L

/**
 * Holds the screen values calculated for the FuSi screen from the real screen.
 */
object FuSiScreenCalculation {

    const val COUNT_FUSI_GRID_ROWS = 31
    const val COUNT_FUSI_GRID_COLUMNS = 8

    private const val driveControlViewHeightRows = 6

    private const val startButtonViewHeightRows = 6
    private const val startButtonViewMarginBottomRows = 6

    /**
     * Sentinel for a value that is not computed yet; the getters return 0 instead of exposing -1.
     */
    private const val NOT_CALCULATED = -1

    private var screenWindowInsetBottom = NOT_CALCULATED

    private var screenHeight = NOT_CALCULATED

    private var screenWidth = NOT_CALCULATED

    const val FUSI_CALCULATION_FAILED_ERROR_DESCRIPTION = "FuSi screen could not be properly calculated"

    /**
     * Needs an Activity whose decor view already has rootWindowInsets. The inset is read here and
     * read again inside calculateScreenHeight.
     */
    fun calculateScreenProperties(activity: Activity) {
        screenWindowInsetBottom = calculateWindowInsetBottom(activity = activity)

        screenHeight = calculateScreenHeight(activity = activity)

        screenWidth = calculateScreenWidth(activity = activity)
    }

    private fun calculateScreenHeight(activity: Activity): Int {
        val displayMetrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        activity.windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        val windowInsetBottom = calculateWindowInsetBottom(activity = activity)

        return displayMetrics.heightPixels - windowInsetBottom
    }

    private fun calculateScreenWidth(activity: Activity): Int {
        val displayMetrics = DisplayMetrics()

        @Suppress("DEPRECATION")
        activity.windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    /**
     * Uses the bottom system window inset from the decor view's root insets.
     */
    @Suppress("DEPRECATION")
    private fun calculateWindowInsetBottom(activity: Activity): Int =
        activity.window.decorView.rootWindowInsets.systemWindowInsetBottom

    fun getScreenWindowInsetBottomInPixel(): Int =
        if (screenWindowInsetBottom == NOT_CALCULATED) {
            L.e { "$FUSI_CALCULATION_FAILED_ERROR_DESCRIPTION; screenWindowInsetBottomInPixel was not " +
                    "calculated, because calculateScreenProperties() was not called!" }
            0
        } else {
            screenWindowInsetBottom
        }

    fun getScreenHeightInPixel(): Int {
        return if (screenHeight == NOT_CALCULATED) {
            L.e { "$FUSI_CALCULATION_FAILED_ERROR_DESCRIPTION; screenHeightInPixel was not calculated, " +
                    "because calculateScreenProperties() was not called!" }
            0
        } else {
            screenHeight
        }
    }

    fun getScreenWidthInPixel(): Int {
        return if (screenWidth == NOT_CALCULATED) {
            L.e { "$FUSI_CALCULATION_FAILED_ERROR_DESCRIPTION; screenWidthInPixel was not calculated, " +
                    "because calculateScreenProperties() was not called!" }
            0
        } else {
            screenWidth
        }
    }

    /**
     * The row height times 6 rows: 2280 / 31 = 73 with integer division, giving 438 px.
     */
    fun getDriveControlViewHeightInPixel(): Int {
        return getRowHeightInPixel() * driveControlViewHeightRows
    }

    fun getStartButtonViewHeightInPixel(): Int {
        return getRowHeightInPixel() * startButtonViewHeightRows
    }

    fun getStartButtonViewMarginBottomInPixel(): Int {
        return getRowHeightInPixel() * startButtonViewMarginBottomRows
    }

    /**
     * Integer division drops the remainder. A 2280 px height gives 73 px rows, leaving 2280 -
     * 31*73 = 17 px uncovered. FuSiGridView instead uses a float row height, so its lines can
     * drift slightly from these sizes.
     */
    private fun getRowHeightInPixel(): Int {
        return getScreenHeightInPixel() / COUNT_FUSI_GRID_ROWS
    }
}
