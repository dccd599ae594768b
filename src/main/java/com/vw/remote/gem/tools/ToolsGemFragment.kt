/*
 * Inflates the tools screen and binds its controls directly to PersistenceUtil. One button clears
 * all stored disclaimers. Two switches, for turning vibration off and for showing the FuSi grid,
 * display the stored value and write each toggle straight back. Since nothing flows through a view
 * model, newInstance attaches an EmptyViewModel.
 */
package com.vw.remote.gem.tools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Switch
import com.vw.remote.R
import com.vw.remote.fragment.ToolBarViewModelFragment
import com.vw.remote.util.PersistenceUtil
import de.ixmevex.remoteparkassist.viewmodel.EmptyViewModel
import dev.chrisbanes.insetter.applySystemWindowInsetsToMargin

class ToolsGemFragment : ToolBarViewModelFragment<EmptyViewModel>() {

    companion object {
        fun newInstance() = ToolsGemFragment().apply { viewModel = EmptyViewModel() }
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = inflater.inflate(R.layout.fragment_gem_tools, container, false)
        with(contentView) {
            this.findViewById<Button>(R.id.textview_gem_tools_licences_button_delete)
                .setOnClickListener {
                    PersistenceUtil.clearAllDisclaimers()
                }
            this.findViewById<Switch>(R.id.switch_gem_tools_vibration_switch).apply {
                // Checked means vibration is off. The stored value is applied before the listener
                // is attached, so it is not written back.
                this.isChecked = PersistenceUtil.wasVibrationTurnedOff()
                this.setOnCheckedChangeListener { _, isChecked ->
                    PersistenceUtil.storeTurnOffVibrationInApp(isChecked)
                }
            }
            this.findViewById<Switch>(R.id.switch_gem_tools_rpa_gem_show_fusi_grid).apply {
                // Reread by VWDebugSettings.showFuSiGridView.
                this.isChecked = PersistenceUtil.showFuSiFGrid()
                this.setOnCheckedChangeListener { _, isChecked ->
                    PersistenceUtil.storeShowFuSiFGrid(isChecked)
                }
            }

            // Adds the bottom system window inset as margin so the content stays clear of the
            // navigation bar.
            applySystemWindowInsetsToMargin(bottom = true)
        }
        return contentView
    }

}
