/*
 * Bridges the park-assist module's popup requests to the app's bottom sheets: each Popup and its
 * callback become a bottom-sheet view model shown through PopupManager, which also handles
 * dismissal.
 */
package com.vw.remote.pilotedparking.popup

import com.vw.remote.bottomsheet.PopupManager
import com.vw.remote.bottomsheet.toPilotedParkingBottomSheetViewModel
import de.ixmevex.logger.L
import de.ixmevex.remoteparkassist.generatedviewmodels.Popup
import de.ixmevex.remoteparkassist.popup.PopupCallback
import de.ixmevex.remoteparkassist.popup.PopupDelegate

class VWCustomPopupDelegate : PopupDelegate {

    override fun showPopup(
        popup: Popup,
        callback: PopupCallback
    ) {
        L.i("showPopup($popup) - callback: $callback")
        // The callback goes into the conversion rather than being kept here, so this delegate
        // holds no state between calls.
        val bottomSheet = popup.toPilotedParkingBottomSheetViewModel(callback)
        PopupManager.showPilotedParkingBottomSheetFragment(bottomSheet)
    }

    override fun dismissPopup() {
        PopupManager.dismissBottomSheet()
    }
}
