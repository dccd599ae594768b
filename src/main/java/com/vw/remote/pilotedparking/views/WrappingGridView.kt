package com.vw.remote.pilotedparking.views

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

/**
 * A GridView, which does not scroll, but adjusts its height to wrap it's content.
 *
 */
class WrappingGridView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : GridView(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val expandSpec = if (layoutParams.height == LayoutParams.WRAP_CONTENT) {
            // The mode Integer.MIN_VALUE has the same bits as MeasureSpec.AT_MOST. Int.MAX_VALUE
            // shr 2 is the largest size that fits the 30-bit size field, so the grid measures to
            // its full content height.
            MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, Integer.MIN_VALUE)
        } else heightMeasureSpec
        super.onMeasure(widthMeasureSpec, expandSpec)
    }
}
