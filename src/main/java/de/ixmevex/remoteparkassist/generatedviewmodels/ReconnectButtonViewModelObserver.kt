/*
 * Callbacks for the three boolean states, each receiving the new value after it changes.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

interface ReconnectButtonViewModelObserver {
    fun reconnectButtonEnabledDidChange(newValue: Boolean)
    fun reconnectButtonVisibleDidChange(newValue: Boolean)
    fun reconnectScreenVisibleDidChange(newValue: Boolean)
}
