package com.vw.remote.util

import android.content.Context
import android.util.TypedValue

/**
 * Converts a length in dp into pixels of the given context's display.
 */
fun dpToPixel(dp: Int, context: Context): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()
