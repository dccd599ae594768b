/*
 * Extension functions that let any Observable be called directly to add, remove and notify
 * observers. Each one forwards its arguments unchanged to the method of the same name on its
 * observers property. notifyScope defaults to null and is passed on as is, and the strong variants
 * reach their own observers methods.
 */
package de.ixmevex.observing

import kotlinx.coroutines.CoroutineScope

fun <Observer : Any> Observable<Observer>.addObserver(
    notifyScope: CoroutineScope? = null,
    observer: Observer,
) {
    observers.addObserver(notifyScope, observer)
}

fun <Observer : Any> Observable<Observer>.addStrongObserver(
    notifyScope: CoroutineScope? = null,
    observer: Observer,
) {
    observers.addStrongObserver(notifyScope, observer)
}

fun <Observer : Any> Observable<Observer>.notifyObservers(delegate: (Observer) -> Unit) {
    observers.notifyObservers(delegate)
}

fun <Observer : Any> Observable<Observer>.removeAllObservers() {
    observers.removeAllObservers()
}

fun <Observer : Any> Observable<Observer>.removeObserver(observer: Observer) {
    observers.removeObserver(observer)
}

fun <Observer : Any> Observable<Observer>.removeStrongObserver(observer: Observer) {
    observers.removeStrongObserver(observer)
}
