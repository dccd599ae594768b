/*
 * Wraps a generated custom-drive model and exposes its active flag, button texts and button
 * actions, passing each call straight to it. Child view models are wrapped lazily on first access.
 * A weakly held handler registered at construction receives the generated model's active-flag
 * changes and passes them on to the observers registered here.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.observing.Observers
import de.ixmevex.remoteparkassist.generated.GeneratedCustomDriveViewModel
import de.ixmevex.remoteparkassist.generated.GeneratedCustomDriveViewModelObserver
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class CustomDriveViewModel internal constructor(
    private val generated: GeneratedCustomDriveViewModel,
) {
    fun customDriveActive(): Boolean = generated.customDriveActive()

    fun customDriveButtonText(): String = generated.customDriveButtonText()

    fun finishButtonText(): String = generated.finishButtonText()

    /**
     * Created on first access and then reused, so generated.statusViewModel() is called at most
     * once per wrapper; the two properties below work the same way.
     */
    val statusViewModel: StatusViewModel by lazy { StatusViewModel.from(generated.statusViewModel()) }

    val parkingFinishedInfoViewModel: ParkingFinishedInfoViewModel by lazy { ParkingFinishedInfoViewModel.from(generated.parkingFinishedInfoViewModel()) }

    val driveControlViewModel: DriveControlViewModel by lazy { DriveControlViewModel.from(generated.driveControlViewModel()) }

    private val observers = Observers<CustomDriveViewModelObserver>()
    /**
     * Declared after observers and before init on purpose: Kotlin runs initializers and init
     * blocks top to bottom, so moving init above this line would hand an uninitialized handler to
     * the generated model.
     */
    private val observationHandler = ObservationHandler(this)

    init {
        generated.addObserver(observationHandler, false)
    }

    fun addObserver(observer: CustomDriveViewModelObserver, notifyOnRegister: Boolean) {
        // Each registration passes its own new scope on the main dispatcher for later
        // notifications.
        observers.addObserver(notifyScope = CoroutineScope(Dispatchers.Main), observer = observer)
        if (notifyOnRegister) {
            // The replay is a direct call on the caller's thread, outside that scope, and it reads
            // the current value fresh.
            observer.customDriveActiveDidChange(generated.customDriveActive())
        }
    }

    fun customDriveButtonPressed() {
        generated.customDriveButtonPressed()
    }

    fun finishButtonPressed() {
        generated.finishButtonPressed()
    }

    fun removeObserver(observer: CustomDriveViewModelObserver) {
        observers.removeObserver(observer = observer)
    }

    internal fun toGenerated(): GeneratedCustomDriveViewModel = generated

    private fun notifyCustomDriveActiveDidChange(active: Boolean) {
        observers.notifyObservers { it.customDriveActiveDidChange(active) }
    }

    // Holds the view model weakly so the generated model does not keep it alive.
    private class ObservationHandler(viewmodel: CustomDriveViewModel) : GeneratedCustomDriveViewModelObserver {
        private val viewModelRef = WeakReference(viewmodel)

        override fun customDriveActiveDidChange(active: Boolean) {
            val model = viewModelRef.get() ?: return
            model.notifyCustomDriveActiveDidChange(active)
        }
    }

    companion object {
        @JvmSynthetic
        internal fun from(generated: GeneratedCustomDriveViewModel): CustomDriveViewModel {
            return CustomDriveViewModel(generated = generated)
        }
    }
}
