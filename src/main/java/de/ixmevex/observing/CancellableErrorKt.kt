/*
 * Cancellation helpers that feed a CancellableError's wrapped error into a Loadable as a failure,
 * either directly or through a setter's weak reference.
 */
@file:JvmName("CancellableErrorKt")

package de.ixmevex.observing

import de.ixmevex.utility.result.Failure

fun <ValueType, ErrorType : Any> Loadable.Setter<ValueType, ErrorType>.cancel(
    cancelledError: CancellableError<ErrorType>
) {
    this.loadable?.let { loadable ->
        loadable.cancel(cancelledError)
    }
}

fun <ValueType, ErrorType : Any> Loadable.Setter<ValueType, ErrorType>.reset(
    cancelledError: CancellableError<ErrorType>
) {
    // Cancelling first lets pending handlers receive the failure before the stored value is
    // cleared.
    cancel(cancelledError)

    this.loadable?.dropValue()
}

fun <ValueType, ErrorType : Any> Loadable<ValueType, ErrorType>.cancel(
    cancelledError: CancellableError<ErrorType>
) {
    // This has an effect only while a load is running, because handle ignores results otherwise.
    handle(Failure(cancelledError.error))
}
