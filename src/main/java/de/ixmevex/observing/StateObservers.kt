package de.ixmevex.observing

import kotlinx.coroutines.CoroutineScope

/**
 * Base class for notifying observers about stateful changes. Observing objects
 * are referenced weakly by default but can be added with strong references.
 *
 * @property notifyCurrentStateDelegate Defines observing behavior when getting the current state of this
 * observable object
 * @param Observer The observer type
 */
public open class StateObservers<Observer : Any>(protected val notifyCurrentStateDelegate: (Observer) -> Unit) : Observers<Observer>(), StateObservable<Observer> {

    /**
     * Registration happens first. The current state is sent afterwards, even when the add was
     * ignored as a duplicate.
     */
    public fun addObserver(notifyCurrentState: Boolean = false, notifyScope: CoroutineScope? = null, observer: Observer) {
        super.addObserver(notifyScope = notifyScope, observer = observer)
        // With a scope, this delivery is launched and may arrive after later notifications.
        if (notifyCurrentState) notifyObserver(notifyScope, observer, notifyCurrentStateDelegate)
    }

    public fun addStrongObserver(notifyCurrentState: Boolean = false, notifyScope: CoroutineScope? = null, observer: Observer) {
        super.addStrongObserver(notifyScope = notifyScope, observer = observer)
        if (notifyCurrentState) notifyObserver(notifyScope, observer, notifyCurrentStateDelegate)
    }

    override val observers: StateObservers<Observer>
        get() = this

}
