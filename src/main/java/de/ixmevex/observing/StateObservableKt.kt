package de.ixmevex.observing

import kotlinx.coroutines.CoroutineScope

/**
 * Adds an observer to observe delegate method calls for this observable
 *
 * @param notifyCurrentState Whether to notify [observer] about the current state immediately
 * @param Observer The type of the observer
 * @param observer The observer to add
 */
public fun <Observer : Any> StateObservable<Observer>.addObserver(notifyCurrentState: Boolean = false,
                                                                  notifyScope: CoroutineScope? = null,
                                                                  observer: Observer) {
    // Delegates to StateObservers. With notifyCurrentState the current state is delivered even if
    // the observer was already registered.
    observers.addObserver(notifyCurrentState = notifyCurrentState, notifyScope = notifyScope, observer = observer)
}

/**
 * Adds a strong observer to observe delegate method calls for this observable
 *
 * @param notifyCurrentState Whether to notify [observer] about the current state immediately
 * @param Observer The type of the observer
 * @param observer The observer to add
 */
public fun <Observer : Any> StateObservable<Observer>.addStrongObserver(notifyCurrentState: Boolean = false,
                                                                        notifyScope: CoroutineScope? = null,
                                                                        observer: Observer) {
    // Same as addObserver, but the observer is held strongly until removeStrongObserver or
    // removeAllObservers.
    observers.addStrongObserver(notifyCurrentState = notifyCurrentState, notifyScope = notifyScope, observer = observer)
}
