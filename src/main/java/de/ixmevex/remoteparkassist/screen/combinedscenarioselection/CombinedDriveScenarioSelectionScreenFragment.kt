/*
 * Combines the drive controls and a scenario cover flow on one screen, and wires both to their
 * view models. onCreateView builds the adapter, finds the views and embeds a status child
 * fragment. onViewCreated then attaches the touch delegate, sizes the drive control and registers
 * the observer, which onDestroyView removes again. Observer callbacks push view-model state into
 * the drive control view, and touch delegates turn gestures into drive, reverse and
 * scenario-selection calls. Scrolling the cover flow changes the focused scenario, the selection
 * button selects it, and a verification result either closes the selection or scrolls back.
 */
package de.ixmevex.remoteparkassist.screen.combinedscenarioselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import de.ixmevex.logger.L
import de.ixmevex.quartettappkit.fragment.lifecycle.Retain
import de.ixmevex.remoteparkassist.R
import de.ixmevex.remoteparkassist.TouchActionDelegate
import de.ixmevex.remoteparkassist.fragmenttransaction.ShowFragmentManager
import de.ixmevex.remoteparkassist.fusiframework.FuSiScreenCalculation
import de.ixmevex.remoteparkassist.generatedviewmodels.DriveControlViewModel
import de.ixmevex.remoteparkassist.generatedviewmodels.DriveControlViewModelObserver
import de.ixmevex.remoteparkassist.generatedviewmodels.ScenarioListEntryType
import de.ixmevex.remoteparkassist.generatedviewmodels.StatusViewModel
import de.ixmevex.remoteparkassist.screen.drive.AbstractDriveControlView
import de.ixmevex.remoteparkassist.screen.scenarioselection.AbstractScenarioSelectionCoverFlowAdapter
import de.ixmevex.remoteparkassist.screen.scenarioselection.AbstractScenarioSelectionFragment
import de.ixmevex.remoteparkassist.screen.scenarioselection.ScenarioSelectionCoverFlowAdapter
import de.ixmevex.remoteparkassist.screen.scenarioselection.ScenarioSelectionCoverFlowView
import de.ixmevex.remoteparkassist.status.StatusFragment
import de.ixmevex.remoteparkassist.util.kotlin.safeLet
import de.ixmevex.remoteparkassist.viewmodel.RootViewModel

open class CombinedDriveScenarioSelectionScreenFragment : AbstractScenarioSelectionFragment() {

    protected open var scenarioSelectionButton: View? = null

    @field:Retain
    var driveControlViewModel: DriveControlViewModel? = null
        internal set

    @field:Retain
    var statusViewModel: StatusViewModel? = null
        internal set

    protected open var driveControlView: AbstractDriveControlView? = null

    private var scenarioSelectionCoverFlowView: ScenarioSelectionCoverFlowView? = null

    /**
     * Forwards each drive-control change to the current view. While driveControlView is null the
     * update is dropped, so onResume re-sends the scenario type.
     */
    private val driveControlObserver = object : DriveControlViewModelObserver {

        override fun currentScenarioTypeDidChange(newType: ScenarioListEntryType) {
            driveControlView?.currentScenarioTypeDidChange(newType)
        }

        override fun driveControlEnabledDidChange(newEnabled: Boolean) {
            driveControlView?.setDriveButtonEnabled(newEnabled)
        }

        override fun driveControlTextDidChange(newText: String) {
            driveControlView?.setDriveButtonText(newText)
        }

        override fun reverseControlEnabledDidChange(newEnabled: Boolean) {
            driveControlView?.setReverseButtonEnabled(newEnabled)
        }

        override fun scenarioSelectionControlEnabledDidChange(newEnabled: Boolean) {
            driveControlView?.setScenarioSelectionButtonEnabled(newEnabled)
        }
    }

    /**
     * Acts only on ACTION_UP, so one tap selects once. Returning false leaves the event
     * unconsumed, so the button's own touch handling still runs.
     */
    private val scenarioSelectionTouchListener = View.OnTouchListener { v, event: MotionEvent ->
        if (event.getAction() == MotionEvent.ACTION_UP) {
            onScenarioSelectionButtonPressed()
            v.performClick()
        }
        false
    }

