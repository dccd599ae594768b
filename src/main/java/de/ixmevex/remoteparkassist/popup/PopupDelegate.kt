package de.ixmevex.remoteparkassist.popup

import de.ixmevex.remoteparkassist.generatedviewmodels.Popup

/**
 * Delegate to show the [Popup] from the [PopupViewModel].
 */
interface PopupDelegate {
    /**
     * Shows the popup and reports the pressed button's action through callback.
     */
    fun showPopup(popup: Popup, callback: PopupCallback)
    fun dismissPopup()
}
