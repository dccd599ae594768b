/*
 * Wraps a generated app state controller and forwards each app state change to it, after
 * converting the state to the generated type.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.remoteparkassist.generated.GeneratedAppStateController

class AppStateController(
    private val generatedAppStateController: GeneratedAppStateController,
) {
    fun appStateChanged(appState: AppState) {
        generatedAppStateController.appStateChanged(appState.toGenerated())
    }

    /**
     * Returns the wrapped instance itself.
     */
    internal fun toGenerated(): GeneratedAppStateController = generatedAppStateController

    internal companion object {
        fun from(generated: GeneratedAppStateController): AppStateController = AppStateController(generated)
    }
}
