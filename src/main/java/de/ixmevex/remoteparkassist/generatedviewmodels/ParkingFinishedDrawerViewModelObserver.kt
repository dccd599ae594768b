package de.ixmevex.remoteparkassist.generatedviewmodels

/**
 * Called through notifyObservers and, when notifyOnRegister is true, directly from addObserver.
 */
interface ParkingFinishedDrawerViewModelObserver {
    /**
     * Called when the visibility of the 'startPullout' button changed.
     */
    fun startPulloutButtonVisibleDidChange(newValue: Boolean)

    /**
     * Called when the visibility of the 'closeWindows' button changed.
     */
    fun closeWindowsButtonVisibleDidChange(newValue: Boolean)
}
