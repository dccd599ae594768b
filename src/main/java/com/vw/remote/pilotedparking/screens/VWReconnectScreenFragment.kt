/*
 * Builds the reconnect screen's view through data binding, taking the button's label and click
 * action from the reconnect button view model and giving the button and progress bar to the base
 * fragment. While the view exists, the fragment observes that view model and copies its visible
 * and enabled state onto the button. The observer is added after the view is created and removed
 * before it is destroyed, because the callbacks write to the binding.
 */
package com.vw.remote.pilotedparking.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.vw.remote.R
import com.vw.remote.databinding.FragmentPipaReconnectBinding
import dev.chrisbanes.insetter.applySystemWindowInsetsToMargin
import de.ixmevex.remoteparkassist.generatedviewmodels.ReconnectButtonViewModelObserver
import de.ixmevex.remoteparkassist.screen.reconnect.ReconnectScreenFragment
import de.ixmevex.remoteparkassist.viewmodel.RootViewModel

class VWReconnectScreenFragment : ReconnectScreenFragment(), ReconnectButtonViewModelObserver {

    companion object {
        /**
         * The fragment is retained across configuration changes and gets a fresh RootViewModel.
         */
        fun newInstance() = VWReconnectScreenFragment().apply {
            retainInstance = true
            viewModel = RootViewModel()
        }
    }

    /**
     * Set in onCreateView; the observer callbacks below need it to be assigned.
     */
    lateinit var binding: FragmentPipaReconnectBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate<FragmentPipaReconnectBinding>(
                inflater,
                R.layout.fragment_pipa_reconnect,
                container,
                false
            ).apply {
                buttonReconnect.apply {
                    // The label stays null when no view model is present.
                    text = reconnectButtonViewModel?.reconnectButtonText()
                    setOnClickListener {
                        reconnectButtonViewModel?.reconnect()
                    }
                    applySystemWindowInsetsToMargin(bottom = true)
                }
                // Hands the bound views to the base fragment's fields.
                reconnectButton = buttonReconnect
                progressView = progressBarReconnect
            }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered after super so the binding already exists when callbacks arrive.
        reconnectButtonViewModel?.addObserver(this, true)
    }

    override fun onDestroyView() {
        // Removed before super so no callback reaches a torn-down view.
        reconnectButtonViewModel?.removeObserver(this)
        super.onDestroyView()
    }

    // ReconnectButtonViewModelObserver
    override fun reconnectButtonVisibleDidChange(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the button's layout space.
        binding.buttonReconnect.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    override fun reconnectButtonEnabledDidChange(enabled: Boolean) {
        binding.buttonReconnect.apply {
            // Disabled while the progress view is visible gives INVISIBLE. Disabled with the
            // progress view hidden or absent gives VISIBLE but unclickable. Enabled always gives
            // VISIBLE, overriding what the visibility callback set.
            visibility =
                if ((!enabled) && ((progressView?.visibility ?: View.GONE) == View.VISIBLE)) View.INVISIBLE else View.VISIBLE
            isEnabled = enabled
        }
    }

    /**
     * Screen visibility changes cause no view updates here.
     */
    override fun reconnectScreenVisibleDidChange(visible: Boolean) {
    }
}
