/*
 * Callbacks that LockscreenViewModel sends to its observers, with lock states already converted.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

interface LockscreenViewModelObserver {
    fun unlockActionTextDidChange(newUnlockActionText: String)
    fun disclaimerLabelTextDidChange(newDisclaimerLabelText: String)
    fun currentLockStateDidChange(lockState: LockState)
    fun unlockActionDidFail()
}
