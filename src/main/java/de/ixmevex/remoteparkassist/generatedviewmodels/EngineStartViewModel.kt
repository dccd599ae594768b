/*
 * Wraps a generated engine-start view model and passes its callbacks on to app-side observers. At
 * construction the wrapper registers a private handler with the generated model. The handler holds
 * the wrapper weakly and forwards each of its four callbacks to a private notify method, which
 * sends the event to every registered observer through the observers list. State queries and touch
 * events go straight to the generated model, and the status child view model is wrapped once, on
 * first access.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.observing.Observers
import de.ixmevex.remoteparkassist.generated.GeneratedEngineStartViewModel
import de.ixmevex.remoteparkassist.generated.GeneratedEngineStartViewModelObserver
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class EngineStartViewModel(private val generated: GeneratedEngineStartViewModel) {
    /**
     * Observers registered through addObserver. It is declared before the handler and the init
     * block, so it already exists when the generated model first calls back.
     */
    private val observers = Observers<EngineStartViewModelObserver>()
    /**
     * Kept in a field so the handler stays reachable for as long as this wrapper does.
     */
    private val observationHandler = ObservationHandler(this)

    init {
        generated.addObserver(observationHandler, false)
    }

    /**
     * Returns the same instance that was passed to the constructor.
     */
    internal fun toGenerated(): GeneratedEngineStartViewModel = generated

    companion object {
        internal fun from(generated: GeneratedEngineStartViewModel): EngineStartViewModel = EngineStartViewModel(generated)
    }

    private fun notifyActivityIndicatorVisibleChanged(isVisible: Boolean) {
        observers.notifyObservers { it.activityIndicatorVisibleDidChange(isVisible) }
    }

    private fun notifyDidRequestEngineStart() {
        observers.notifyObservers { it.didRequestEngineStart() }
    }

    private fun notifyEngineStartButtonEnabledChanged(isEnabled: Boolean) {
        observers.notifyObservers { it.engineStartButtonEnabledDidChange(isEnabled) }
    }

    private fun notifyStartEngineTouchDownDurationInsufficient() {
        observers.notifyObservers { it.startEngineTouchDownDurationInsufficient() }
    }

    fun addObserver(observer: EngineStartViewModelObserver, notifyOnRegister: Boolean) {
        // Each registration gets a new scope on Dispatchers.Main rather than one scope shared by
        // all observers.
        observers.addObserver(CoroutineScope(Dispatchers.Main), observer)
        // Report the current state right away to the new observer
        if (notifyOnRegister) {
            // Only the two state values are replayed here, not the request or touch-duration
            // events. These calls go to the new observer directly on the caller's thread, not
            // through the observers list.
            observer.activityIndicatorVisibleDidChange(generated.activityIndicatorVisible())
            observer.engineStartButtonEnabledDidChange(generated.engineStartButtonEnabled())
        }
    }

    fun removeObserver(observer: EngineStartViewModelObserver) {
        observers.removeObserver(observer)
    }

    fun requiredEngineStartTouchDownDurationInMs(): Long =
        generated.requiredEngineStartTouchDownDurationInMs()

    fun startEngineTouchDown() =
        generated.startEngineTouchDown()

    fun startEngineTouchUp() =
        generated.startEngineTouchUp()

    val isElectricalVehicle: Boolean
        get() = generated.isElectricalVehicle()

    fun activityIndicatorVisible(): Boolean =
        generated.activityIndicatorVisible()

    fun connectedCarVin(): String =
        generated.connectedCarVin()

    fun engineStartButtonEnabled(): Boolean =
        generated.engineStartButtonEnabled()

    fun engineStartButtonText(): String =
        generated.engineStartButtonText()

    fun engineStartDisclaimerText(): String =
        generated.engineStartDisclaimerText()

    /**
     * Wrapped on first access; later reads return the same StatusViewModel.
     */
    val statusViewModel: StatusViewModel by lazy {
        StatusViewModel.from(generated.statusViewModel())
    }

    // Holds the view model weakly so the generated model does not keep it alive
    private class ObservationHandler(viewModel: EngineStartViewModel) : GeneratedEngineStartViewModelObserver {
        private val viewModel = WeakReference(viewModel)

        override fun activityIndicatorVisibleDidChange(isVisible: Boolean) {
            // Does nothing once the wrapper has been collected and get() returns null.
            viewModel.get()?.notifyActivityIndicatorVisibleChanged(isVisible)
        }

        override fun didRequestEngineStart() {
            viewModel.get()?.notifyDidRequestEngineStart()
        }

        override fun engineStartButtonEnabledDidChange(isEnabled: Boolean) {
            viewModel.get()?.notifyEngineStartButtonEnabledChanged(isEnabled)
        }

        override fun startEngineTouchDownDurationInsufficient() {
            viewModel.get()?.notifyStartEngineTouchDownDurationInsufficient()
        }
    }
}
