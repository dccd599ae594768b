/*
 * Callbacks for the two visibility changes that NavigationViewModel passes on.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

interface NavigationViewModelObserver {
    fun backButtonVisibleDidChange(backButtonVisible: Boolean)
    fun customFinishButtonVisibleDidChange(customFinishButtonVisible: Boolean)
}
