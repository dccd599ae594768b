package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.observing.Observers
import de.ixmevex.remoteparkassist.generated.GeneratedParkingFinishedDrawerViewModel
import de.ixmevex.remoteparkassist.generated.GeneratedParkingFinishedDrawerViewModelObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.lang.ref.WeakReference

/**
 * Wraps the generated drawer view model. Getters and actions are forwarded to it, and its
 * visibility events are passed on to this class's own observers.
 */
class ParkingFinishedDrawerViewModel internal constructor(private val generated: GeneratedParkingFinishedDrawerViewModel) {
    /**
     * The VIN of the connected vehicle
     */
    fun connectedCarVin(): String = generated.connectedCarVin()

    /**
     * Title for the 'closeWindows' button
     */
    fun closeWindowsButtonText(): String = generated.closeWindowsButtonText()

    /**
     * Must stay above the init block, because property initializers and init run in textual order
     * and init registers this handler.
     */
    private val observationHandler = ObservationHandler(this)

    private val observers = Observers<ParkingFinishedDrawerViewModelObserver>()

    init {
        // False means no initial replay to the handler. Observers of this wrapper get initial
        // values in addObserver instead.
        generated.addObserver(observationHandler, false)
    }

    /**
     * Visibility state of 'closeWindows' button
     */
    fun closeWindowsButtonVisible(): Boolean = generated.closeWindowsButtonVisible()

    /**
     * Title for the 'start pullout' button
     */
    fun startPulloutButtonText(): String = generated.startPulloutButtonText()
    /**
     * The observer interface has no event for this value, so callers must read it again
     * themselves.
     */
    fun startPulloutButtonEnabled(): Boolean = generated.startPulloutButtonEnabled()

    /**
     * Visibility state of 'startPullout' button
     */
    fun startPulloutButtonVisible(): Boolean = generated.startPulloutButtonVisible()

    /**
     * The lockscreen view model that belongs to 'ParkingFinishedDrawer'.
     */
    private val lazyLockscreenViewModel = lazy { LockscreenViewModel.from(generated.lockscreenViewModel()) }
    /**
     * The wrapper is created on first access and the same instance is returned on every later
     * read.
     */
    val lockscreenViewModel: LockscreenViewModel
        get() = lazyLockscreenViewModel.value

    /**
     * Passes the request to close or open the windows of the connected vehicle on to the generated view model.
     */
    fun closeWindows(closeWindows: Boolean) {
        generated.closeWindows(closeWindows)
    }

    /**
     * Starts the pullout.
     */
    fun startPullout() {
        generated.startPullout()
    }

    fun addObserver(
        observer: ParkingFinishedDrawerViewModelObserver,
        notifyOnRegister: Boolean,
    ) {
        // Each observer is registered with its own new scope on the Main dispatcher.
        observers.addObserver(CoroutineScope(Dispatchers.Main), observer)
        if (notifyOnRegister) {
            // The replay calls the observer directly on the caller's thread, not through the
            // scope. Only the two visibility values are replayed, because texts and the enabled
            // state have no change event.
            observer.startPulloutButtonVisibleDidChange(generated.startPulloutButtonVisible())
            observer.closeWindowsButtonVisibleDidChange(generated.closeWindowsButtonVisible())
        }
    }

    fun removeObserver(observer: ParkingFinishedDrawerViewModelObserver) {
        observers.removeObserver(observer)
    }

    /**
     * Returns the wrapped instance itself.
     */
    internal fun toGenerated(): GeneratedParkingFinishedDrawerViewModel = generated

    /**
     * Forwards changes of the generated view model to the observers, holding the view model only weakly.
     */
    private class ObservationHandler(viewmodel: ParkingFinishedDrawerViewModel) : GeneratedParkingFinishedDrawerViewModelObserver {
        private val viewModelRef: WeakReference<ParkingFinishedDrawerViewModel> = WeakReference(viewmodel)

        override fun closeWindowsButtonVisibleDidChange(closeWindowsButtonVisible: Boolean) {
            // Once the view model has been collected, the event is silently dropped.
            viewModelRef.get()?.notifyCloseWindowsButtonVisibleChanged(closeWindowsButtonVisible)
        }

        override fun startPulloutButtonVisibleDidChange(startPulloutButtonVisible: Boolean) {
            viewModelRef.get()?.notifyStartPulloutButtonVisibleChanged(startPulloutButtonVisible)
        }
    }

    /**
     * Notifies the observers that the visibility of the 'startPullout' button changed.
     */
    private fun notifyStartPulloutButtonVisibleChanged(visible: Boolean) = observers.notifyObservers { it.startPulloutButtonVisibleDidChange(visible) }

    /**
     * Notifies the observers that the visibility of the 'closeWindows' button changed.
     */
    private fun notifyCloseWindowsButtonVisibleChanged(visible: Boolean) = observers.notifyObservers { it.closeWindowsButtonVisibleDidChange(visible) }

    companion object {
        internal fun from(generated: GeneratedParkingFinishedDrawerViewModel): ParkingFinishedDrawerViewModel = ParkingFinishedDrawerViewModel(
            generated
        )
    }
}
