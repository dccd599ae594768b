/*
 * Implements the remote park assist toolbar as a ConstraintLayout inflated from its own layout. It
 * forwards navigation-icon and right-action clicks to a
 * RemoteParkAssistToolbar.ToolbarClickListener and exposes title, visibility and enabled setters
 * over the bound views. The container's top padding follows the system window insets. ToolbarTheme
 * pairs a background color with a title text color for changeToolbarTheme.
 */
package com.vw.remote.pilotedparking.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.vw.remote.R
import com.vw.remote.databinding.LayoutVwPilotedParkingToolbarBinding
import de.ixmevex.remoteparkassist.toolbar.RemoteParkAssistToolbar
import dev.chrisbanes.insetter.applySystemWindowInsetsToPadding

class VWPilotedParkingToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), RemoteParkAssistToolbar {
    private val binding: LayoutVwPilotedParkingToolbarBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.layout_vw_piloted_parking_toolbar,
        this,
        true
    )

    /**
     * Each call replaces both click listeners, so only the most recently passed listener receives
     * presses.
     */
    override fun setOnToolbarClickListener(listener: RemoteParkAssistToolbar.ToolbarClickListener) {
        binding.rpaToolbarImageviewNavigationIcon.setOnClickListener { listener.onNavigationIconPress() }
        binding.imageButtonRightIconVwRpaToolbar.setOnClickListener { listener.onActionItemRightPress() }
    }

    override fun setNavigationIconVisibility(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the icon's space, so the rest of the layout does not
        // shift when the icon is hidden.
        binding.rpaToolbarImageviewNavigationIcon.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    override fun setTitle(text: String) {
        binding.rpaToolbarTextViewTitle.text = text
    }

    override fun setActionItemRightText(text: String) {

    }

    override fun setActionItemRightVisibility(visible: Boolean) {
        // Hidden the same way as the navigation icon, keeping its space in the layout.
        binding.imageButtonRightIconVwRpaToolbar.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    override fun setActionItemRightEnable(enabled: Boolean) {
        binding.imageButtonRightIconVwRpaToolbar.isEnabled = enabled
    }

    private fun changeToolbarTheme(theme: ToolbarTheme) {
        // Both color resources are resolved with a null theme, so the values come straight from
        // the resource definitions.
        binding.constraintLayoutContainerVwRpaToolbar.setBackgroundColor(resources.getColor(theme.backgroundColor, null))
        binding.rpaToolbarTextViewTitle.setTextColor(resources.getColor(theme.textColorRes, null))
    }

    init {
        // Only the top system window inset is added as padding, which keeps the toolbar content
        // below the status bar.
        binding.constraintLayoutContainerVwRpaToolbar.applySystemWindowInsetsToPadding(top = true)
    }

    enum class ToolbarTheme(@ColorRes val backgroundColor: Int, @ColorRes val textColorRes: Int) {
        DARK(R.color.darkBlue, R.color.white), LIGHT(R.color.white, R.color.black)
    }
}
