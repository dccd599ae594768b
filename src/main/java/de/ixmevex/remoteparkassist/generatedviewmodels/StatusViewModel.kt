/*
 * Wraps a generated status view model for the app side. Getters convert its background style and
 * three status configurations into wrapper types. Changes that the generated model reports flow
 * through a private handler, registered once at construction, into this class's own observer list.
 * A background style change carries no value.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.observing.Observers
import de.ixmevex.remoteparkassist.generated.GeneratedStatusConfiguration
import de.ixmevex.remoteparkassist.generated.GeneratedStatusViewModel
import de.ixmevex.remoteparkassist.generated.GeneratedStatusViewModelObserver

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class StatusViewModel(private val generated: GeneratedStatusViewModel) {
    /**
     * Declared before the init block, so it is already built when init registers it, since Kotlin
     * runs property initializers and init blocks in source order.
     */
    private val observationHandler = ObservationHandler(this)
    private val observers = Observers<StatusViewModelObserver>()

    /**
     * Built from the generated model's child on first access, then reused, so repeated reads
     * return the same wrapper instance.
     */
    val parkingFinishedInfoViewModel: ParkingFinishedInfoViewModel by lazy {
        ParkingFinishedInfoViewModel.from(generated.parkingFinishedInfoViewModel())
    }

    init {
        // Every StatusViewModel made by from or castFromStatusViewModel registers its own handler
        // here, so two wrappers over one generated model each get the callbacks.
        generated.addObserver(observationHandler, false)
    }

    companion object {
        fun castFromStatusViewModel(statusViewModel: StatusViewModel): StatusViewModel {
            val generated = GeneratedStatusViewModel.castFromStatusViewModel(statusViewModel.toGenerated())
            return StatusViewModel(generated)
        }

        internal fun from(generated: GeneratedStatusViewModel): StatusViewModel {
            return StatusViewModel(generated)
        }
    }

    /**
     * With notifyOnRegister set, the three current configurations and then a style signal go
     * straight to this observer on the calling thread, after it is added. The style call carries
     * no value, so the observer reads backgroundStyle() itself.
     */
    fun addObserver(observer: StatusViewModelObserver, notifyOnRegister: Boolean) {
        observers.addObserver(CoroutineScope(Dispatchers.Main), observer)
        if (notifyOnRegister) {
            observer.disclaimerConfigurationDidChange(StatusConfiguration.from(generated.disclaimerConfiguration()))
            observer.primaryStatusConfigurationDidChange(StatusConfiguration.from(generated.primaryStatusConfiguration()))
            observer.secondaryStatusConfigurationDidChange(StatusConfiguration.from(generated.secondaryStatusConfiguration()))
            observer.backgroundStyleDidChange()
        }
    }

    fun backgroundStyle(): Style {
        return Style.from(generated.backgroundStyle())
    }

    /**
     * Each getter calls the conversion on every call; nothing is cached in this class.
     */
    fun disclaimerConfiguration(): StatusConfiguration {
        return StatusConfiguration.from(generated.disclaimerConfiguration())
    }

    fun primaryStatusConfiguration(): StatusConfiguration {
        return StatusConfiguration.from(generated.primaryStatusConfiguration())
    }

    fun removeObserver(observer: StatusViewModelObserver) {
        observers.removeObserver(observer)
    }

    fun secondaryStatusConfiguration(): StatusConfiguration {
        return StatusConfiguration.from(generated.secondaryStatusConfiguration())
    }

    /**
     * The four on...Changed methods are reached only through ObservationHandler. Each passes a
     * lambda to notifyObservers, so the configuration is converted once for every observer the
     * lambda runs for.
     */
    private fun onBackgroundStyleChanged() {
        observers.notifyObservers { it.backgroundStyleDidChange() }
    }

    private fun onDisclaimerConfigurationChanged(newDisclaimerConfiguration: GeneratedStatusConfiguration) {
        observers.notifyObservers { observer ->
            observer.disclaimerConfigurationDidChange(StatusConfiguration.from(newDisclaimerConfiguration))
        }
    }

    private fun onPrimaryStatusConfigurationChanged(newStatusConfiguration: GeneratedStatusConfiguration) {
        observers.notifyObservers { observer ->
            observer.primaryStatusConfigurationDidChange(StatusConfiguration.from(newStatusConfiguration))
        }
    }

    private fun onSecondaryStatusConfigurationChanged(newStatusConfiguration: GeneratedStatusConfiguration) {
        observers.notifyObservers { observer ->
            observer.secondaryStatusConfigurationDidChange(StatusConfiguration.from(newStatusConfiguration))
        }
    }

    internal fun toGenerated(): GeneratedStatusViewModel {
        return generated
    }

    private class ObservationHandler(viewModel: StatusViewModel) : GeneratedStatusViewModelObserver {
        /**
         * Holds the view model weakly so this handler, once handed to the generated model, does
         * not by itself keep the wrapper reachable. After the wrapper is collected, get() returns
         * null and every callback does nothing.
         */
        private val weakViewModel = WeakReference(viewModel)

        override fun backgroundStyleDidChange() {
            weakViewModel.get()?.onBackgroundStyleChanged()
        }

        override fun disclaimerConfigurationDidChange(newDisclaimerConfiguration: GeneratedStatusConfiguration) {
            weakViewModel.get()?.onDisclaimerConfigurationChanged(newDisclaimerConfiguration)
        }

        override fun primaryStatusConfigurationDidChange(newStatusConfiguration: GeneratedStatusConfiguration) {
            weakViewModel.get()?.onPrimaryStatusConfigurationChanged(newStatusConfiguration)
        }

        override fun secondaryStatusConfigurationDidChange(newStatusConfiguration: GeneratedStatusConfiguration) {
            weakViewModel.get()?.onSecondaryStatusConfigurationChanged(newStatusConfiguration)
        }
    }
}
