/*
 * Declares the operations a status panel must support. These are text, level and visibility for a
 * primary and a secondary status line, text and visibility for a disclaimer, and several style
 * setters that are marked deprecated. StatusFragment drives an instance through these calls
 * whenever its view model reports a change.
 */
package de.ixmevex.remoteparkassist.status

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import de.ixmevex.remoteparkassist.generatedviewmodels.StatusLevel
import de.ixmevex.remoteparkassist.generatedviewmodels.Style

@Suppress("UNUSED_PARAMETER")
abstract class AbstractStatusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Text and visibility are set by separate calls, so a caller can update a line's text while
     * the line stays hidden.
     */
    abstract fun changePrimaryStatusText(newText: String)
    abstract fun changePrimaryStatusLevel(statusLevel: StatusLevel)
    @Deprecated("changePrimaryStatusStyle should not be used!") abstract fun changePrimaryStatusStyle(
        newStyle: Style
    )

    abstract fun changePrimaryStatusVisibility(visible: Boolean)
    abstract fun changeSecondaryStatusText(newText: String)
    abstract fun changeSecondaryStatusLevel(statusLevel: StatusLevel)
    @Deprecated("changeSecondaryStatusStyle should not be used!") abstract fun changeSecondaryStatusStyle(
        newStyle: Style
    )

    abstract fun changeSecondaryStatusVisibility(visible: Boolean)
    abstract fun changeDisclaimerText(newText: String)
    @Deprecated("changeDisclaimerStyle should not be used!")
    abstract fun changeDisclaimerStyle(newStyle: Style)

    abstract fun changeDisclaimerVisibility(visible: Boolean)
    @Deprecated("changeBackgroundStyle should not be used!")
    abstract fun changeBackgroundStyle(newStyle: Style)
}
