/*
 * Adapts the generated popup view model for the app. At construction it registers one handler with
 * the generated model, and that handler wraps each changed popup as a Popup and forwards it to
 * every registered observer. addObserver also replays the current popup at once unless its type is
 * NONE, and popupActionTriggered sends a type and action back to the generated model.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.observing.Observers
import de.ixmevex.remoteparkassist.generated.GeneratedPopup
import de.ixmevex.remoteparkassist.generated.GeneratedPopupType
import de.ixmevex.remoteparkassist.generated.GeneratedPopupViewModel
import de.ixmevex.remoteparkassist.generated.GeneratedPopupViewModelObserver
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class PopupViewModel(private val generated: GeneratedPopupViewModel) {
    private val observationHandler: GeneratedPopupViewModelObserver = ObservationHandler(this)
    private val observers: Observers<PopupViewModelObserver> = Observers()

    init {
        generated.addObserver(observationHandler)
    }

    // Holds the view model weakly so the generated model does not keep it alive
    private class ObservationHandler(viewModel: PopupViewModel) : GeneratedPopupViewModelObserver {
        /**
         * Once this view model is collected, get returns null and change callbacks are dropped.
         */
        private val viewModel: WeakReference<PopupViewModel> = WeakReference(viewModel)

        override fun visiblePopupDidChange(popup: GeneratedPopup) {
            viewModel.get()?.notifyVisiblePopupDidChange(popup)
        }
    }

    private fun notifyVisiblePopupDidChange(popup: GeneratedPopup) {
        observers.notifyObservers { it.visiblePopupDidChange(Popup.from(popup)) }
    }

    fun addObserver(observer: PopupViewModelObserver) {
        // A new scope on the main dispatcher is created for each observer added.
        observers.addObserver(CoroutineScope(Dispatchers.Main), observer)

        // A newly added observer gets the current popup right away, but only when one is shown;
        // this call is made directly on the caller's thread.
        if (generated.visiblePopup().popupType != GeneratedPopupType.NONE) {
            observer.visiblePopupDidChange(Popup.from(generated.visiblePopup()))
        }
    }

    fun popupActionTriggered(popupType: PopupType, popupAction: PopupAction) {
        generated.popupActionTriggered(popupType.toGenerated(), popupAction.toGenerated())
    }

    fun removeObserver(observer: PopupViewModelObserver) {
        observers.removeObserver(observer)
    }

    /**
     * Builds a new wrapper on each call; two results compare equal when their wrapped popups do.
     */
    fun visiblePopup(): Popup = Popup.from(generated.visiblePopup())

    internal fun toGenerated(): GeneratedPopupViewModel = generated

    companion object {
        internal fun from(generated: GeneratedPopupViewModel): PopupViewModel = PopupViewModel(generated)
    }
}
