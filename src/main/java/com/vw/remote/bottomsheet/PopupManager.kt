/*
 * Each show or dismiss call is passed unchanged to the registered observers through
 * Observers.notifyObservers. The manager holds no sheet or toast itself. The plain bottom sheet
 * and the parking bottom sheet have separate show and dismiss pairs, and an observer must handle
 * both.
 */
package com.vw.remote.bottomsheet

import de.ixmevex.observing.Observable
import de.ixmevex.observing.Observers

/**
 * Entry point for bottom sheets and toasts from anywhere in the module; the screen that can show
 * them (the root fragment's show-fragment listener) observes it.
 */
object PopupManager : Observable<PopupManager.Observer> {

    /**
     * Being inside an object, this is the one observer list for the whole module.
     */
    override val observers: Observers<Observer> = Observers()

    fun showBottomSheet(bottomSheetViewModel: VWBottomSheetViewModel) {
        observers.notifyObservers { it.showBottomSheet(bottomSheetViewModel) }
    }

    fun dismissBottomSheet() {
        observers.notifyObservers { it.dismissBottomSheet() }
    }

    fun showPilotedParkingBottomSheetFragment(bottomSheetViewModel: VWBottomSheetViewModel) {
        observers.notifyObservers { it.showPilotedParkingBottomSheetFragment(bottomSheetViewModel) }
    }

    fun dismissPilotedParkingBottomSheetFragment() {
        observers.notifyObservers { it.dismissPilotedParkingBottomSheetFragment() }
    }

    /**
     * click and vibrate stay null when not given, and the observer decides what null means.
     */
    fun showToast(text: String, click: (() -> Unit)? = null, vibrate: Boolean? = null) {
        observers.notifyObservers { it.showToast(text, click, vibrate) }
    }

    /**
     * Every call of the manager maps to exactly one method here, with the same arguments.
     */
    interface Observer {
        fun showBottomSheet(bottomSheetViewModel: VWBottomSheetViewModel)
        fun dismissBottomSheet()
        fun showPilotedParkingBottomSheetFragment(bottomSheetViewModel: VWBottomSheetViewModel)
        fun dismissPilotedParkingBottomSheetFragment()
        fun showToast(text: String, click: (() -> Unit)?, vibrate: Boolean?)
    }
}
