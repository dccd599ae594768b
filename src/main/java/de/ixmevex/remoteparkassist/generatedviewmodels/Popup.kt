/*
 * Wraps a generated popup, converting its type and each button action to this package's wrappers
 * once at construction; toGenerated returns the wrapped instance unchanged.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.remoteparkassist.generated.GeneratedPopup

/**
 * Equality and hashing come from the wrapped object alone, since it is the only constructor
 * property.
 */
data class Popup(private val generated: GeneratedPopup) {
    val title: String = generated.title

    val message: String = generated.message

    val popupType: PopupType = PopupType.from(generated.popupType)

    val buttonActions: ArrayList<PopupAction> = ArrayList(generated.buttonActions.map { PopupAction.from(it) })

    internal fun toGenerated(): GeneratedPopup = generated

    companion object {
        internal fun from(generated: GeneratedPopup): Popup = Popup(generated)
    }
}
