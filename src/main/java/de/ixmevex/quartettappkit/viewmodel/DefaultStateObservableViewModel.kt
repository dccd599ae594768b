/*
 * Gives view models a state-observer list whose callback hands an observer to notifyCurrentState,
 * which each subclass implements to push its current state.
 */
package de.ixmevex.quartettappkit.viewmodel

import de.ixmevex.observing.StateObservers

public abstract class DefaultStateObservableViewModel<Observer : Any>
    : DefaultViewModel(),
        StateObservableViewModel<Observer> {

    public final override val observers: StateObservers<Observer> =
            StateObservers { notifyCurrentState(it) }

    protected abstract fun notifyCurrentState(observer: Observer)
}
