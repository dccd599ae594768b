/*
 * Keeps weak and strong registrations in two copy-on-write sets, each entry carrying an optional
 * coroutine scope. Adding, removing and notifying read count before and after the change and fire
 * onObserverRegistered when it rises from zero or onObserversUnregistered when it drops to zero.
 * Iteration and notifyObservers go through collectObservers, which yields strong observers first,
 * then live weak ones, and prunes collected weak entries.
 */
package de.ixmevex.observing

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Base class for notifying observers about changes. Observing objects are
 * referenced weakly by default but can be added with strong references.
 *
 * @param Observer The observer type
 */
public open class Observers<Observer : Any> : Observable<Observer>, Iterable<Pair<Observer, CoroutineScope?>> {

    private var weakObservers = CopyOnWriteArraySet<ObserverWeakWrapper<Observer>>()
    private val strongObservers = CopyOnWriteArraySet<ObserverWrapper<Observer>>()

    /**
     * For example, 0 to 1 calls onObserverRegistered, 2 to 0 calls onObserversUnregistered, and 1
     * to 2 calls neither.
     */
    private fun checkCountTransition(previousCount: Int) {
        if (previousCount == 0 && count > 0) onObserverRegistered()
        else if (previousCount > 0 && count == 0) onObserversUnregistered()
    }

    public fun addObserver(notifyScope: CoroutineScope? = null, observer: Observer) {
        // The duplicate check looks only at live weak entries, so an observer already held
        // strongly can also be added weakly and is then counted and notified twice.
        if (findWeakObserver(observer) == null) {
            val previousCount = count
            weakObservers.add(ObserverWeakWrapper(WeakReference(observer), notifyScope))
            checkCountTransition(previousCount)
        }
    }

    public fun addStrongObserver(notifyScope: CoroutineScope? = null, observer: Observer) {
        if (strongObservers.none { it.observer == observer }) {
            val previousCount = count
            strongObservers.add(ObserverWrapper(observer, notifyScope))
            checkCountTransition(previousCount)
        }
    }

    /**
     * Weak entries whose referent was collected are dropped as a side effect, so any iteration
     * also cleans the weak set.
     */
    protected open fun collectObservers(): List<Pair<Observer, CoroutineScope?>> {
        val result: MutableList<Pair<Observer, CoroutineScope?>> = ArrayList()
        result.addAll(strongObservers.map { it.observer to it.notifyScope })
        val weakObserversToRemove = LinkedHashSet<ObserverWeakWrapper<Observer>>()
        weakObservers.forEach {
            val observer = it.observerRef.get()
            if (observer != null) result.add(observer to it.notifyScope)
            else weakObserversToRemove.add(it)
        }
        weakObservers.removeAll(weakObserversToRemove)
        return result.toList()
    }

    protected fun findWeakObserver(observer: Observer): Pair<WeakReference<Observer>, CoroutineScope?>? {
        return weakObservers
            .firstOrNull { it.observerRef.get() == observer }
            ?.let { it.observerRef to it.notifyScope }
    }

    /**
     * Only weak entries whose referent is still reachable are counted, so collected entries that
     * have not been pruned yet don't inflate it.
     */
    public open val count: Int
        get() = strongObservers.size + weakObservers.count { it.observerRef.get() != null }

    protected fun getStrongObservers(): Set<Pair<Observer, CoroutineScope?>> {
        return strongObservers.map { it.observer to it.notifyScope }.toSet()
    }

    protected fun getWeakObservers(): Set<Pair<WeakReference<Observer>, CoroutineScope?>> {
        return weakObservers.map { it.observerRef to it.notifyScope }.toSet()
    }

    final override fun iterator(): Iterator<Pair<Observer, CoroutineScope?>> {
        return collectObservers().iterator()
    }

    protected fun notifyObserver(notifyScope: CoroutineScope?, observer: Observer, delegate: (Observer) -> Unit) {
        // With a null scope the delegate runs synchronously on the caller's thread; otherwise it
        // is launched in the scope and may run after this returns.
        notifyScope?.let { scope -> scope.launch { delegate(observer) } } ?: delegate(observer)
    }

    public fun notifyObservers(delegate: (Observer) -> Unit) {
        val previousCount = count
        // forEach goes through iterator() and collectObservers, so a count change seen afterwards
        // comes from weak observers collected meanwhile or from synchronous delegates changing
        // registrations.
        forEach { (observer, notifyScope) -> notifyObserver(notifyScope, observer, delegate) }
        checkCountTransition(previousCount)
    }

    public open fun onObserverRegistered() {}
    public open fun onObserversUnregistered() {}

    public open fun removeAllObservers() {
        val previousCount = count
        weakObservers.clear()
        strongObservers.clear()
        checkCountTransition(previousCount)
    }

    public fun removeObserver(observer: Observer) {
        findWeakObserver(observer)?.let { pair ->
            val previousCount = count
            // Removes every weak entry holding the same WeakReference instance that
            // findWeakObserver returned, which is the first live entry equal to observer.
            weakObservers.removeAll(weakObservers.filter { it.observerRef == pair.first })
            checkCountTransition(previousCount)
        }
    }

    public fun removeStrongObserver(observer: Observer) {
        val previousCount = count
        // The transition check runs even when nothing matched; with an unchanged count it calls
        // neither hook.
        strongObservers.removeAll(strongObservers.filter { it.observer == observer })
        checkCountTransition(previousCount)
    }

    override val observers: Observers<Observer>
        get() = this

}
