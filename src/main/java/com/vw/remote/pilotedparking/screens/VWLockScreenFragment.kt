/*
 * Builds the lock screen. It inflates the layout and hands the unlock control, progress overlay
 * and disclaimer text to base-class properties. It also limits the touch-diagnosis abort calls and
 * composes a partly bold title. setUnlockButtonEnabled switches between two states: unlock control
 * with title and hint, or disclaimer alone.
 */
package com.vw.remote.pilotedparking.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import com.vw.remote.R
import com.vw.remote.VWRemoteApplication
import com.vw.remote.databinding.FragmentPipaLockscreenBinding
import com.vw.remote.util.StringUtil

import de.ixmevex.remoteparkassist.screen.lockscreen.LockScreenFragment
import de.ixmevex.remoteparkassist.viewmodel.RootViewModel

import dev.chrisbanes.insetter.applySystemWindowInsetsToMargin

class VWLockScreenFragment : LockScreenFragment() {

    private lateinit var titleTextView: TextView
    private lateinit var hintTextView: TextView

    companion object {
        /**
         * The limit passed to setMaxAbortCalls in onCreateView.
         */
        private const val MAX_UNLOCK_TRIES: Byte = 5

        fun newInstance() =
            VWLockScreenFragment().apply {
                retainInstance = true
                viewModel = RootViewModel()
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_pipa_lockscreen,
            container,
            false
        ) as FragmentPipaLockscreenBinding
        // Fills the base-class view properties from the binding so the base class's logic works on
        // this layout's views.
        unlockInteractionView = binding.unlockinteractionviewUnlock
        progressOverlay = binding.progressbarLockscreenProgress
        disclaimerTextView = binding.textViewTitleDisclaimer

        titleTextView = binding.textViewTitleLockscreen
        hintTextView = binding.textViewHintLockscreen

        // If lockScreenViewModel or its touchDiagnosisViewModel is null, no limit is set.
        lockScreenViewModel?.touchDiagnosisViewModel?.setMaxAbortCalls(MAX_UNLOCK_TRIES)

        // Marks the title string inside the description with the DARK20 style. Without a context
        // the text becomes null, which the TextView shows as empty.
        titleTextView.text = context?.let {
            StringUtil.createPartlyBoldText(
                it,
                VWRemoteApplication.string(R.string.function_lock_screen_title_description),
                listOf(VWRemoteApplication.string(R.string.function_lock_screen_title)),
                StringUtil.BoldTextStyle.DARK20
            )
        }

        // Both the unlock control and the progress bar get the bottom system-window inset added to
        // their margins.
        binding.unlockinteractionviewUnlock.applySystemWindowInsetsToMargin(
            bottom = true
        )

        binding.progressbarLockscreenProgress.applySystemWindowInsetsToMargin(
            bottom = true
        )
        return binding.root
    }

    /**
     * Runs the base behaviour first. When disabled, the unlock control turns INVISIBLE and keeps
     * its space, while title and hint become GONE. Must not run before onCreateView, because
     * titleTextView and hintTextView are lateinit.
     */
    override fun setUnlockButtonEnabled(isEnabled: Boolean) {
        super.setUnlockButtonEnabled(isEnabled)
        if (isEnabled) {
            unlockInteractionView?.visibility = View.VISIBLE
            disclaimerTextView?.visibility = View.GONE
            titleTextView.visibility = View.VISIBLE
            hintTextView.visibility = View.VISIBLE
        } else {
            unlockInteractionView?.visibility = View.INVISIBLE
            disclaimerTextView?.visibility = View.VISIBLE
            titleTextView.visibility = View.GONE
            hintTextView.visibility = View.GONE
        }
    }
}
