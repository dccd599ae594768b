/*
 * Base fragment that connects a retained ScenarioSelectionViewModel to a cover flow adapter
 * supplied by the subclass. In onViewCreated it fetches the adapter, focuses the currently
 * selected scenario and then registers two observers, which onDestroyView removes. New scenario
 * lists go into the adapter, which sorts them by the preferred type order, and then the subclass
 * hook runs. State and verification events are forwarded to abstract hooks. Subclasses drive the
 * model through focusScenarioAtIndex and selectCurrentFocusedScenario.
 */
package de.ixmevex.remoteparkassist.screen.scenarioselection

import android.os.Bundle
import android.view.View
import de.ixmevex.logger.L
import de.ixmevex.quartettappkit.fragment.ViewModelFragment
import de.ixmevex.quartettappkit.fragment.lifecycle.Retain
import de.ixmevex.remoteparkassist.generatedviewmodels.AvailableScenariosObserver
import de.ixmevex.remoteparkassist.generatedviewmodels.ScenarioListEntryViewModel
import de.ixmevex.remoteparkassist.generatedviewmodels.ScenarioSelectionViewModel
import de.ixmevex.remoteparkassist.generatedviewmodels.ScenarioStateObserver
import de.ixmevex.remoteparkassist.viewmodel.RootViewModel
import java.util.ArrayList

abstract class AbstractScenarioSelectionFragment : ViewModelFragment<RootViewModel>() {

  @Retain
  var scenarioSelectionViewModel: ScenarioSelectionViewModel? = null
    internal set

  protected var coverFlowAdapter: AbstractScenarioSelectionCoverFlowAdapter? = null

  /**
   * The adapter is updated before the hook, so onScenarioListDidChange already sees the sorted
   * entries. If the adapter is null, the list is logged and dropped, not kept for later.
   */
  private val availableScenariosObserver = object : AvailableScenariosObserver {
    override fun availableScenariosDidChange(scenarioListEntryViewModels: ArrayList<ScenarioListEntryViewModel>) {
      coverFlowAdapter?.let { coverFlowAdapter ->
        coverFlowAdapter.setViewModels(scenarioListEntryViewModels)
        this@AbstractScenarioSelectionFragment.onScenarioListDidChange()
      } ?: L.e("property coverFlowAdapter is null; maybe it's not initialized yet.")
    }
  }

  /**
   * Verification failure maps to onScenarioVerificationResult(false) and success maps to
   * onScenarioVerificationResult(true).
   */
  private val scenarioStateObserver = object : ScenarioStateObserver {
    override fun scenarioSelectionEnableDidChange(enabled: Boolean) {
      this@AbstractScenarioSelectionFragment.scenarioSelectionEnableDidChange(enabled)
    }

    override fun scenarioVerificationFailed() {
      this@AbstractScenarioSelectionFragment.onScenarioVerificationResult(false)
    }

    override fun scenarioVerificationSucceeded() {
      this@AbstractScenarioSelectionFragment.onScenarioVerificationResult(true)
    }
  }

  private fun removeObservers() {
    scenarioSelectionViewModel?.apply {
      removeObserver(availableScenariosObserver)
      removeObserver(scenarioStateObserver)
    }
  }

  private fun addObservers() {
    scenarioSelectionViewModel?.apply {
      addObserver(availableScenariosObserver, true)
      addObserver(scenarioStateObserver)
    }
  }

  /**
   * Focuses the scenario at the given index of the cover flow adapter.
   * @param index
   */
  protected open fun focusScenarioAtIndex(index: Int) {
    // The index refers to the adapter's sorted order. An out-of-range index gets null from
    // getOrNull, so nothing happens; for example, index 5 with 3 entries does nothing.
    coverFlowAdapter?.getItem(index)?.let {
      scenarioSelectionViewModel?.focusScenario(it)
    }
  }

  /**
   * Retrieves the [AbstractScenarioSelectionCoverFlowAdapter] each concrete class implementing [AbstractScenarioSelectionFragment] should implement.
   */
  abstract fun getScenarioSelectionCoverFlowAdapter(): AbstractScenarioSelectionCoverFlowAdapter?

  abstract fun onScenarioListDidChange()

  /**
   * Called with the outcome of scenario verification reported by the model.
   */
  abstract fun onScenarioVerificationResult(success: Boolean)

  abstract fun scenarioSelectionEnableDidChange(enabled: Boolean)

  override fun onDestroyView() {
    removeObservers()
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // This must run before addObservers. Otherwise the first list delivered would find no adapter
    // and be dropped.
    coverFlowAdapter = getScenarioSelectionCoverFlowAdapter()
    // Focus starts at the current selection each time the view is created again.
    scenarioSelectionViewModel?.let { scenarioSelectionViewModel ->
      scenarioSelectionViewModel.focusScenario(scenarioSelectionViewModel.selectedScenario())
    }
    addObservers()
  }

  /**
   * Does nothing when there is no model or no focused scenario.
   */
  protected open fun selectCurrentFocusedScenario() {
    scenarioSelectionViewModel?.let { scenarioSelectionViewModel ->
      scenarioSelectionViewModel.focusedScenario()?.let { focusedEntryViewmodel ->
        scenarioSelectionViewModel.selectScenario(focusedEntryViewmodel)
      }
    }
  }
}
