package de.ixmevex.remoteparkassist.generatedviewmodels

/** Asked to give haptic or sound feedback. */
interface HapticsAndSoundViewModelObserver {
    fun playHaptics()
    fun playSound()
}
