/*
 * Shows each Popup as an AlertDialog built from its title, message and button actions, replacing
 * any dialog still on screen. The delegate keeps a reference to the last dialog, which
 * dismissPopup closes. Every button hands its PopupAction, with the popup's type, to the
 * PopupCallback given to showPopup.
 */
package de.ixmevex.remoteparkassist.popup

import android.content.Context

import androidx.appcompat.app.AlertDialog

import de.ixmevex.remoteparkassist.generatedviewmodels.ActionType
import de.ixmevex.remoteparkassist.generatedviewmodels.Popup
import de.ixmevex.remoteparkassist.generatedviewmodels.PopupAction

/**
 * Default implementation of [PopupDelegate]
 *
 * Uses AlertDialog to create and track popups
 */
class DefaultPopupDelegate(private val context: Context) : PopupDelegate {

    /**
     * Null until the first showPopup; afterwards it keeps the last dialog, even once that dialog
     * is dismissed.
     */
    private var dialog: AlertDialog? = null

    override fun showPopup(popup: Popup, callback: PopupCallback) {
        // Closes the previous dialog first so that two popups never stack.
        if (dialog?.isShowing == true) dismissPopup()
        dialog = createAlertDialog(popup, callback)
        dialog?.show()
    }

    override fun dismissPopup() {
        dialog?.dismiss()
    }

    private fun createAlertDialog(popup: Popup, callback: PopupCallback): AlertDialog {
        return AlertDialog.Builder(context).apply {
            // Back presses and outside taps can't close the dialog, so it ends only through a
            // button or dismissPopup.
            setCancelable(false)
            setTitle(popup.title)
            setMessage(popup.message)

            // Create continue button
            popup.buttonActions.find { it.type == ActionType.CONTINUE }?.run {
                // find uses only the first CONTINUE action, and a popup without one gets no
                // positive button. Inside run, title and this refer to that PopupAction.
                setPositiveButton(title) { _, _ -> callback.popupActionTriggered(popup.popupType, this) }
            }

            // Create neutral button
            popup.buttonActions.find { it.type == ActionType.NEUTRAL }?.run {
                setNeutralButton(title) { _, _ -> callback.popupActionTriggered(popup.popupType, this) }
            }

            // Create cancel button
            popup.buttonActions.find { it.type == ActionType.CANCEL }?.run {
                setNegativeButton(title) { _, _ -> callback.popupActionTriggered(popup.popupType, this) }
            }
        }.create()
    }
}
