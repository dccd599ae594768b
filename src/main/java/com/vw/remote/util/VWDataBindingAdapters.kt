/*
 * Binding adapters that read bound ints as color resource ids and a bound float as a bottom margin
 * in pixels.
 */
package com.vw.remote.util

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter

class VWDataBindingAdapters {
    companion object {
        @BindingAdapter("app:textColor")
        @JvmStatic
        fun textColor(textView: TextView, color: Int) {
            // The int is resolved as a color resource id, without a theme.
            textView.setTextColor(ResourcesCompat.getColor(textView.resources, color, null))
        }

        @BindingAdapter("android:background")
        @JvmStatic
        fun backgroundColor(view: View, color: Int) {
            view.setBackgroundColor(ResourcesCompat.getColor(view.resources, color, null))
        }

        @BindingAdapter("android:layout_marginBottom")
        @JvmStatic
        fun layoutMarginBottom(view: View, dimen: Float) {
            (view.layoutParams as ViewGroup.MarginLayoutParams).run {
                // Truncates, so 12.7 gives 12; the cast above throws for params without margins.
                bottomMargin = dimen.toInt()
                // Reassigning requests a layout so the margin applies.
                view.layoutParams = this
            }
        }
    }
}
