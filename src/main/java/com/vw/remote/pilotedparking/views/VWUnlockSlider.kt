package com.vw.remote.pilotedparking.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import com.vw.remote.R

/**
 * The slider of the lock screen: the thumb follows the finger and springs back to the start when
 * the finger is lifted or the touch is cancelled before reaching the end.
 */
class VWUnlockSlider @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    init {
        max = MAX_PROGRESS
        thumb = ContextCompat.getDrawable(context, R.drawable.ui_unlock_slider_thumb)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handled = super.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            if (progress < max) {
                progress = 0
            }
        }
        return handled
    }

    companion object {
        private const val MAX_PROGRESS = 100
    }
}
