/*
 * Wraps a generated reconnect-button model and passes its three boolean change events on to
 * observers of its own interface. The generated model calls the private ObservationHandler, which
 * reaches this wrapper through a weak reference and fans each value out through Observers. Reads
 * and the reconnect action go straight to the generated model without caching. The two child view
 * models are wrapped once, on first access, and then reused.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.observing.Observers
import de.ixmevex.remoteparkassist.generated.GeneratedReconnectButtonViewModel
import de.ixmevex.remoteparkassist.generated.GeneratedReconnectButtonViewModelObserver
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class ReconnectButtonViewModel(
    private val generated: GeneratedReconnectButtonViewModel
) {
    private val observationHandler = ObservationHandler(this)
    private val observers = Observers<ReconnectButtonViewModelObserver>()
    /**
     * Built on the first read of lockscreenViewModel and then kept, so every read returns the same
     * wrapper instead of creating a new one per call.
     */
    private val lockscreenViewModelLazy =
        lazy { LockscreenViewModel.from(generated.lockscreenViewModel()) }
    private val statusViewModelLazy =
        lazy { StatusViewModel.from(generated.statusViewModel()) }
    

    val lockscreenViewModel: LockscreenViewModel get() = lockscreenViewModelLazy.value
    val statusViewModel: StatusViewModel get() = statusViewModelLazy.value

    init {
        // Registers the handler once, at construction, with false as the second argument. Current
        // values reach this class's observers only through the notifyImmediately path of
        // addObserver.
        generated.addObserver(observationHandler, false)
    }

    private fun dispatchReconnectButtonEnabled(newValue: Boolean) {
        observers.notifyObservers { it.reconnectButtonEnabledDidChange(newValue) }
    }

    private fun dispatchReconnectButtonVisible(newValue: Boolean) {
        observers.notifyObservers { it.reconnectButtonVisibleDidChange(newValue) }
    }

    private fun dispatchReconnectScreenVisible(newValue: Boolean) {
        observers.notifyObservers { it.reconnectScreenVisibleDidChange(newValue) }
    }

    private class ObservationHandler(
        viewModel: ReconnectButtonViewModel
    ) : GeneratedReconnectButtonViewModelObserver {
        /**
         * Held weakly so the generated model's reference to this handler does not on its own keep
         * the wrapper alive. Once the wrapper is collected, get() returns null and events are
         * dropped.
         */
        private val viewModelRef = WeakReference(viewModel)

        override fun reconnectButtonEnabledDidChange(newValue: Boolean) {
            viewModelRef.get()?.dispatchReconnectButtonEnabled(newValue)
        }

        override fun reconnectButtonVisibleDidChange(newValue: Boolean) {
            viewModelRef.get()?.dispatchReconnectButtonVisible(newValue)
        }

        override fun reconnectScreenVisibleDidChange(newValue: Boolean) {
            viewModelRef.get()?.dispatchReconnectScreenVisible(newValue)
        }
    }

    fun addObserver(observer: ReconnectButtonViewModelObserver, notifyImmediately: Boolean) {
        // Creates a fresh Main-dispatcher scope for each registration and hands it to Observers
        // along with the observer.
        observers.addObserver(CoroutineScope(Dispatchers.Main), observer)
        // Delivers initial values directly on the calling thread, bypassing Observers, in the
        // order screen visible, button enabled, button visible.
        if (notifyImmediately) {
            observer.reconnectScreenVisibleDidChange(generated.reconnectScreenVisible())
            observer.reconnectButtonEnabledDidChange(generated.reconnectButtonEnabled())
            observer.reconnectButtonVisibleDidChange(generated.reconnectButtonVisible())
        }
    }

    fun connectedCarVin(): String = generated.connectedCarVin()
    val isManeuverCorrection: Boolean get() = generated.isManeuverCorrection()
    val isManeuverParking: Boolean get() = generated.isManeuverParking()
    val isManeuverPullout: Boolean get() = generated.isManeuverPullout()
    fun reconnect() = generated.reconnect()
    fun reconnectButtonEnabled(): Boolean = generated.reconnectButtonEnabled()
    fun reconnectButtonText(): String = generated.reconnectButtonText()
    fun reconnectButtonVisible(): Boolean = generated.reconnectButtonVisible()
    fun reconnectScreenVisible(): Boolean = generated.reconnectScreenVisible()

    fun removeObserver(observer: ReconnectButtonViewModelObserver) {
        observers.removeObserver(observer)
    }

    internal fun toGenerated(): GeneratedReconnectButtonViewModel = generated

    companion object {
        internal fun from(generated: GeneratedReconnectButtonViewModel):
            ReconnectButtonViewModel = ReconnectButtonViewModel(generated)
    }
}
