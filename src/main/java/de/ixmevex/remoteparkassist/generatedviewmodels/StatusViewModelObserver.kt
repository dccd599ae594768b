/*
 * Callbacks from StatusViewModel. Configuration changes carry the new value, but a style change
 * carries none, so listeners read backgroundStyle().
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

interface StatusViewModelObserver {
    fun backgroundStyleDidChange()
    fun disclaimerConfigurationDidChange(newDisclaimerConfiguration: StatusConfiguration)
    fun primaryStatusConfigurationDidChange(newStatusConfiguration: StatusConfiguration)
    fun secondaryStatusConfigurationDidChange(newStatusConfiguration: StatusConfiguration)
}
