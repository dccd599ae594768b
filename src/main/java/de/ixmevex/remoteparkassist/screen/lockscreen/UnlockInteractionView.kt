/*
 * Hosts the lock screen's unlock button and routes its touches into an UnlockTouchViewModel. The
 * constructor inflates the layout and finds the button. setTouchViewModels then wraps the two view
 * models and applies the stored text. It also sets the enabled state from the lock state and
 * installs a touch listener. Until setTouchViewModels is called, the button has no listener, and
 * only setUnlockViewEnabled changes its enabled state.
 */
package de.ixmevex.remoteparkassist.screen.lockscreen

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Button

import de.ixmevex.remoteparkassist.R
import de.ixmevex.remoteparkassist.generatedviewmodels.LockscreenViewModel
import de.ixmevex.remoteparkassist.generatedviewmodels.TouchDiagnosisViewModel

class UnlockInteractionView : AbstractUnlockInteractionView {

    private var touchViewModel: UnlockTouchViewModel? = null
    /**
     * Kept so updateButton can apply the text again when the view models arrive after
     * setUnlockText.
     */
    private var unlockText: String? = null
    private var unlockButton: Button? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        val view = View.inflate(context, R.layout.rpa_layout_unlock_interaction, this)
        unlockButton = view.findViewById(R.id.rpa_unlock_interaction_button_unlock)
    }

    private fun updateButton() {
        unlockButton?.run {
            text = unlockText
            // If no view model has been set yet, only the text is applied and the enabled state
            // and listener stay as they were.
            touchViewModel?.run {
                isEnabled = interactionItemEnabled()
                // Each call installs a new listener bound to the current view model, replacing any
                // earlier one.
                setOnTouchListener(UnlockButtonOnTouchListener(this))
            }
        }
    }

    override fun setTouchViewModels(lockScreenViewModel: LockscreenViewModel, touchDiagnosisViewModel: TouchDiagnosisViewModel) {
        touchViewModel = UnlockTouchViewModel(lockScreenViewModel, touchDiagnosisViewModel)
        updateButton()
    }

    override fun setUnlockText(unlockText: String) {
        this.unlockText = unlockText
        unlockButton?.run {
            text = unlockText
        }
    }

    override fun setUnlockViewEnabled(enabled: Boolean) {
        unlockButton?.run {
            isEnabled = enabled
        }
    }

    private class UnlockButtonOnTouchListener(val unlockTouchViewModel: UnlockTouchViewModel) : OnTouchListener {
        override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
            when (motionEvent?.actionMasked) {
                MotionEvent.ACTION_DOWN -> unlockTouchViewModel.startAction()
                MotionEvent.ACTION_UP -> {
                    unlockTouchViewModel.finishAction()
                    view?.performClick()
                }
                // Cancel and outside touches abort the diagnosis action and clear the started
                // flag, so a later UP without a new DOWN does not unlock.
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_OUTSIDE -> {
                    unlockTouchViewModel.cancelAction()
                }
            }
            // Returning false leaves every event to the button's own handling, so its pressed
            // state and normal touch processing still run.
            return false
        }
    }
}
