/*
 * Passes the generated model's haptics and sound triggers on to app-side observers. At
 * construction a private handler is registered with the generated model. The handler holds this
 * wrapper weakly and calls one of two private notify methods, each of which sends its
 * parameterless event to every observer through the observers list.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.observing.Observers
import de.ixmevex.remoteparkassist.generated.GeneratedHapticsAndSoundViewModel
import de.ixmevex.remoteparkassist.generated.GeneratedHapticsAndSoundViewModelObserver
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class HapticsAndSoundViewModel(private val generated: GeneratedHapticsAndSoundViewModel) {
    /**
     * Created before the handler and the init registration, so early callbacks find it ready.
     */
    private val observers = Observers<HapticsAndSoundViewModelObserver>()
    private val observationHandler = ObservationHandler(this)

    init {
        generated.addObserver(observationHandler)
    }

    internal fun toGenerated(): GeneratedHapticsAndSoundViewModel = generated

    companion object {
        internal fun from(generated: GeneratedHapticsAndSoundViewModel): HapticsAndSoundViewModel = HapticsAndSoundViewModel(generated)
    }

    private fun notifyPlayHaptics() {
        observers.notifyObservers { it.playHaptics() }
    }

    private fun notifyPlaySound() {
        observers.notifyObservers { it.playSound() }
    }

    fun addObserver(observer: HapticsAndSoundViewModelObserver) {
        // A new Dispatchers.Main scope is created for each observer, and there is no current state
        // to replay on registration.
        observers.addObserver(CoroutineScope(Dispatchers.Main), observer)
    }

    fun removeObserver(observer: HapticsAndSoundViewModelObserver) {
        observers.removeObserver(observer)
    }

    // Holds the view model weakly so the generated model does not keep it alive
    private class ObservationHandler(viewModel: HapticsAndSoundViewModel) : GeneratedHapticsAndSoundViewModelObserver {
        /**
         * Weak reference: once the wrapper is collected, get() returns null and playHaptics and
         * playSound events are dropped.
         */
        private val viewModel = WeakReference(viewModel)

        override fun playHaptics() {
            viewModel.get()?.notifyPlayHaptics()
        }

        override fun playSound() {
            viewModel.get()?.notifyPlaySound()
        }
    }
}
