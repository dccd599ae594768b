/*
 * Wraps the generated parking-finished info view model and passes reads straight through, except
 * that the finished-state map is rebuilt with this package's key and value types on every call.
 * During construction a handler that holds this wrapper only weakly is registered with the
 * generated model. The handler relays each change to the observers registered here. The
 * finished-state change notification carries no value, so observers must call finishedStates()
 * again to see the new map.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.observing.Observers
import de.ixmevex.remoteparkassist.generated.GeneratedParkingFinishedInfoViewModel
import de.ixmevex.remoteparkassist.generated.GeneratedParkingFinishedInfoViewModelObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.lang.ref.WeakReference
import java.util.HashMap

class ParkingFinishedInfoViewModel internal constructor(private val generated: GeneratedParkingFinishedInfoViewModel) {
    /**
     * Map of all finished states, keyed by their info type.
     */
    fun finishedStates(): HashMap<ParkingFinishedInfoType, ParkingFinishedState> = generated
        .finishedStates()
        .entries
        .associate { ParkingFinishedInfoType.from(it.key) to ParkingFinishedState.from(it.value) }
        .let { HashMap(it) }

    fun allFinishedStatesSuccessful(): Boolean = generated.allFinishedStatesSuccessful()

    /**
     * Property initialisers and init blocks run in textual order, so this must stay above the init
     * block that registers it; placed below, null would be registered.
     */
    private val observationHandler = ObservationHandler(this)

    private val observers = Observers<ParkingFinishedInfoViewModelObserver>()

    init {
        generated.addObserver(observationHandler, false)
    }

    /**
     * Whether the finished states info view is visible.
     */
    fun finishedStatesVisible(): Boolean = generated.finishedStatesVisible()

    fun addObserver(
        observer: ParkingFinishedInfoViewModelObserver,
        notifyOnRegister: Boolean,
    ) {
        // Each observer gets its own main-dispatcher scope, handed to Observers together with it.
        observers.addObserver(CoroutineScope(Dispatchers.Main), observer)
        // The replay sends a bare finished-states signal, which the observer answers by reading
        // finishedStates(), plus the current visibility read from the generated model.
        if (notifyOnRegister) {
            observer.finishedStatesDidChange()
            observer.finishedStatesVisibleDidChange(generated.finishedStatesVisible())
        }
    }

    fun removeObserver(observer: ParkingFinishedInfoViewModelObserver) {
        observers.removeObserver(observer)
    }

    internal fun toGenerated(): GeneratedParkingFinishedInfoViewModel = generated

    /**
     * Forwards changes of the generated view model to the observers, holding the view model only weakly.
     */
    private class ObservationHandler(viewModel: ParkingFinishedInfoViewModel) : GeneratedParkingFinishedInfoViewModelObserver {
        /**
         * Held weakly so the generated model, which keeps this handler registered, does not keep
         * the wrapper alive through it; once the wrapper is collected, callbacks are silently
         * dropped.
         */
        private val viewModelRef: WeakReference<ParkingFinishedInfoViewModel> = WeakReference(viewModel)

        override fun finishedStatesVisibleDidChange(finishedStatesVisible: Boolean) {
            viewModelRef.get()?.notifyFinishedStatesVisibleDidChange(finishedStatesVisible)
        }

        override fun finishedStatesDidChange() {
            viewModelRef.get()?.notifyFinishedStatesDidChange()
        }
    }

    /**
     * Notifies the observers that the visibility of the finished states changed.
     */
    private fun notifyFinishedStatesVisibleDidChange(visible: Boolean) = observers.notifyObservers { it.finishedStatesVisibleDidChange(visible) }

    /**
     * Notifies the observers that the finished states changed.
     */
    private fun notifyFinishedStatesDidChange() = observers.notifyObservers { it.finishedStatesDidChange() }

    companion object {
        internal fun from(generated: GeneratedParkingFinishedInfoViewModel): ParkingFinishedInfoViewModel = ParkingFinishedInfoViewModel(
            generated
        )
    }
}
