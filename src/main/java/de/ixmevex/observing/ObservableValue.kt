/*
 * Holds a single value that only a Setter can change, and notifies registered callbacks on each
 * real change. The constructor hands one Setter to setterHandler, so the creator keeps write
 * access while others only read value and observe. The state lambda given to StateObservers calls
 * an observer with the current value.
 */
package de.ixmevex.observing

import java.lang.ref.WeakReference

class ObservableValue<ValueType>(
    initialValue: ValueType,
    setterHandler: ((Setter<ValueType>) -> Unit)? = null,
) : StateObservable<(ValueType) -> Unit> {

    // region Properties
    override val observers: StateObservers<(ValueType) -> Unit> = StateObservers { observer ->
        observer(value)
    }

    private var currentValue: ValueType = initialValue

    val value: ValueType
        get() = currentValue
    // endregion

    // region Initializer
    init {
        // Runs after currentValue and observers are initialized, so a handler that sets a value at
        // once goes through setValue.
        setterHandler?.invoke(Setter(this))
    }
    // endregion

    // region Equatable
    override fun equals(other: Any?): Boolean = false.takeIf { this::class != other?.let { it::class } } ?: run {
        val o = other as? ObservableValue<*> ?: return false
        currentValue == o.currentValue
    }

    override fun hashCode(): Int = currentValue.hashCode()
    // endregion

    // region Custom String Convertible
    override fun toString(): String = "ObservableValue(value=$currentValue)"
    // endregion

    // region Update
    internal fun setValue(newValue: ValueType) {
        // Equal values are skipped, so setting 5 twice in a row notifies observers once.
        if (currentValue != newValue) {
            currentValue = newValue
            observers.notifyObservers { listener -> listener(newValue) }
        }
    }
    // endregion

    // region Setter Class
    class Setter<ValueType>(observableValue: ObservableValue<ValueType>) {

        /**
         * Weak, so a kept Setter does not keep the value alive, and once the value is collected,
         * set does nothing.
         */
        private val observableValueRef = WeakReference(observableValue)

        fun set(newValue: ValueType) {
            observableValueRef.get()?.setValue(newValue)
        }
    }
    // endregion
}
