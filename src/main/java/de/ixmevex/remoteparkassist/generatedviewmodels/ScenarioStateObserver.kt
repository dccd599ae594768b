package de.ixmevex.remoteparkassist.generatedviewmodels

/**
 * Callbacks for selection enablement and for scenario verification success or failure.
 */
interface ScenarioStateObserver {
  fun scenarioSelectionEnableDidChange(enabled: Boolean)

  fun scenarioVerificationFailed()

  fun scenarioVerificationSucceeded()
}
