/*
 * Callback for changes of the custom-drive active flag.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

interface CustomDriveViewModelObserver {
    fun customDriveActiveDidChange(active: Boolean)
}
