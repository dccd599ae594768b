/*
 * Tracks one press of the unlock button: startAction, then either finishAction or cancelAction,
 * each reported to the touch diagnosis view model. Only a finish that follows a start, with no
 * cancel in between, tells the lock screen view model that the user performed the unlock.
 */
package de.ixmevex.remoteparkassist.screen.lockscreen

import de.ixmevex.logger.L
import de.ixmevex.remoteparkassist.generatedviewmodels.LockState
import de.ixmevex.remoteparkassist.generatedviewmodels.LockscreenViewModel
import de.ixmevex.remoteparkassist.generatedviewmodels.TouchDiagnosisViewModel

internal class UnlockTouchViewModel(
        private val lockScreenViewModel: LockscreenViewModel,
        private val touchDiagnosisViewModel: TouchDiagnosisViewModel
) {

    /**
     * Set on press and cleared on finish or cancel; a finish arriving while it is false only logs.
     */
    private var actionStarted = false

    fun cancelAction() {
        touchDiagnosisViewModel.abortAction()
        actionStarted = false
    }

    fun finishAction() {
        touchDiagnosisViewModel.finishAction()

        when {
            actionStarted -> lockScreenViewModel.userExecutedUnlockAction()
            else -> L.d("can't send motion event, touchDiagnosisViewModel is null")
        }

        actionStarted = false
    }

    /**
     * True only in LOCKED_BUT_UNLOCK_ACTION_POSSIBLE; the caller reads it when the button is
     * updated, not on later state changes.
     */
    fun interactionItemEnabled(): Boolean = lockScreenViewModel.currentLockState() == LockState.LOCKED_BUT_UNLOCK_ACTION_POSSIBLE

    fun startAction() {
        touchDiagnosisViewModel.startAction()
        actionStarted = true
    }
}
