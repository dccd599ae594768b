/*
 * Pairs a weakly held observer with its optional notification scope, so equality and hash follow
 * the current referent rather than the wrapper.
 */
package de.ixmevex.observing

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope

internal class ObserverWeakWrapper<Observer : Any>(val observerRef: WeakReference<Observer>,
                                                   val notifyScope: CoroutineScope?) {

    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else if (other?.javaClass != ObserverWeakWrapper::class.java) false
        else observerRef.get() == (other as ObserverWeakWrapper<*>).observerRef.get()
    }

    override fun hashCode(): Int {
        return observerRef.get()?.hashCode() ?: 0
    }
}
