/*
 * Wraps a GeneratedScenarioSelectionViewModel, forwarding queries and commands to it and
 * converting its scenario entries into ScenarioListEntryViewModel objects. Events from the
 * generated model go to a private ObservationHandler that is registered at construction. The
 * handler calls back into this wrapper, which then notifies its own observer lists.
 * Available-scenario observers and scenario-state observers are kept in separate lists, each with
 * matching add and remove overloads.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.observing.Observers
import de.ixmevex.remoteparkassist.generated.GeneratedAvailableScenariosObserver
import de.ixmevex.remoteparkassist.generated.GeneratedScenarioListEntryViewModel
import de.ixmevex.remoteparkassist.generated.GeneratedScenarioSelectionViewModel
import de.ixmevex.remoteparkassist.generated.GeneratedScenarioStateObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.lang.ref.WeakReference

class ScenarioSelectionViewModel internal constructor(private val generated: GeneratedScenarioSelectionViewModel) {
  private val availableScenariosObservers: Observers<AvailableScenariosObserver> = Observers()

  /**
   * This is declared before the init block because property initializers and init blocks run in
   * textual order; if it were moved below the block, the handler would still be null when it is
   * registered.
   */
  private val observationHandler: ScenarioSelectionViewModel.ObservationHandler = ObservationHandler(this)

  private val scenarioStateObservers: Observers<ScenarioStateObserver> = Observers()

  init {
    generated.addAvailableScenariosObserver(observationHandler, false)
    generated.addScenarioStateObserver(observationHandler, false)
  }

  private fun notifyAvailableScenariosDidChange(scenarioListEntryViewModels: ArrayList<GeneratedScenarioListEntryViewModel>) {
    // The lambda runs once for each observer, so each observer gets its own freshly converted
    // list; an empty generated list gives each observer an empty list.
    availableScenariosObservers.notifyObservers { it.availableScenariosDidChange(ArrayList(scenarioListEntryViewModels.map {
      ScenarioListEntryViewModel.from((it))
    }))
    }
  }

  private fun notifyScenarioVerificationSucceeded() {
    scenarioStateObservers.notifyObservers { it.scenarioVerificationSucceeded() }
  }

  private fun notifyScenarioVerificationFailed() {
    scenarioStateObservers.notifyObservers { it.scenarioVerificationFailed() }
  }

  private fun notifyScenarioSelectionEnableDidChange(enabled: Boolean) {
    scenarioStateObservers.notifyObservers { it.scenarioSelectionEnableDidChange(enabled) }
  }

  /**
   * With notifyOnRegister, the observer is called directly on the caller's thread with the current
   * list, not through its registered scope.
   */
  fun addObserver(observer: AvailableScenariosObserver, notifyOnRegister: Boolean) {
    // Each registration creates a new CoroutineScope on Dispatchers.Main and hands it to the
    // Observers list together with the observer.
    availableScenariosObservers.addObserver(CoroutineScope(Dispatchers.Main), observer)
    if (notifyOnRegister) {
      observer.availableScenariosDidChange(ArrayList(generated.availableScenarios().map {
        ScenarioListEntryViewModel.from((it))
      }))
    }
  }

  /**
   * A new list is built on every call, so changes to it do not reach the generated model's list.
   */
  fun availableScenarios(): ArrayList<ScenarioListEntryViewModel> =
    ArrayList(generated.availableScenarios().map { ScenarioListEntryViewModel.from((it)) })

  fun close() {
    generated.close()
  }

  fun focusScenario(scenarioListEntryViewModel: ScenarioListEntryViewModel) {
    generated.focusScenario(scenarioListEntryViewModel.toGenerated())
  }

  fun focusedScenario(): ScenarioListEntryViewModel = ScenarioListEntryViewModel.from((generated.focusedScenario()))

  fun removeObserver(observer: AvailableScenariosObserver) {
    availableScenariosObservers.removeObserver(observer)
  }

  fun scenarioSelectionEnabled(): Boolean = generated.scenarioSelectionEnabled()

  fun selectScenario(scenarioListEntryViewModel: ScenarioListEntryViewModel) {
    generated.selectScenario(scenarioListEntryViewModel.toGenerated())
  }

  fun selectScenarioButtonText(): String = generated.selectScenarioButtonText()

  fun selectedScenario(): ScenarioListEntryViewModel = ScenarioListEntryViewModel.from((generated.selectedScenario()))

  internal fun toGenerated(): GeneratedScenarioSelectionViewModel = generated

  fun waitingForScenarioVerification(): Boolean = generated.waitingForScenarioVerification()

  fun removeObserver(observer: ScenarioStateObserver) {
    scenarioStateObservers.removeObserver(observer)
  }

  /**
   * Unlike the available-scenarios overload, this one gives no option to receive the current state
   * on registration.
   */
  fun addObserver(observer: ScenarioStateObserver) {
    scenarioStateObservers.addObserver(CoroutineScope(Dispatchers.Main), observer)
  }

  /**
   * Holds the view model only weakly; once the view model has been collected, get() returns null
   * and each callback drops its event.
   */
  private class ObservationHandler(viewModel: ScenarioSelectionViewModel) : GeneratedAvailableScenariosObserver,
    GeneratedScenarioStateObserver {
    private val viewModelReference: WeakReference<ScenarioSelectionViewModel> = WeakReference(viewModel)

    override fun availableScenariosDidChange(scenarioListEntryViewModels: ArrayList<GeneratedScenarioListEntryViewModel>) {
      viewModelReference.get()?.let {
        it.notifyAvailableScenariosDidChange(scenarioListEntryViewModels)
      }
    }

    override fun scenarioSelectionEnableDidChange(enabled: Boolean) {
      viewModelReference.get()?.let {
        it.notifyScenarioSelectionEnableDidChange(enabled)
      }
    }

    override fun scenarioVerificationFailed() {
      viewModelReference.get()?.let {
        it.notifyScenarioVerificationFailed()
      }
    }

    override fun scenarioVerificationSucceeded() {
      viewModelReference.get()?.let {
        it.notifyScenarioVerificationSucceeded()
      }
    }
  }

  internal companion object {
    fun from(generated: GeneratedScenarioSelectionViewModel): ScenarioSelectionViewModel =
      ScenarioSelectionViewModel((generated))
  }
}
