package de.ixmevex.quartettappkit.viewmodel

import de.ixmevex.observing.StateObservable

/** A [ViewModel] whose observers can be told its current state when they register. */
interface StateObservableViewModel<Observer : Any> : ViewModel, StateObservable<Observer>