    private val coverFlowScrollListener = object : ScenarioSelectionCoverFlowView.CoverFlowOnScrolledOnItemListener {

        override fun onScrolledPositionDidChange(newItemIndex: Int) {
            val adapter = coverFlowAdapter
            // Ignores indexes at or past the adapter count. For example, with 4 scenarios index 4
            // is dropped, while indexes 0 to 3 are focused.
            if (adapter != null && newItemIndex < adapter.getCount()) {
                focusScenarioAtIndex(newItemIndex)
            }
        }
    }

    /**
     * Only the reverse and scenario-selection labels are set here, once; the drive label and all
     * enabled states come through driveControlObserver.
     */
    private fun setupDriveControlView(rootView: View) {
        driveControlView = rootView.findViewById<AbstractDriveControlView>(R.id.rpa_drive_control_drivecontrolview)
        safeLet(driveControlView, driveControlViewModel) { view, viewModel ->
            view.setReverseButtonText(viewModel.reverseControlText())
            view.setScenarioSelectionButtonText(viewModel.scenarioSelectionControlText())
        }
    }

    private fun removeObservers() {
        driveControlViewModel?.removeObserver(driveControlObserver)
    }

    /**
     * Called from onViewCreated and undone in onDestroyView, so each created view has the observer
     * registered once.
     */
    private fun addObservers() {
        driveControlViewModel?.addObserver(driveControlObserver, true)
    }

    private fun setupCoverFlow(scenarioSelectionCoverFlowView: ScenarioSelectionCoverFlowView?) {
        scenarioSelectionCoverFlowView?.setAdapter(coverFlowAdapter)
        scenarioSelectionCoverFlowView?.addOnScrolledOnItemListener(coverFlowScrollListener)
    }

    /**
     * Focuses the view model's selected scenario and scrolls the cover flow to that scenario's
     * adapter index. With no selected scenario nothing changes.
     */
    protected open fun focusAndScrollToSelectedScenario() {
        scenarioSelectionViewModel?.let {
            it.selectedScenario()?.also { model ->
                scenarioSelectionViewModel?.focusScenario(model)
                coverFlowAdapter?.also {
                    val index = it.getIndexFor(model)
                    scenarioSelectionCoverFlowView?.scrollToItemAtIndex(index, true)
                }
            }
        }
    }

    /**
     * Builds a new adapter only while the cover flow view has not been found yet and a context
     * exists, so each call before onCreateView replaces the adapter. After that, the adapter
     * created in onCreateView is returned.
     */
    override fun getScenarioSelectionCoverFlowAdapter(): AbstractScenarioSelectionCoverFlowAdapter? {
        val ctx = context
        if (scenarioSelectionCoverFlowView == null && ctx != null) {
            coverFlowAdapter = ScenarioSelectionCoverFlowAdapter(ctx)
        }
        return coverFlowAdapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The adapter must exist before setupCoverFlow hands it to the cover flow view below.
        coverFlowAdapter = ScenarioSelectionCoverFlowAdapter(requireContext())
        val rootView = inflater.inflate(R.layout.rpa_fragment_screen_combined_drive, container, false)
        scenarioSelectionButton = rootView.findViewById(R.id.rpa_scenario_selection_button)
        scenarioSelectionButton?.setOnTouchListener(scenarioSelectionTouchListener)
        scenarioSelectionCoverFlowView = rootView.findViewById<ScenarioSelectionCoverFlowView>(R.id.rpa_scenario_selection_scenarioselectioncoverflowview)
        setupDriveControlView(rootView)
        setupCoverFlow(scenarioSelectionCoverFlowView)
        setupStatusView(R.id.rpa_drive_control_status_fragment)
        return rootView
    }

    override fun onDestroyView() {
        // Removed before super so that no callback reaches driveControlView while the view is
        // being destroyed.
        removeObservers()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Re-sends the current scenario type, so the view matches the view model when the fragment
        // returns to the foreground.
        driveControlViewModel?.currentScenarioType()?.also { driveControlObserver.currentScenarioTypeDidChange(it) }
    }

