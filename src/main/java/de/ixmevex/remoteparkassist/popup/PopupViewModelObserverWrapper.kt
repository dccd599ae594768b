package de.ixmevex.remoteparkassist.popup

import de.ixmevex.remoteparkassist.generatedviewmodels.Popup
import de.ixmevex.remoteparkassist.generatedviewmodels.PopupAction
import de.ixmevex.remoteparkassist.generatedviewmodels.PopupType
import de.ixmevex.remoteparkassist.generatedviewmodels.PopupViewModel
import de.ixmevex.remoteparkassist.generatedviewmodels.PopupViewModelObserver

import java.lang.ref.WeakReference

/**
 * Wrapper around a [PopupViewModel] which implements its observer.
 *
 * Also implements the [PopupCallback] to get the selected action from the [PopupDelegate].
 *
 * @property popupDelegate to show the [Popup]
 */
class PopupViewModelObserverWrapper(
  private val popupDelegate: PopupDelegate,
  popupViewModel: PopupViewModel
) : PopupViewModelObserver, PopupCallback {

  /**
   * Held weakly so that this wrapper, as observer and dialog callback, does not keep the view
   * model alive.
   */
  private val viewModelReference = WeakReference(popupViewModel)

  override fun visiblePopupDidChange(popup: Popup) =
    popupDelegate.showPopup(popup, this)

  /**
   * If the view model has already been collected, the action is dropped and Unit is returned.
   */
  override fun popupActionTriggered(popupType: PopupType, popupAction: PopupAction) =
    viewModelReference.get()
      ?.popupActionTriggered(popupType, popupAction)
      ?: Unit
}
