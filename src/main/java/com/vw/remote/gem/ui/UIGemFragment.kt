/*
 * Builds a test screen whose two buttons open the parking and pullout hint fragments modally
 * through AppNavigation, and whose switch mirrors the PersistenceUtil setting for always showing
 * terms and conditions. The switch reads the stored value when the view is created and writes it
 * back on every toggle.
 */
package com.vw.remote.gem.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.google.android.material.switchmaterial.SwitchMaterial
import com.vw.remote.R
import com.vw.remote.fragment.ToolBarViewModelFragment
import com.vw.remote.navigation.AppNavigation
import com.vw.remote.predrive.HintCallback
import com.vw.remote.predrive.VWParkingHintFragment
import com.vw.remote.predrive.VWPulloutHintFragment
import com.vw.remote.util.PersistenceUtil
import de.ixmevex.remoteparkassist.viewmodel.EmptyViewModel
import dev.chrisbanes.insetter.applySystemWindowInsetsToMargin

class UIGemFragment : ToolBarViewModelFragment<EmptyViewModel>() {

  companion object {
    /**
     * Assigns an EmptyViewModel right after construction, so callers get a fragment whose
     * viewModel is already set.
     */
    fun newInstance(): UIGemFragment {
      return UIGemFragment().apply {
        viewModel = EmptyViewModel()
      }
    }
  }

  override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
    inflater.inflate(R.layout.fragment_gem_ui, container, false).apply {
      findViewById<Button>(R.id.button_gem_ui_show_parking_hint).setOnClickListener {
        AppNavigation.showFragmentModal(VWParkingHintFragment.newInstance(object : HintCallback {
          override fun accepted() {
          }
        }))
      }

      findViewById<Button>(R.id.button_gem_ui_show_pullout_hint).setOnClickListener {
        AppNavigation.showFragmentModal(VWPulloutHintFragment.newInstance(object : HintCallback {
          override fun accepted() {
          }
        }))
      }

      findViewById<SwitchMaterial>(R.id.switch_gem_ui_terms_and_condition).apply {
        // The stored value is applied before the listener is attached, so this initial assignment
        // does not write the preference back.
        isChecked = PersistenceUtil.showTermsAndConditionsAlways()
        setOnCheckedChangeListener { _, isChecked ->
          PersistenceUtil.storeShowTermsAndConditionsAlways(isChecked)
        }
      }

      // Adds the bottom system-window inset to the inflated root view's margin.
      applySystemWindowInsetsToMargin(bottom = true)
    }
}
