/*
 * An image button that reports every change of its pressed state to a single optional listener,
 * and is clickable and focusable only while such a listener is set.
 */
package com.vw.remote.pilotedparking.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton

class EngineStartImageButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr) {

    // Press helper
    private var pressedListener: ((pressed: Boolean) -> Unit)? = null

    init {
        scaleType = ImageView.ScaleType.CENTER_INSIDE
    }

    /**
     * Android calls this on touch down, on release and on cancel, so the listener sees both edges
     * of a press.
     */
    override fun setPressed(isPressed: Boolean) {
        super.setPressed(isPressed)
        pressedListener?.invoke(isPressed)
    }

    fun onPressed(pressedListener: ((pressed: Boolean) -> Unit)?) {
        this.pressedListener = pressedListener
        // Clearing the listener with null also makes the button stop taking clicks and focus.
        isClickable = pressedListener != null
        isFocusable = pressedListener != null
    }
}
