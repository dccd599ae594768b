/*
 * Observable view model holding the connected car's VIN and a status view model; its Observer
 * interface declares no callbacks.
 */
package de.ixmevex.remoteparkassist.screen.enginestart

import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel
import de.ixmevex.remoteparkassist.generatedviewmodels.StatusViewModel

class EngineStartViewModel(
    val connectedCarVin: String,
    val statusViewModel: StatusViewModel
) : DefaultObservableViewModel<EngineStartViewModel.Observer>() {

    interface Observer
}
