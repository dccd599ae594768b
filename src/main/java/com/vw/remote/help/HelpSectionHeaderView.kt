/*
 * A clickable header row for one help section: setup fills in its title and icon, keeps the view
 * model and the ExpandableLayout it controls, and sends taps to the view model instead of toggling
 * itself. Expanding or collapsing moves the layout, the title's activated state and the chevron's
 * rotation together, so all three stay in step.
 */
package com.vw.remote.help

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.vw.remote.R
import com.vw.remote.databinding.LayoutHelpSectionHeaderBinding
import net.cachapa.expandablelayout.ExpandableLayout

class HelpSectionHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutHelpSectionHeaderBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_help_section_header, this, true)
    private var expandableLayout: ExpandableLayout? = null
    private var viewModel: HelpViewModel? = null

    /**
     * Must be called before the expand and collapse methods have any effect, since until then
     * expandableLayout is null and the calls on it are skipped.
     */
    fun setup(viewModel: HelpViewModel, titleResId: Int, iconResId: Int, expandableLayout: ExpandableLayout) {
        this.viewModel = viewModel
        this.expandableLayout = expandableLayout
        binding.textviewHelpSectionTitle.text = context.applicationContext.getString(titleResId)
        binding.imageviewHelpSectionIcon.setImageResource(iconResId)

        setOnClickListener {
            viewModel.sectionHeaderClicked(this)
        }
    }

    fun expandSection() {
        expandableLayout?.expand()
        highlightTitle(true)
        rotateChevron(true)
    }

    fun collapseSection() {
        expandableLayout?.collapse()
        highlightTitle(false)
        rotateChevron(false)
    }

    /**
     * Chooses the opposite of the layout's current state; with no layout set, nothing happens at
     * all.
     */
    fun expandOrCollapseSection() {
        expandableLayout?.apply {
            if (isExpanded) {
                collapseSection()
            } else {
                expandSection()
            }
        }
    }

    private fun rotateChevron(isActive: Boolean) {
        // An active section shows the chevron at 0 degrees and an inactive one at 180.
        val rotateValue = if (isActive) 0f else 180f
        binding.imageviewHelpSectionChevron.animate().rotation(rotateValue).start()
    }

    private fun highlightTitle(isActive: Boolean) {
        binding.textviewHelpSectionTitle.isActivated = isActive
    }

}
