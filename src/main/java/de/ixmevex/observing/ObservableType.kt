package de.ixmevex.observing

/** Something that keeps [observers] and tells them about its changes. */
interface Observable<Observer : Any> {
    val observers: Observers<Observer>
}

/** An [Observable] whose observers can be told the current state when they are added. */
interface StateObservable<Observer : Any> : Observable<Observer> {
    override val observers: StateObservers<Observer>
}
