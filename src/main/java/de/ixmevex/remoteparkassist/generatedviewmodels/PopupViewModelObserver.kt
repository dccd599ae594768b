/*
 * Callback for PopupViewModel, receiving each visible popup change as a wrapped Popup.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

interface PopupViewModelObserver {
    fun visiblePopupDidChange(popup: Popup)
}
