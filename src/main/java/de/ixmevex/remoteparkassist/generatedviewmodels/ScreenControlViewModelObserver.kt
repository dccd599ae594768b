package de.ixmevex.remoteparkassist.generatedviewmodels

/** Told when the park-assist core wants another screen shown. */
interface ScreenControlViewModelObserver {
    fun screenDidChange()
}
