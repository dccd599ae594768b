/*
 * Wraps a generated GEM view model and passes its section changes on to app-side observers.
 * Construction registers a private handler with the generated model. The handler holds the wrapper
 * weakly and forwards section updates to a private notify method, which sends them to every
 * observer through the observers list, giving each observer its own copy of the map.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.observing.Observers
import de.ixmevex.remoteparkassist.generated.GeneratedGEMViewModel
import de.ixmevex.remoteparkassist.generated.GeneratedGEMViewModelObserver
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class GEMViewModel(private val generated: GeneratedGEMViewModel) {
    /**
     * Declared before the handler and the init block, so it exists before any callback arrives
     * from the generated model.
     */
    private val observers = Observers<GEMViewModelObserver>()
    private val observationHandler = ObservationHandler(this)

    init {
        generated.addObserver(observationHandler)
    }

    internal fun toGenerated(): GeneratedGEMViewModel = generated

    companion object {
        internal fun from(generated: GeneratedGEMViewModel): GEMViewModel = GEMViewModel(generated)
    }

    private fun notifyDdaThroughputSliderValueChanged(propertyName: String, throughput: Byte) {
        observers.notifyObservers { observer ->
            observer.ddaThroughputSliderValueDidChange(propertyName, throughput)
        }
    }

    private fun notifySectionForSectionKeyChanged(sectionKey: String, section: HashMap<String, String?>) {
        observers.notifyObservers { observer ->
            // Each observer gets its own copy of the section
            observer.sectionForSectionKeyDidChange(sectionKey, HashMap(section.entries.associate { it.key to it.value }))
        }
    }

    fun addObserver(observer: GEMViewModelObserver) {
        // Each registration gets a new Dispatchers.Main scope. No current state is pushed to the
        // observer when it registers.
        observers.addObserver(CoroutineScope(Dispatchers.Main), observer)
    }

    fun removeObserver(observer: GEMViewModelObserver) {
        observers.removeObserver(observer)
    }

    // Holds the view model weakly so the generated model does not keep it alive
    private class ObservationHandler(viewModel: GEMViewModel) : GeneratedGEMViewModelObserver {
        private val viewModel = WeakReference(viewModel)

        override fun sectionForSectionKeyDidChange(sectionKey: String, section: HashMap<String, String?>) {
            // Does nothing once the wrapper has been collected.
            viewModel.get()?.notifySectionForSectionKeyChanged(sectionKey, section)
        }
    }
}
