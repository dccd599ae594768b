/*
 * Wraps a generated navigation model in the same way. Button title, visibility flags and the
 * finish-button press forward to it. A weakly held handler passes the generated model's two
 * visibility callbacks on to the registered NavigationViewModelObserver instances. The custom
 * finish button title has no change event and is read only on demand.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.observing.Observers
import de.ixmevex.remoteparkassist.generated.GeneratedNavigationViewModel
import de.ixmevex.remoteparkassist.generated.GeneratedNavigationViewModelObserver
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class NavigationViewModel {
    internal companion object {
        /**
         * Each call yields a new wrapper with its own observers and its own handler on the
         * generated model.
         */
        internal fun from(generated: GeneratedNavigationViewModel) =
            NavigationViewModel(generated)
    }

    fun customFinishButtonTitle(): String =
        generatedViewModel.customFinishButtonTitle()

    fun customFinishButtonPressed(): Unit =
        generatedViewModel.customFinishButtonPressed()

    fun backButtonVisible(): Boolean =
        generatedViewModel.backButtonVisible()

    fun customFinishButtonVisible(): Boolean =
        generatedViewModel.customFinishButtonVisible()

    fun addObserver(observer: NavigationViewModelObserver, notifyOnRegister: Boolean) {
        // Each registration creates a fresh CoroutineScope on the main dispatcher for this
        // observer.
        observers.addObserver(CoroutineScope(Dispatchers.Main), observer)
        // Sends back-button visibility and then finish-button visibility directly on the calling
        // thread. The title is not sent.
        if (notifyOnRegister) {
            observer.backButtonVisibleDidChange(this.backButtonVisible())
            observer.customFinishButtonVisibleDidChange(this.customFinishButtonVisible())
        }
    }

    fun removeObserver(observer: NavigationViewModelObserver) {
        observers.removeObserver(observer)
    }

    private fun onBackButtonVisibleChanged(backButtonVisible: Boolean) {
        observers.notifyObservers { it.backButtonVisibleDidChange(backButtonVisible) }
    }

    private fun onCustomFinishButtonVisibleChanged(customFinishButtonVisible: Boolean) {
        observers.notifyObservers { it.customFinishButtonVisibleDidChange(customFinishButtonVisible) }
    }

    internal fun toGenerated(): GeneratedNavigationViewModel = generatedViewModel

    private val generatedViewModel: GeneratedNavigationViewModel

    private val observers = Observers<NavigationViewModelObserver>()

    /**
     * Initialized before the constructor body runs, which registers it with the generated model
     * without an initial replay.
     */
    private val observationHandler = ObservationHandler(this)

    constructor(generated: GeneratedNavigationViewModel) {
        this.generatedViewModel = generated
        generatedViewModel.addObserver(observationHandler, false)
    }

    // Holds the view model weakly so the generated model does not keep it alive.
    private class ObservationHandler(viewModel: NavigationViewModel) :
        GeneratedNavigationViewModelObserver {
        /**
         * A null result from get() means the wrapper was collected, and the callbacks then drop
         * the event.
         */
        private val viewModelReference = WeakReference(viewModel)

        override fun backButtonVisibleDidChange(backButtonVisible: Boolean) {
            viewModelReference.get()?.onBackButtonVisibleChanged(backButtonVisible)
        }

        override fun customFinishButtonVisibleDidChange(customFinishButtonVisible: Boolean) {
            viewModelReference.get()
                ?.onCustomFinishButtonVisibleChanged(customFinishButtonVisible)
        }
    }
}
