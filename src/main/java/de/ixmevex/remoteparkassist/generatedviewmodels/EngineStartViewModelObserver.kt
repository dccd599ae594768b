/*
 * Screen callbacks: two pass the new visibility or enabled flag, and two signal events without
 * data.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

/** Observer of [EngineStartViewModel]. */
interface EngineStartViewModelObserver {
    fun activityIndicatorVisibleDidChange(isVisible: Boolean)
    fun didRequestEngineStart()
    fun engineStartButtonEnabledDidChange(isEnabled: Boolean)
    fun startEngineTouchDownDurationInsufficient()
}
