/*
 * Wraps a generated scenario list entry and exposes its type as the local enum, converting through
 * ScenarioListEntryType.from on every call rather than storing the result.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.remoteparkassist.generated.GeneratedScenarioListEntryViewModel

class ScenarioListEntryViewModel(
    private val generated: GeneratedScenarioListEntryViewModel
) {

    fun type(): ScenarioListEntryType = ScenarioListEntryType.from(generated.type())

    internal fun toGenerated(): GeneratedScenarioListEntryViewModel = generated

    companion object {
        internal fun from(generated: GeneratedScenarioListEntryViewModel): ScenarioListEntryViewModel =
            ScenarioListEntryViewModel(generated)
    }
}
