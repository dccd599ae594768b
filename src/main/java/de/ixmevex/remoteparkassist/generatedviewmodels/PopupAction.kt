/*
 * Wraps a generated popup action, exposing its title and identifier and its type converted through
 * ActionType.from; equality compares only the wrapped object.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.remoteparkassist.generated.GeneratedPopupAction

data class PopupAction(private val generated: GeneratedPopupAction) {
    val title: String = generated.title

    val type: ActionType = ActionType.from(generated.type)

    val identifier: String = generated.identifier

    internal fun toGenerated(): GeneratedPopupAction = generated

    companion object {
        internal fun from(generated: GeneratedPopupAction): PopupAction = PopupAction(generated)
    }
}
