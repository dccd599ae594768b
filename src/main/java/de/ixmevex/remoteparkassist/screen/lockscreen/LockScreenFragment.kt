/*
 * Lock screen fragment that mirrors a lockscreen view model onto three views: a disclaimer text, a
 * progress overlay and an unlock interaction view. After the view is created, it pushes the
 * current enabled state, unlock text, touch view models and disclaimer. It then registers an
 * observer whose callbacks keep those views updated as the lock state changes. On view destruction
 * the observer is removed and the overlay hidden, and all view setters are open so subclasses can
 * change the behavior.
 */
package de.ixmevex.remoteparkassist.screen.lockscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import de.ixmevex.logger.L
import de.ixmevex.quartettappkit.fragment.ViewModelFragment
import de.ixmevex.quartettappkit.fragment.lifecycle.Retain
import de.ixmevex.remoteparkassist.R
import de.ixmevex.remoteparkassist.generatedviewmodels.LockState
import de.ixmevex.remoteparkassist.generatedviewmodels.LockscreenViewModel
import de.ixmevex.remoteparkassist.generatedviewmodels.LockscreenViewModelObserver
import de.ixmevex.remoteparkassist.viewmodel.RootViewModel

open class LockScreenFragment : ViewModelFragment<RootViewModel>() {

    protected open var disclaimerTextView: TextView? = null

    protected open var progressOverlay: View? = null

    @Retain
    var lockScreenViewModel: LockscreenViewModel? = null
        internal set

    protected open var unlockInteractionView: AbstractUnlockInteractionView? = null

    /**
     * True only in LOCKED_BUT_UNLOCK_ACTION_POSSIBLE; any other state, or a null view model,
     * yields false.
     */
    protected open val currentLockState: Boolean
        get() = lockScreenViewModel?.currentLockState() == LockState.LOCKED_BUT_UNLOCK_ACTION_POSSIBLE

    protected open var lockScreenViewModelObserver: LockscreenViewModelObserver =
        object : LockscreenViewModelObserver {

            override fun currentLockStateDidChange(lockState: LockState) {
                L.d("lockStateChanged: ${lockState.name}")
                // The overlay shows only while LOCKED or UNLOCK_IN_PROGRESS, and unlocking is
                // enabled only in LOCKED_BUT_UNLOCK_ACTION_POSSIBLE. That is the same rule
                // currentLockState applies during initial setup.
                when (lockState) {
                    LockState.LOCKED -> {
                        setProgressOverlayVisible(true)
                        setUnlockButtonEnabled(false)
                    }
                    LockState.LOCKED_BUT_UNLOCK_ACTION_POSSIBLE -> {
                        setProgressOverlayVisible(false)
                        setUnlockButtonEnabled(true)
                    }
                    LockState.UNLOCK_IN_PROGRESS -> {
                        setProgressOverlayVisible(true)
                        setUnlockButtonEnabled(false)
                    }
                    LockState.UNLOCKED -> {
                        setProgressOverlayVisible(false)
                        setUnlockButtonEnabled(false)
                    }
                    LockState.ERROR -> {
                        setProgressOverlayVisible(false)
                        setUnlockButtonEnabled(false)
                    }
                    else -> {
                    }
                }
            }

            override fun disclaimerLabelTextDidChange(newDisclaimerLabelText: String) {
                setDisclaimerTextView(newDisclaimerLabelText)
            }

            // Forwards to the fragment's open hook, which does nothing unless a subclass overrides
            // it.
            override fun unlockActionDidFail() {
                this@LockScreenFragment.unlockActionDidFail()
            }

            override fun unlockActionTextDidChange(newUnlockActionText: String) {
                setUnlockText(newUnlockActionText)
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.rpa_fragment_screen_lockscreen, container, false)
        disclaimerTextView = root.findViewById(R.id.rpa_lockscreen_textview_disclaimer)
        unlockInteractionView = root.findViewById(R.id.rpa_lockscreen_unlockinteractionview_unlock)
        progressOverlay = root.findViewById(R.id.rpa_lockscreen_progressbar_lockscreen_progress)
        return root
    }

    /**
     * The observer is dropped before the overlay is hidden and the view torn down, so later state
     * changes no longer reach these views.
     */
    override fun onDestroyView() {
        lockScreenViewModel?.removeObserver(lockScreenViewModelObserver)
        setProgressOverlayVisible(false)
        super.onDestroyView()
    }

    /**
     * Setup runs before the observer is added, so the views already show the current state when
     * notifications start.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUnlockInteractionView()
        setupUnlockInteractionViewTouchListener()
        setDisclaimerTextView(lockScreenViewModel?.disclaimerLabelText())
        lockScreenViewModel?.addObserver(lockScreenViewModelObserver, true)
    }

    protected open fun setDisclaimerTextView(disclaimerText: String?) {
        disclaimerTextView?.text = disclaimerText
    }

    protected open fun setProgressOverlayVisible(overlayVisible: Boolean) {
        progressOverlay?.visibility = if (overlayVisible) View.VISIBLE else View.GONE
    }

    protected open fun setUnlockButtonEnabled(isEnabled: Boolean) {
        unlockInteractionView?.setUnlockViewEnabled(isEnabled)
    }

    protected open fun setUnlockText(newUnlockText: String) {
        unlockInteractionView?.setUnlockText(newUnlockText)
    }

    protected open fun setupUnlockInteractionView() {
        // With no view model nothing is set, and the unlock view keeps its layout defaults.
        if (lockScreenViewModel != null) {
            unlockInteractionView?.setUnlockViewEnabled(currentLockState)
            unlockInteractionView?.setUnlockText(lockScreenViewModel!!.unlockActionText())
        }
    }

    protected open fun setupUnlockInteractionViewTouchListener() {
        if (lockScreenViewModel != null) {
            unlockInteractionView?.setTouchViewModels(lockScreenViewModel!!, lockScreenViewModel!!.touchDiagnosisViewModel)
        }
    }

    /**
     * Empty hook for subclasses to react when an unlock attempt fails.
     */
    protected open fun unlockActionDidFail() {
    }

    companion object {
        /**
         * Sets retainInstance and a fresh RootViewModel. lockScreenViewModel stays null until
         * assigned, and while it is null no observer is registered and no unlock text or touch
         * view models are set.
         */
        fun newInstance(): LockScreenFragment {
            val fragment = LockScreenFragment()
            fragment.retainInstance = true
            fragment.viewModel = RootViewModel()
            return fragment
        }
    }
}
