/*
 * Pairs a strongly held observer with its optional notification scope; equality and hash follow
 * the observer alone, so the scope never distinguishes two wrappers.
 */
package de.ixmevex.observing

import kotlinx.coroutines.CoroutineScope

internal class ObserverWrapper<Observer : Any>(val observer: Observer,
                                               val notifyScope: CoroutineScope?) {

    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else if (other?.javaClass != ObserverWrapper::class.java) false
        else observer == (other as ObserverWrapper<*>).observer
    }

    override fun hashCode(): Int {
        return observer?.hashCode() ?: 0
    }
}
