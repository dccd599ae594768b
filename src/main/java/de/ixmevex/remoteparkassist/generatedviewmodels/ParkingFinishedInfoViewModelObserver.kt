package de.ixmevex.remoteparkassist.generatedviewmodels

/**
 * finishedStatesDidChange carries no map, so implementers read finishedStates() again.
 */
interface ParkingFinishedInfoViewModelObserver {
    /**
     * Called when the visibility of the finished states changed.
     */
    fun finishedStatesVisibleDidChange(finishedStatesVisible: Boolean)

    /**
     * Called when the finished states changed.
     */
    fun finishedStatesDidChange()
}
