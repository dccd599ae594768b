package de.ixmevex.observing

import de.ixmevex.utility.result.Result
import de.ixmevex.utility.worker.WorkerHandler
import java.lang.ref.WeakReference

open class Loadable<ValueType, ErrorType: Any>(
    loadableResult: LoadableResult<ValueType>? = null,
    valueSetterHandler: ((Setter<ValueType, ErrorType>) -> Unit)? = null,
    loadingHandler: (((Result<ValueType, ErrorType>) -> Unit) -> Unit)
): StateObservable<(Loadable<ValueType, ErrorType>) -> Unit> {

    internal val loadingHandler: (((Result<ValueType, ErrorType>) -> Unit) -> Unit)
    internal val resultHandlers: MutableList<(Result<ValueType, ErrorType>) -> Unit>

    final override val observers: StateObservers<(Loadable<ValueType, ErrorType>) -> Unit>
    val loadingStateObservers: StateObservers<(LoadingState<ErrorType>) -> Unit>

    internal var internalResult: LoadableResult<ValueType>? = null
    internal var internalState: LoadingState<ErrorType> = LoadingState.NotYetLoaded()
        set(value) {
            // Equal states are ignored so observers hear only changes, and notification is posted
            // through WorkerHandler rather than run on the setting thread.
            if (field != value) {
                field = value
                WorkerHandler.post {
                    loadingStateObservers.notifyObservers { it(value) }
                }
            }
        }

    init {
        this.resultHandlers = arrayListOf()
        this.observers = StateObservers { it(this) }
        this.loadingStateObservers = StateObservers { it(internalState) }
        this.loadingHandler = loadingHandler
        this.internalResult = loadableResult
        // Assigned after loadingStateObservers exists because this goes through the state setter.
        this.internalState = if (loadableResult != null) LoadingState.Loaded() else LoadingState.NotYetLoaded()
        // The setter is handed out only after every field is set, so an immediate set() sees a
        // complete object.
        valueSetterHandler?.invoke(createSetter())
    }

    private fun createSetter() =
        Setter(this)

    internal fun notifyObservers() {
        WorkerHandler.post {
            observers.notifyObservers { it(this) }
        }
    }

    class Setter<ValueType, ErrorType: Any>(loadable: Loadable<ValueType, ErrorType>) {
        /**
         * Weak so a kept setter does not keep the loadable alive, and calls after collection do
         * nothing.
         */
        private var loadableRef: WeakReference<Loadable<ValueType, ErrorType>> = WeakReference(loadable)

        internal val loadable: Loadable<ValueType, ErrorType>?
            get() = loadableRef.get()

        fun set(value: ValueType) {
            this.loadable?.let { loadable ->
                loadable.write(value = value)
            }
        }
    }
}
