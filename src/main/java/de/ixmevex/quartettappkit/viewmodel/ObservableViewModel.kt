package de.ixmevex.quartettappkit.viewmodel

import de.ixmevex.observing.Observable

/** A [ViewModel] that its views observe. */
interface ObservableViewModel<Observer : Any> : ViewModel, Observable<Observer>
