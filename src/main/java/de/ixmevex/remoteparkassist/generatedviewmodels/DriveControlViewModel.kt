/*
 * Wraps a generated drive-control model and exposes its control states, texts, maneuver flags and
 * actions, converting generated scenario and direction enums into this package's types. Actions
 * such as startDriving or finishReversing are passed straight through. Changes from the generated
 * model arrive at a weakly held handler registered in init. The handler forwards them to private
 * notify methods, which convert enum values and pass them on to the observers added here.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.observing.Observers
import de.ixmevex.remoteparkassist.generated.GeneratedDriveControlViewModel
import de.ixmevex.remoteparkassist.generated.GeneratedDriveControlViewModelObserver
import de.ixmevex.remoteparkassist.generated.GeneratedDrivingDirection
import de.ixmevex.remoteparkassist.generated.GeneratedScenarioListEntryType
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class DriveControlViewModel internal constructor(
    private val generated: GeneratedDriveControlViewModel,
) {
    /**
     * The value is converted on every call, so each call reflects the generated model's current
     * value.
     */
    fun currentScenarioType(): ScenarioListEntryType = ScenarioListEntryType.from(generated.currentScenarioType())

    fun driveControlEnabled(): Boolean = generated.driveControlEnabled()

    fun driveControlText(): String = generated.driveControlText()

    fun drivingDirection(): DrivingDirection = DrivingDirection.from(generated.drivingDirection())

    /**
     * Each read goes to the generated model again; nothing is cached here.
     */
    val isManeuverCorrection: Boolean
        get() = generated.isManeuverCorrection

    val isManeuverParking: Boolean
        get() = generated.isManeuverParking

    val isManeuverPullout: Boolean
        get() = generated.isManeuverPullout

    fun reverseControlEnabled(): Boolean = generated.reverseControlEnabled()

    fun reverseControlText(): String = generated.reverseControlText()

    fun scenarioSelectionControlEnabled(): Boolean = generated.scenarioSelectionControlEnabled()

    fun scenarioSelectionControlText(): String = generated.scenarioSelectionControlText()

    private val observers = Observers<DriveControlViewModelObserver>()
    /**
     * Declared before init on purpose: initializers and init blocks run top to bottom, so the
     * handler exists when init registers it with the generated model.
     */
    private val observationHandler = ObservationHandler(this)

    init {
        generated.addObserver(observationHandler, false)
    }

    fun addObserver(observer: DriveControlViewModelObserver, notifyOnRegister: Boolean) {
        // A fresh main-dispatcher scope is passed with each observer for its later notifications.
        observers.addObserver(notifyScope = CoroutineScope(Dispatchers.Main), observer = observer)
        if (notifyOnRegister) {
            // Replays six current values directly on the caller's thread, in this fixed order.
            // reverseControlText and scenarioSelectionControlText are not replayed because the
            // observer interface has no callback for them, so callers must read those getters
            // themselves.
            observer.driveControlEnabledDidChange(driveControlEnabled())
            observer.driveControlTextDidChange(driveControlText())
            observer.reverseControlEnabledDidChange(reverseControlEnabled())
            observer.drivingDirectionDidChange(drivingDirection())
            observer.scenarioSelectionControlEnabledDidChange(scenarioSelectionControlEnabled())
            observer.currentScenarioTypeDidChange(currentScenarioType())
        }
    }

    fun finishDriving() {
        generated.finishDriving()
    }

    fun finishReversing() {
        generated.finishReversing()
    }

    fun openScenarioSelection() {
        generated.openScenarioSelection()
    }

    fun removeObserver(observer: DriveControlViewModelObserver) {
        observers.removeObserver(observer = observer)
    }

    fun startDriving() {
        generated.startDriving()
    }

    fun startReversing() {
        generated.startReversing()
    }

    internal fun toGenerated(): GeneratedDriveControlViewModel = generated

    /**
     * Only forwarded; observers registered here stay registered, so callers remove them
     * separately.
     */
    fun viewDisappeared() {
        generated.viewDisappeared()
    }

    /**
     * The generated enum is mapped inside the lambda passed to notifyObservers, so observers
     * receive this package's ScenarioListEntryType.
     */
    private fun notifyCurrentScenarioTypeDidChange(newType: GeneratedScenarioListEntryType) {
        observers.notifyObservers { it.currentScenarioTypeDidChange(ScenarioListEntryType.from(newType)) }
    }

    private fun notifyDriveControlEnabledDidChange(newEnabled: Boolean) {
        observers.notifyObservers { it.driveControlEnabledDidChange(newEnabled) }
    }

    private fun notifyDriveControlTextDidChange(newText: String) {
        observers.notifyObservers { it.driveControlTextDidChange(newText) }
    }

    private fun notifyDrivingDirectionDidChange(direction: GeneratedDrivingDirection) {
        // Observers that keep the interface's default drivingDirectionDidChange ignore this
        // notification.
        observers.notifyObservers { it.drivingDirectionDidChange(DrivingDirection.from(direction)) }
    }

    private fun notifyReverseControlEnabledDidChange(newEnabled: Boolean) {
        observers.notifyObservers { it.reverseControlEnabledDidChange(newEnabled) }
    }

    private fun notifyScenarioSelectionControlEnabledDidChange(newEnabled: Boolean) {
        observers.notifyObservers { it.scenarioSelectionControlEnabledDidChange(newEnabled) }
    }

    // Holds the view model weakly so the generated model does not keep it alive.
    private class ObservationHandler(viewModel: DriveControlViewModel) : GeneratedDriveControlViewModelObserver {
        private val viewModelRef = WeakReference(viewModel)

        override fun currentScenarioTypeDidChange(newType: GeneratedScenarioListEntryType) {
            // Once the wrapper has been collected the callback is dropped silently; the same early
            // return guards every override below.
            val model = viewModelRef.get() ?: return
            model.notifyCurrentScenarioTypeDidChange(newType)
        }

        override fun driveControlEnabledDidChange(newEnabled: Boolean) {
            val model = viewModelRef.get() ?: return
            model.notifyDriveControlEnabledDidChange(newEnabled)
        }

        override fun driveControlTextDidChange(newText: String) {
            val model = viewModelRef.get() ?: return
            model.notifyDriveControlTextDidChange(newText)
        }

        override fun drivingDirectionDidChange(direction: GeneratedDrivingDirection) {
            val model = viewModelRef.get() ?: return
            model.notifyDrivingDirectionDidChange(direction)
        }

        override fun reverseControlEnabledDidChange(newEnabled: Boolean) {
            val model = viewModelRef.get() ?: return
            model.notifyReverseControlEnabledDidChange(newEnabled)
        }

        override fun scenarioSelectionControlEnabledDidChange(newEnabled: Boolean) {
            val model = viewModelRef.get() ?: return
            model.notifyScenarioSelectionControlEnabledDidChange(newEnabled)
        }
    }

    companion object {
        @JvmSynthetic
        internal fun from(generated: GeneratedDriveControlViewModel): DriveControlViewModel {
            return DriveControlViewModel(generated = generated)
        }
    }
}
