/*
 * Runs the scenario selection screen. It inflates the layout, connects the selection button and
 * the cover flow to the inherited focus and select operations, and keeps the cover flow scrolled
 * to the view model's selected scenario. Scrolling focuses a scenario, and releasing the button
 * selects the focused one. A changed list or a failed verification brings the view back to the
 * selected scenario, while a successful verification closes the selection.
 */
package de.ixmevex.remoteparkassist.screen.scenarioselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import de.ixmevex.remoteparkassist.R
import de.ixmevex.remoteparkassist.viewmodel.RootViewModel

open class DefaultScenarioSelectionFragment : AbstractScenarioSelectionFragment() {

    private var scenarioSelectionButton: View? = null
    private var coverFlowView: ScenarioSelectionCoverFlowView? = null

    /**
     * Selects the currently focused scenario when the touch on the selection button ends.
     */
    private val scenarioSelectionTouchListener = View.OnTouchListener { v, event ->
        if (event.action == MotionEvent.ACTION_UP) {
            // Selection happens only on ACTION_UP, so a press that is never released selects
            // nothing; performClick keeps click handling in step with the touch.
            selectCurrentFocusedScenario()
            v.performClick()
        }
        // If false is returned the return value of onTouchEvent is used which is true for touch down.
        false
    }

    /**
     * Focuses the scenario the cover flow has scrolled to.
     */
    private val coverFlowScrolledListener = object : ScenarioSelectionCoverFlowView.CoverFlowOnScrolledOnItemListener {
        override fun onScrolledPositionDidChange(newItemIndex: Int) {
            val adapter = coverFlowAdapter
            // Indexes at or beyond the adapter count are dropped; with six entries, index 6
            // focuses nothing.
            if (adapter != null && newItemIndex < adapter.count) {
                focusScenarioAtIndex(newItemIndex)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.rpa_fragment_screen_scenario_selection, container, false)
        // The button is stored and read through the open setter and getter, so a subclass override
        // decides which view gets the touch listener.
        setScenarioSelectionButton(view.findViewById(R.id.rpa_scenario_selection_button))
        getScenarioSelectionButton()?.setOnTouchListener(scenarioSelectionTouchListener)
        coverFlowView = view.findViewById<ScenarioSelectionCoverFlowView>(
                R.id.rpa_scenario_selection_scenarioselectioncoverflowview)
        setupCoverFlow(coverFlowView)
        return view
    }

    override fun onDestroyView() {
        // Removes the listener that setupCoverFlow added, before the view hierarchy is torn down.
        coverFlowView?.removeOnScrolledOnItemListener(coverFlowScrolledListener)
        super.onDestroyView()
    }

    override fun onScenarioListDidChange() {
        focusAndScrollToSelectedScenario()
    }

    companion object {
        fun newInstance(): DefaultScenarioSelectionFragment {
            val scenarioSelectionFragment = DefaultScenarioSelectionFragment()
            // Each new instance gets its own new RootViewModel.
            scenarioSelectionFragment.viewModel = RootViewModel()
            return scenarioSelectionFragment
        }
    }

    override fun onScenarioVerificationResult(success: Boolean) {
        if (success) {
            scenarioSelectionViewModel?.close()
        } else {
            focusAndScrollToSelectedScenario()
        }
    }

    override fun scenarioSelectionEnableDidChange(enabled: Boolean) {
        // Nothing is hidden when the scenario selection is not enabled.
    }


    protected open fun setupCoverFlow(coverFlowView: ScenarioSelectionCoverFlowView?) {
        coverFlowView?.setAdapter(coverFlowAdapter)
        coverFlowView?.addOnScrolledOnItemListener(coverFlowScrolledListener)
    }

    protected open fun getScenarioSelectionButton(): View? {
        return scenarioSelectionButton
    }

    protected open fun setScenarioSelectionButton(scenarioSelectionButton: View?) {
        this.scenarioSelectionButton = scenarioSelectionButton
    }

    protected open fun focusAndScrollToSelectedScenario() {
        val scenarioList = scenarioSelectionViewModel?.selectedScenario()
        if (scenarioList != null) {
            scenarioSelectionViewModel?.focusScenario(scenarioList)
            val adapter = coverFlowAdapter
            if (adapter != null) {
                // The adapter maps the scenario to its position. The cover flow scrolls to
                // position times item width and refreshes which item is marked selected; for
                // example, index 2 with 200-pixel items scrolls to x 400.
                val index = adapter.getIndexFor(scenarioList)
                coverFlowView?.scrollToItemAtIndex(index, true)
            }
        }
    }

    override fun getScenarioSelectionCoverFlowAdapter(): AbstractScenarioSelectionCoverFlowAdapter? {
        // A new adapter is built only while coverFlowView is still null, that is before
        // onCreateView has found it, and only when a context exists; otherwise the current
        // adapter, possibly null, is returned.
        if (coverFlowView == null) {
            context?.let {
                coverFlowAdapter = ScenarioSelectionCoverFlowAdapter(it)
            }
        }
        return coverFlowAdapter
    }

}
