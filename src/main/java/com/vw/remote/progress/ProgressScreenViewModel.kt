/*
 * Holds the progress screen's text as an observable string, filled once from the constructor
 * argument.
 */
package com.vw.remote.progress

import de.ixmevex.quartettappkit.databinding.ObservableString
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver

class ProgressScreenViewModel(progressText: String) : DefaultObservableViewModel<EmptyViewModelObserver>() {

    val progressText: ObservableString = ObservableString()

    init {
        // The this prefix is needed because the constructor parameter has the same name as the
        // property.
        this.progressText.set(progressText)
    }
}
