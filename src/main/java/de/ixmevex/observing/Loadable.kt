/*
 * Holds an asynchronously loaded value with its load time and a loading state, and lets observers
 * follow both. A reload marks the state as loading, queues the caller's handler and runs the
 * loader on the worker thread. The loader's callback feeds handle, which stores the outcome,
 * releases the queued handlers and notifies observers. The mutating functions lock on the
 * instance, while observer and handler calls are posted to the worker thread.
 */
package de.ixmevex.observing

import de.ixmevex.utility.extensions.withOffset
import de.ixmevex.utility.result.Failure
import de.ixmevex.utility.result.Result
import de.ixmevex.utility.result.Success
import de.ixmevex.utility.worker.WorkerHandler
import java.lang.ref.WeakReference
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

open class Loadable<ValueType, ErrorType: Any>(
    loadableResult: LoadableResult<ValueType>? = null,
    valueSetterHandler: ((Setter<ValueType, ErrorType>) -> Unit)? = null,
    loadingHandler: (((Result<ValueType, ErrorType>) -> Unit) -> Unit)
): StateObservable<(Loadable<ValueType, ErrorType>) -> Unit> {

    /**
     * The loader is given a completion callback and must call it with a result, or the state stays
     * loading and later reloads only queue their handlers.
     */
    internal val loadingHandler: (((Result<ValueType, ErrorType>) -> Unit) -> Unit)
    /**
     * Handlers waiting for the running load; handle passes the result to the whole list and then
     * empties it.
     */
    internal val resultHandlers: MutableList<(Result<ValueType, ErrorType>) -> Unit>

    final override val observers: StateObservers<(Loadable<ValueType, ErrorType>) -> Unit>
    val loadingStateObservers: StateObservers<(LoadingState<ErrorType>) -> Unit>

    internal var internalResult: LoadableResult<ValueType>? = null
    internal var internalState: LoadingState<ErrorType> = LoadingState.NotYetLoaded()
        set(value) {
            // State observers are told only when the state actually changes, and they receive the
            // captured new state on the worker thread.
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
        // A supplied initial result starts the loadable as loaded; this assignment goes through
        // the setter, so state observers are notified of it.
        this.internalState = if (loadableResult != null) LoadingState.Loaded() else LoadingState.NotYetLoaded()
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
         * The loadable is held weakly so a setter does not keep it alive; once it is collected,
         * set and the cancel helpers do nothing.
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

fun <ValueType, ErrorType : Any> Loadable<ValueType, ErrorType>.dropValue() = synchronized(this) {
    internalResult = null
    // A running load keeps its loading state, so handle still applies that load's result after the
    // drop.
    if (!internalState.isLoading)
        internalState = LoadingState.NotYetLoaded()
    notifyObservers()
}

val <ValueType, ErrorType : Any> Loadable<ValueType, ErrorType>.error: ErrorType?
    get() = state.error

val <ValueType, ErrorType : Any> Loadable<ValueType, ErrorType>.lastUpdated: Date?
    get() = internalResult?.date

val <ValueType, ErrorType : Any> Loadable<ValueType, ErrorType>.result: LoadableResult<ValueType>?
    get() = internalResult

val <ValueType, ErrorType : Any> Loadable<ValueType, ErrorType>.state: LoadingState<ErrorType>
    get() = internalState

val <ValueType, ErrorType : Any> Loadable<ValueType, ErrorType>.value: ValueType?
    get() = result?.value

fun <ValueType, ErrorType : Any> Loadable<ValueType, ErrorType>.handle(
    result: Result<ValueType, ErrorType>
) = synchronized(this) {
    // Outside a load the result is ignored, and queued handlers stay registered.
    if (!isLoading)
        return@synchronized

    when (result) {
        is Success -> {
            internalResult = LoadableResult(result.result, Date())
            internalState = LoadingState.Loaded()
        }

        is Failure -> {
            // The previous result is kept, so value and lastUpdated still report the last
            // successful data alongside the error.
            internalState = LoadingState.Error(result.error)
        }

        else -> {}
    }
    // Pending handlers are taken out under the lock and called on the worker thread.
    resultHandlers.toList().also { resultHandlers.clear() }.let { pendingHandlers ->
        WorkerHandler.post {
            pendingHandlers.forEach { it.invoke(result) }
        }
    }

    notifyObservers()
}

val <ValueType, ErrorType : Any> Loadable<ValueType, ErrorType>.isLoading: Boolean
    get() = state.isLoading

fun <ValueType, ErrorType : Any> Loadable<ValueType, ErrorType>.loadIfNotYetLoaded(resultHandler: ((Result<ValueType, ErrorType>) -> Unit)? = null) {
    // If a value is stored and a handler is given, the handler gets the value at once and no load
    // starts; with no stored value the call goes to reload.
    if (internalResult?.value?.let { resultHandler?.invoke(Success(it)) } == null) {
        reload(resultHandler)
    }
}

fun <ValueType, ErrorType : Any> Loadable<ValueType, ErrorType>.loadIfStale(
    timeDifference: Long,
    timeUnit: TimeUnit,
    resultHandler: ((Result<ValueType, ErrorType>) -> Unit)? = null
) {
    val r = internalResult
    val value = r?.value
    // The stored value is reused only while now is before its load time plus the interval; for
    // example, loaded at 10:00 with 5 minutes, a call at 10:04 reuses it and one at 10:05 reloads.
    if (r == null || value == null || !Date().before(
            Date(r.date.time + timeUnit.toMillis(timeDifference))
        )
    ) {
        reload(resultHandler)
    } else {
        resultHandler?.invoke(Success(value))
    }
}

// Registers the handler and starts loading on the worker thread unless a load is already running.
fun <ValueType, ErrorType : Any> Loadable<ValueType, ErrorType>.reload(resultHandler: ((Result<ValueType, ErrorType>) -> Unit)? = null) =
    synchronized(this) {
        // The handler is queued even when a load is already running, so callers joining that load
        // get its result.
        resultHandler?.let { resultHandlers.add(it) }
        if (isLoading)
            return@synchronized
        internalState = LoadingState.Loading()
        notifyObservers()

        WorkerHandler.post {
            // The loader runs on the worker thread, and its callback re-enters handle, which takes
            // the lock again.
            loadingHandler { handle(it) }
        }
    }

fun <ValueType, ErrorType : Any> Loadable<ValueType, ErrorType>.write(value: ValueType) =
    synchronized(this) {
        internalResult = LoadableResult(value, Date())
        // Only a not-yet-loaded state changes here; loading and error states stay as they are
        // while the value is replaced.
        if (state.isNotYetLoaded)
            internalState = LoadingState.Loaded()
        notifyObservers()
    }

/**
 * Resumes with the next result that handle applies, joining a load already in progress.
 */
suspend fun <ValueType, ErrorType : Any> Loadable<ValueType, ErrorType>.suspendReload(): Result<ValueType, ErrorType> =
    suspendCancellableCoroutine { continuation ->
        reload { result -> continuation.resume(result) }
    }

suspend fun <ValueType, ErrorType : Any> Loadable<ValueType, ErrorType>.suspendLoadIfNotYetLoaded(): Result<ValueType, ErrorType> =
    internalResult?.value?.let { Success(it) } ?: suspendReload()

suspend fun <ValueType, ErrorType : Any> Loadable<ValueType, ErrorType>.suspendLoadIfStale(
    timeDifference: Long,
    timeUnit: TimeUnit
): Result<ValueType, ErrorType> =
    internalResult?.let { r ->
        r.value?.takeIf {
            // The stored value is kept only while now is before its load time shifted by the given
            // offset.
            Date().before(r.date.withOffset(timeDifference, timeUnit))
        }
    }?.let { Success(it) } ?: suspendReload()
