/*
 * Wraps a GeneratedScreenControlViewModel and registers a private handler with it in the
 * constructor. Each screenDidChange the handler receives is re-broadcast to every registered
 * ScreenControlViewModelObserver. Sub-screen view models are wrapped on first access and reused
 * afterwards. currentScreen converts the generated model's value on each call, so observers read
 * the new screen by calling it after a notification.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.observing.Observers
import de.ixmevex.remoteparkassist.generated.GeneratedScreenControlViewModel
import de.ixmevex.remoteparkassist.generated.GeneratedScreenControlViewModelObserver

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/** Drives the top-level screen switch and owns the sub-screen view models. */
class ScreenControlViewModel(
    private val generated: GeneratedScreenControlViewModel,
) {
    /**
     * Kept in a field, so this object holds the handler strongly for its own lifetime, whatever
     * reference the generated model keeps to it.
     */
    private val observationHandler: GeneratedScreenControlViewModelObserver = ObservationHandler(this)
    private val observers = Observers<ScreenControlViewModelObserver>()

    init {
        // Registration happens in init, after both fields above are initialised, so a callback
        // during registration finds observationHandler and observers already set.
        generated.addObserver(observationHandler, false)
    }

    /**
     * Each wrapper is built on first read and then reused, so each generated accessor is called at
     * most once per property.
     */
    val finishedViewModel: FinishedViewModel by lazy {
        FinishedViewModel.from(generated.finishedViewModel())
    }

    val customDriveViewModel: CustomDriveViewModel by lazy {
        CustomDriveViewModel.from(generated.customDriveViewModel())
    }

    val engineStartViewModel: EngineStartViewModel by lazy {
        EngineStartViewModel.from(generated.engineStartViewModel())
    }

    val driveViewModel: DriveViewModel by lazy {
        DriveViewModel.from(generated.driveViewModel())
    }

    val scenarioSelectionViewModel: ScenarioSelectionViewModel by lazy {
        ScenarioSelectionViewModel.from(generated.scenarioSelectionViewModel())
    }

    val lockscreenViewModel: LockscreenViewModel by lazy {
        LockscreenViewModel.from(generated.lockscreenViewModel())
    }

    val reconnectViewModel: ReconnectButtonViewModel by lazy {
        ReconnectButtonViewModel.from(generated.reconnectViewModel())
    }

    val abortedViewModel: AbortedViewModel by lazy {
        AbortedViewModel.from(generated.abortedViewModel())
    }

    /**
     * Not cached; every call reflects the generated model's state at that moment.
     */
    fun currentScreen(): Screen = Screen.from(generated.currentScreen())

    internal fun toGenerated(): GeneratedScreenControlViewModel = generated

    fun addObserver(observer: ScreenControlViewModelObserver, notifyOnRegister: Boolean) {
        // A new main-dispatcher scope is created for each registration and handed to Observers.
        observers.addObserver(CoroutineScope(Dispatchers.Main), observer)
        // This initial callback runs synchronously on the caller's thread, not through the
        // main-dispatcher scope passed above.
        if (notifyOnRegister) observer.screenDidChange()
    }

    fun removeObserver(observer: ScreenControlViewModelObserver) {
        observers.removeObserver(observer)
    }

    /**
     * Only ObservationHandler calls this; it fans one generated change out to all registered
     * observers.
     */
    private fun notifyScreenDidChange() {
        observers.notifyObservers { it.screenDidChange() }
    }

    private class ObservationHandler(
        viewModel: ScreenControlViewModel,
    ) : GeneratedScreenControlViewModelObserver {
        /**
         * A weak reference, so the handler, once registered with the generated model, does not
         * itself keep this view model reachable.
         */
        private val viewModelRef = WeakReference(viewModel)

        override fun screenDidChange() {
            // If the view model has already been collected, the change is dropped without
            // notifying anyone.
            viewModelRef.get()?.notifyScreenDidChange()
        }
    }

    companion object {
        internal fun from(generated: GeneratedScreenControlViewModel): ScreenControlViewModel =
            ScreenControlViewModel(generated)
    }
}
