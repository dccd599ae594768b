package de.ixmevex.remoteparkassist.generatedviewmodels

import java.util.ArrayList

/**
 * Single-method fun interface, so a Kotlin lambda can serve as observer.
 */
fun interface AvailableScenariosObserver {
    /**
     * Called when the list of available scenarios changes.
     */
    fun availableScenariosDidChange(scenarioListEntryViewModels: ArrayList<ScenarioListEntryViewModel>)
}