    override fun onScenarioListDidChange() {
        // A changed list can move the selected scenario's index, so the cover flow is scrolled to
        // it again.
        focusAndScrollToSelectedScenario()
    }

    /**
     * Turns the focused scenario, the one the cover flow was scrolled to, into the selection. With
     * nothing focused it does nothing.
     */
    protected open fun onScenarioSelectionButtonPressed() {
        scenarioSelectionViewModel?.also {
            it.focusedScenario()?.also {
                scenarioSelectionViewModel?.selectScenario(it)
            }
        }
    }

    /**
     * On success the selection is closed; on failure, focus and scroll return to the scenario that
     * is still selected.
     */
    override fun onScenarioVerificationResult(success: Boolean) {
        if (success) {
            scenarioSelectionViewModel?.close()
        } else {
            focusAndScrollToSelectedScenario()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has found driveControlView, which all three steps need.
        // Observers come last, so their first callbacks reach a view that is already set up.
        setupDriveControlViewTouchListener()
        setupLayoutForFuSi()
        addObservers()
    }

    override fun scenarioSelectionEnableDidChange(enabled: Boolean) {
        // GONE also frees the cover flow's space in the layout, which INVISIBLE would not.
        scenarioSelectionCoverFlowView?.setVisibility(if (enabled) View.VISIBLE else View.GONE)
    }

    protected open fun setupDriveControlViewTouchListener() {
        // The primary and secondary buttons map start and finish to driving and reversing; the
        // tertiary button is ignored.
        safeLet(driveControlView, driveControlViewModel) { driveControlView, driveControlViewModel ->
            val delegate = object : TouchActionDelegate {
                override fun onActionFinished(type: TouchActionDelegate.Type) {
                    when (type) {
                        TouchActionDelegate.Type.PRIMARY_BUTTON -> driveControlViewModel.finishDriving()
                        TouchActionDelegate.Type.SECONDARY_BUTTON -> driveControlViewModel.finishReversing()
                        TouchActionDelegate.Type.TERTIARY_BUTTON -> {
                        }
                    }
                }

                override fun onActionStart(type: TouchActionDelegate.Type) {
                    when (type) {
                        TouchActionDelegate.Type.PRIMARY_BUTTON -> driveControlViewModel.startDriving()
                        TouchActionDelegate.Type.SECONDARY_BUTTON -> driveControlViewModel.startReversing()
                        TouchActionDelegate.Type.TERTIARY_BUTTON -> {
                        }
                    }
                }
            }
            driveControlView.setTouchActionDelegate(delegate)
        } ?: L.w("can't set up drive control view, because driveControlView or driveControlViewModel is null!")
    }

    protected open fun setupLayoutForFuSi() {
        // The activity is only checked for null. The drive control must sit in a RelativeLayout or
        // the cast throws; it gets the height from FuSiScreenCalculation.getScreenHeightInPixel()
        // and is pinned to the parent's bottom.
        safeLet(activity, driveControlView) { _activity, driveControlView ->
            var layoutParams = driveControlView.getLayoutParams() as RelativeLayout.LayoutParams
            layoutParams.height = FuSiScreenCalculation.getScreenHeightInPixel()
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            driveControlView.setLayoutParams(layoutParams)
        } ?: L.e("can't set up fuSi layout for driveControlView, because activity or driveControlView is null!")
    }

    /**
     * Does nothing without statusViewModel; otherwise a new StatusFragment replaces whatever child
     * fragment the given container holds.
     */
    protected open fun setupStatusView(statusLayoutId: Int) {
        statusViewModel?.also {
            val statusFragment = StatusFragment.newInstance(it)
            ShowFragmentManager(this, childFragmentManager, statusLayoutId).replaceFragment(statusFragment)
        }
    }

    companion object {

        /**
         * Creates the fragment with a fresh RootViewModel. retainInstance keeps this instance
         * across configuration changes, so its fields survive activity recreation.
         */
        fun newInstance(): CombinedDriveScenarioSelectionScreenFragment {
            val fragment = CombinedDriveScenarioSelectionScreenFragment().apply {
                viewModel = RootViewModel()
                retainInstance = true
            }
            return fragment
        }
    }
}
