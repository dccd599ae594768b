/*
 * Hosts the drive control screen and wires an AbstractDriveControlView to a DriveControlViewModel
 * in both directions. Presses and releases on the view's three buttons become drive, reverse and
 * scenario-selection calls. An observer pushes enabled states, texts and the scenario type back to
 * the view. Setup runs in onCreateView, and the observer is added in onViewCreated and removed in
 * onDestroyView. Each step skips or logs when the view or a view model is null.
 */
package de.ixmevex.remoteparkassist.screen.drive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import de.ixmevex.logger.L
import de.ixmevex.quartettappkit.fragment.ViewModelFragment
import de.ixmevex.quartettappkit.fragment.lifecycle.Retain
import de.ixmevex.remoteparkassist.R
import de.ixmevex.remoteparkassist.TouchActionDelegate
import de.ixmevex.remoteparkassist.fragmenttransaction.ShowFragmentManager
import de.ixmevex.remoteparkassist.fusiframework.FuSiScreenCalculation
import de.ixmevex.remoteparkassist.generatedviewmodels.DriveControlViewModel
import de.ixmevex.remoteparkassist.generatedviewmodels.DriveControlViewModelObserver
import de.ixmevex.remoteparkassist.generatedviewmodels.ScenarioListEntryType
import de.ixmevex.remoteparkassist.generatedviewmodels.StatusViewModel
import de.ixmevex.remoteparkassist.status.StatusFragment
import de.ixmevex.remoteparkassist.util.kotlin.safeLet
import de.ixmevex.remoteparkassist.viewmodel.RootViewModel

open class DriveControlFragment : ViewModelFragment<RootViewModel>() {

    /**
     * Both view models are settable only within the module, and each setup step does nothing when
     * its view model was not set before the view is created.
     */
    @Retain var driveControlViewModel: DriveControlViewModel? = null
        internal set
    @Retain var statusViewModel: StatusViewModel? = null
        internal set

    /**
     * Assigned by setupDriveControlView and read by the touch, layout and observer code; it is not
     * cleared when the view is destroyed.
     */
    protected open var driveControlView: AbstractDriveControlView? = null

    protected open fun setupDriveControlView(rootView: View) {
        driveControlView = rootView.findViewById(R.id.rpa_drive_control_drivecontrolview)
        // Reverse and scenario-selection texts are set once here; the drive button text and all
        // enabled states come later through the observer.
        safeLet(driveControlView, driveControlViewModel) { view, viewModel ->
            view.setReverseButtonText(viewModel.reverseControlText())
            view.setScenarioSelectionButtonText(viewModel.scenarioSelectionControlText())
        }
    }

    protected open fun setupDriveControlViewTouchListener(rootView: View) {
        // Runs only when both the view and the view model exist; a null result is treated as one
        // of them missing and logged below.
        val result = safeLet(driveControlView, driveControlViewModel) { view, viewModel ->
            view.setTouchActionDelegate(object : TouchActionDelegate {
                override fun onActionStart(type: TouchActionDelegate.Type) {
                    // A press on the primary or secondary button starts driving or reversing; a
                    // press on the tertiary button does nothing.
                    when (type) {
                        TouchActionDelegate.Type.PRIMARY_BUTTON -> viewModel.startDriving()
                        TouchActionDelegate.Type.SECONDARY_BUTTON -> viewModel.startReversing()
                        else -> {}
                    }
                }

                override fun onActionFinished(type: TouchActionDelegate.Type) {
                    when (type) {
                        TouchActionDelegate.Type.PRIMARY_BUTTON -> viewModel.finishDriving()
                        TouchActionDelegate.Type.SECONDARY_BUTTON -> viewModel.finishReversing()
                        // Scenario selection opens when a tertiary touch finishes, not when it
                        // starts.
                        TouchActionDelegate.Type.TERTIARY_BUTTON -> viewModel.openScenarioSelection()
                        else -> {}
                    }
                }
            })
        }
        if (result == null) {
            L.w("can't set up drive control view, because driveControlView or driveControlViewModel is null!")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.rpa_fragment_screen_drive_control, container, false)
        setupStatusView(view)
        // Order matters: this assigns driveControlView, which the touch and FuSi layout steps
        // read, so running them earlier would make both skip.
        setupDriveControlView(view)
        setupDriveControlViewTouchListener(view)
        setupLayoutForFuSi(view)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Replays the view model's current scenario type into the view each time the fragment
        // resumes.
        driveControlViewModel?.currentScenarioType()?.let {
            driveControlViewModelObserver.currentScenarioTypeDidChange(it)
        }
    }

    override fun onDestroyView() {
        // Called before super so the view model stops calling the observer once the view is gone;
        // it pairs with addViewModelObserver in onViewCreated, giving one registration per created
        // view.
        removeViewModelObserver()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only logs when the view is missing; the screen keeps running without drive controls.
        verifyDriveControlView()
        addViewModelObserver()
    }

    protected open fun setupLayoutForFuSi(rootView: View) {
        driveControlView?.also {
            // The cast assumes the control view sits in a RelativeLayout; with any other parent it
            // throws.
            val params = it.layoutParams as RelativeLayout.LayoutParams
            params.height = FuSiScreenCalculation.getDriveControlViewHeightInPixel()
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            // Reassigning layoutParams applies the new height and the bottom alignment.
            it.layoutParams = params
        } ?: run {
            L.e("can't set up fuSi layout for driveControlView, because activity or driveControlView is null!")
        }
    }

    protected open fun setupStatusView(rootView: View) {
        // Without a status view model, no status fragment is added.
        statusViewModel?.also { viewModel ->
            val statusFragment = StatusFragment.newInstance(viewModel)
            ShowFragmentManager(this, childFragmentManager, R.id.rpa_drive_control_status_fragment).let {
                it.replaceFragment(statusFragment)
            }
        }
    }

    /**
     * Forwards each change with a safe call, so updates are dropped while driveControlView is
     * null.
     */
    private val driveControlViewModelObserver = object : DriveControlViewModelObserver {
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

        override fun currentScenarioTypeDidChange(newType: ScenarioListEntryType) {
            driveControlView?.currentScenarioTypeDidChange(newType)
        }
    }

    private fun verifyDriveControlView() {
        if (driveControlView == null) {
            L.e("missing AbstractDriveControlView 'driveControlView' (property is null). But this property is essential to the drive control screen functionality.")
        }
    }

    private fun removeViewModelObserver() {
        driveControlViewModel?.removeObserver(driveControlViewModelObserver)
    }

    private fun addViewModelObserver() {
        driveControlViewModel?.addObserver(driveControlViewModelObserver, true)
    }

    companion object {
        /**
         * Gives the fragment a fresh RootViewModel and retains the instance across configuration
         * changes; the drive control and status view models still have to be set separately.
         */
        fun newInstance(): DriveControlFragment {
            return DriveControlFragment().apply {
                setViewModel(RootViewModel())
                setRetainInstance(true)
            }
        }
    }
}
