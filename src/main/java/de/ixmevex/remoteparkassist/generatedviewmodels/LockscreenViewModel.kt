/*
 * Wraps a generated lock-screen model. Getters and the unlock action forward to it, and lock
 * states are converted with LockState.from. The constructor registers a weakly held handler with
 * the generated model, so its callbacks reach the private on...Changed methods, which pass them on
 * to the registered LockscreenViewModelObserver instances. The maneuver flags and the car VIN are
 * only read and have no change events.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.observing.Observers
import de.ixmevex.remoteparkassist.generated.GeneratedLockState
import de.ixmevex.remoteparkassist.generated.GeneratedLockscreenViewModel
import de.ixmevex.remoteparkassist.generated.GeneratedLockscreenViewModelObserver
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class LockscreenViewModel {
    internal companion object {
        /**
         * Each call builds a new wrapper with its own observer list and its own handler on the
         * generated model.
         */
        internal fun from(generated: GeneratedLockscreenViewModel) =
            LockscreenViewModel(generated)
    }

    fun isManeuverParking(): Boolean =
        generatedViewModel.isManeuverParking()

    fun connectedCarVin(): String =
        generatedViewModel.connectedCarVin()

    fun isManeuverCorrection(): Boolean =
        generatedViewModel.isManeuverCorrection()

    /**
     * Built on first access and reused after that, so every read returns the same wrapper.
     */
    val touchDiagnosisViewModel: TouchDiagnosisViewModel by lazy { TouchDiagnosisViewModel.from(generatedViewModel.touchDiagnosisViewModel()) }

    fun unlockActionText(): String =
        generatedViewModel.unlockActionText()

    fun currentLockState(): LockState =
        LockState.from(generatedViewModel.currentLockState())

    fun isManeuverPullout(): Boolean =
        generatedViewModel.isManeuverPullout()

    fun disclaimerLabelText(): String =
        generatedViewModel.disclaimerLabelText()

    fun userExecutedUnlockAction(): Unit =
        generatedViewModel.userExecutedUnlockAction()

    fun addObserver(observer: LockscreenViewModelObserver, notifyOnRegister: Boolean) {
        observers.addObserver(CoroutineScope(Dispatchers.Main), observer)
        // The current values go straight to this observer on the calling thread, in the order
        // unlock text, disclaimer text, lock state. unlockActionDidFail has no value to replay.
        if (notifyOnRegister) {
            observer.unlockActionTextDidChange(this.unlockActionText())
            observer.disclaimerLabelTextDidChange(this.disclaimerLabelText())
            observer.currentLockStateDidChange(this.currentLockState())
        }
    }

    fun removeObserver(observer: LockscreenViewModelObserver) {
        observers.removeObserver(observer)
    }

    private fun onUnlockActionTextChanged(newUnlockActionText: String) {
        observers.notifyObservers { it.unlockActionTextDidChange(newUnlockActionText) }
    }

    private fun onDisclaimerLabelTextChanged(newDisclaimerLabelText: String) {
        observers.notifyObservers { it.disclaimerLabelTextDidChange(newDisclaimerLabelText) }
    }

    private fun onCurrentLockStateChanged(lockState: GeneratedLockState) {
        // The conversion runs inside the lambda, so it runs once for each notified observer.
        observers.notifyObservers { it.currentLockStateDidChange(lockState.let { LockState.from(it) }) }
    }

    private fun onUnlockActionFailed() {
        observers.notifyObservers { it.unlockActionDidFail() }
    }

    internal fun toGenerated(): GeneratedLockscreenViewModel = generatedViewModel

    private val generatedViewModel: GeneratedLockscreenViewModel

    private val observers = Observers<LockscreenViewModelObserver>()

    private val observationHandler = ObservationHandler(this)

    constructor(generated: GeneratedLockscreenViewModel) {
        this.generatedViewModel = generated
        // The false flag turns off an initial replay from the generated model. When
        // notifyOnRegister is set, current values are read through the getters.
        generatedViewModel.addObserver(observationHandler, false)
    }

    // Holds the view model weakly so the generated model does not keep it alive.
    private class ObservationHandler(viewModel: LockscreenViewModel) :
        GeneratedLockscreenViewModelObserver {
        /**
         * Once the wrapper has been collected, get() returns null and each callback below does
         * nothing.
         */
        private val viewModelReference = WeakReference(viewModel)

        override fun unlockActionTextDidChange(newUnlockActionText: String) {
            viewModelReference.get()?.onUnlockActionTextChanged(newUnlockActionText)
        }

        override fun disclaimerLabelTextDidChange(newDisclaimerLabelText: String) {
            viewModelReference.get()?.onDisclaimerLabelTextChanged(newDisclaimerLabelText)
        }

        override fun currentLockStateDidChange(lockState: GeneratedLockState) {
            viewModelReference.get()?.onCurrentLockStateChanged(lockState)
        }

        override fun unlockActionDidFail() {
            viewModelReference.get()?.onUnlockActionFailed()
        }
    }
}
