/*
 * Drives the engine-start screen of the piloted-parking flow. It inflates the layout and sends
 * start-button presses and releases to the engine-start view model. Status updates from that view
 * model come back into two status text views and the button. The status observer is registered in
 * onStart and removed in onStop, so status text only changes while the fragment is started. Every
 * override writes through binding, which is only assigned in onCreateView, so none of them may run
 * before the view exists.
 */
package com.vw.remote.pilotedparking.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.vw.remote.R
import com.vw.remote.VWRemoteApplication
import com.vw.remote.databinding.FragmentPipaEngineStartBinding
import com.vw.remote.util.updateMargin

import de.ixmevex.remoteparkassist.generatedviewmodels.StatusConfiguration
import de.ixmevex.remoteparkassist.generatedviewmodels.StatusLevel
import de.ixmevex.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import de.ixmevex.remoteparkassist.screen.enginestart.AbstractEngineStartFragment
import de.ixmevex.remoteparkassist.viewmodel.RootViewModel

import dev.chrisbanes.insetter.applySystemWindowInsetsToMargin

class VWEngineStartFragment : AbstractEngineStartFragment() {

    private lateinit var binding: FragmentPipaEngineStartBinding

    companion object {
        /**
         * Sets retainInstance so the same fragment object survives configuration changes, and
         * assigns it a fresh RootViewModel.
         */
        fun newInstance() =
            VWEngineStartFragment().apply {
                retainInstance = true
                viewModel = RootViewModel()
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_pipa_engine_start,
            container,
            false
        ) as FragmentPipaEngineStartBinding
        // Adds the bottom system-window inset to the hint's margin so system bars do not cover it.
        binding.pipaEngineStartHint.applySystemWindowInsetsToMargin(
            bottom = true
        )
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // By onStart the binding has already been created, so the observer can write to the views
        // as soon as it is attached.
        engineStartViewModel?.statusViewModel?.addObserver(statusViewModelObserver, true)
    }

    override fun onStop() {
        // Removes the observer before super.onStop, mirroring the order in onStart, so no status
        // update reaches the views after the fragment stops.
        engineStartViewModel?.statusViewModel?.removeObserver(statusViewModelObserver)
        super.onStop()
    }

    /**
     * Ignores background and disclaimer changes. Hidden statuses use INVISIBLE rather than GONE,
     * so the text keeps its space and the surrounding layout does not shift.
     */
    private val statusViewModelObserver = object : StatusViewModelObserver {
        override fun backgroundStyleDidChange() {
        }

        override fun disclaimerConfigurationDidChange(newDisclaimerConfiguration: StatusConfiguration) {
        }

        override fun primaryStatusConfigurationDidChange(newStatusConfiguration: StatusConfiguration) {

            newStatusConfiguration.apply {
                binding.textViewPrimaryStatus.text = newStatusConfiguration.text
                binding.textViewPrimaryStatus.visibility =
                    if (newStatusConfiguration.hidden) View.INVISIBLE else View.VISIBLE
                // Calls resetEngineStartButton only when the primary status level is WARNING. Any
                // other level leaves the button as it is.
                if (level == StatusLevel.WARNING) {
                    binding.pipaEngineStartButton.resetEngineStartButton()
                }
            }
        }

        override fun secondaryStatusConfigurationDidChange(newStatusConfiguration: StatusConfiguration) {
            newStatusConfiguration.apply {
                binding.textViewSecondaryStatus.text = newStatusConfiguration.text
                binding.textViewSecondaryStatus.visibility =
                    if (newStatusConfiguration.hidden) View.INVISIBLE else View.VISIBLE
            }
        }
    }

    /**
     * When the indicator hides, nothing is changed here, so the starting message stays until the
     * next primary status update replaces it.
     */
    override fun activityIndicatorVisibleDidChange(isVisible: Boolean) {
        if (isVisible) {
            binding.textViewPrimaryStatus.text =
                VWRemoteApplication.string(R.string.function_motor_starting)
            binding.textViewSecondaryStatus.text = ""
        }
    }

    override fun didRequestEngineStart() {
        binding.pipaEngineStartButton.confirmEngineStart()
    }

    override fun engineStartButtonEnabledDidChange(isEnabled: Boolean) {
        binding.pipaEngineStartButton.isEnabled = isEnabled
    }

    /**
     * Forces the secondary text visible even if the last secondary status marked it hidden. A
     * later secondary status update can overwrite or hide it again.
     */
    override fun startEngineTouchDownDurationInsufficient() {
        binding.textViewSecondaryStatus.text =
            VWRemoteApplication.string(R.string.function_motor_start_duration_insufficient)
        binding.textViewSecondaryStatus.visibility = View.VISIBLE
    }

    /**
     * Both values are optional. A null height leaves the button's maximum height alone, and a null
     * margin skips both the margin and the inset handling. The inset handling runs after the new
     * bottom margin is set.
     */
    override fun setStartButtonPosition(
        buttonHeightInPixel: Int?,
        buttonBottomMarginInPixel: Int?
    ) {
        buttonHeightInPixel?.apply {
            binding.pipaEngineStartButton.setMaxButtonHeight(this)
        }

        buttonBottomMarginInPixel?.let { bottomMargin ->
            binding.pipaEngineStartButton.apply {
                updateMargin(bottom = bottomMargin)
                applySystemWindowInsetsToMargin(
                    bottom = true
                )
            }
        }
    }

    /**
     * A true value from onPressed is forwarded as touch down and false as touch up. If
     * engineStartViewModel is null, both are dropped.
     */
    override fun setStartButtonTouchListener() {
        binding.pipaEngineStartButton.onPressed {
            if (it) {
                engineStartViewModel?.startEngineTouchDown()
            } else {
                engineStartViewModel?.startEngineTouchUp()
            }
        }
    }
}
