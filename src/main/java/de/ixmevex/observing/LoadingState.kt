/*
 * Models a load as a sealed hierarchy of four cases. The three cases without a payload compare by
 * class alone, and only Error carries a value. isNotYetLoaded, isLoading and the error extension
 * find the case by type checks.
 */
package de.ixmevex.observing

sealed class LoadingState<out ErrorType> {

    val isNotYetLoaded: Boolean
        get() = this is NotYetLoaded

    val isLoading: Boolean
        get() = this is Loading


    // region Cases
    class NotYetLoaded<ErrorType> : LoadingState<ErrorType>() {

        /**
         * Two instances are equal whenever their runtime class matches. The type argument is
         * erased, so NotYetLoaded<A> equals NotYetLoaded<B>, and hashCode follows the same rule.
         */
        override fun equals(other: Any?): Boolean = other?.takeIf { this::class == it::class } != null

        override fun hashCode(): Int = this::class.hashCode()

        override fun toString(): String = "NotYetLoaded()"
    }

    class Loading<ErrorType> : LoadingState<ErrorType>() {

        override fun equals(other: Any?): Boolean = other?.takeIf { this::class == it::class } != null

        override fun hashCode(): Int = this::class.hashCode()

        override fun toString(): String = "Loading()"
    }

    class Loaded<ErrorType> : LoadingState<ErrorType>() {

        override fun equals(other: Any?): Boolean = other?.takeIf { this::class == it::class } != null

        override fun hashCode(): Int = this::class.hashCode()

        override fun toString(): String = "Loaded()"
    }

    data class Error<ErrorType>(
        val error: ErrorType,
    ) : LoadingState<ErrorType>()
    // endregion
}

/** The error of an [LoadingState.Error] state, null in every other state. */
val <ErrorType> LoadingState<ErrorType>.error: ErrorType?
    get() = (this as? LoadingState.Error<ErrorType>)?.error
