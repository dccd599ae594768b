package de.ixmevex.remoteparkassist.popup

import de.ixmevex.remoteparkassist.generatedviewmodels.PopupAction
import de.ixmevex.remoteparkassist.generatedviewmodels.PopupType

/**
 * Callback that will be used to notify the pop-up view model about selected actions in the [PopupDelegate].
 */
interface PopupCallback {
    /**
     * Receives the type of the popup that was shown, together with the action whose button was
     * pressed.
     */
    fun popupActionTriggered(popupType: PopupType, popupAction: PopupAction)
}
