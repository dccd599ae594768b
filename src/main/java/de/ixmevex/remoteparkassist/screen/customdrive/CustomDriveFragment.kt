/*
 * Hosts the custom drive screen: it inflates a layout holding a request view and a correction
 * view, fills their button titles from the retained view models, and turns button presses into
 * view model calls through delegates. Observers added in onViewCreated and removed in
 * onDestroyView keep the views in step: the custom drive flag swaps which of the two views is
 * shown, and the drive control observer forwards enabled flags and the forward title. A status
 * fragment goes into a child container when a status view model is present. Every view model is
 * nullable and each use goes through a safe call, so an unset model leaves its part of the screen
 * idle.
 */
package de.ixmevex.remoteparkassist.screen.customdrive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.ixmevex.quartettappkit.fragment.ViewModelFragment
import de.ixmevex.quartettappkit.fragment.lifecycle.Retain
import de.ixmevex.remoteparkassist.R
import de.ixmevex.remoteparkassist.fragmenttransaction.ShowFragmentManager
import de.ixmevex.remoteparkassist.generatedviewmodels.CustomDriveViewModel
import de.ixmevex.remoteparkassist.generatedviewmodels.CustomDriveViewModelObserver
import de.ixmevex.remoteparkassist.generatedviewmodels.DriveControlViewModel
import de.ixmevex.remoteparkassist.generatedviewmodels.DriveControlViewModelObserver
import de.ixmevex.remoteparkassist.generatedviewmodels.ParkingFinishedInfoViewModel
import de.ixmevex.remoteparkassist.generatedviewmodels.ScenarioListEntryType
import de.ixmevex.remoteparkassist.generatedviewmodels.StatusViewModel
import de.ixmevex.remoteparkassist.screen.customdrive.correction.AbstractCorrectionView
import de.ixmevex.remoteparkassist.screen.customdrive.correction.CorrectionViewDelegate
import de.ixmevex.remoteparkassist.screen.customdrive.request.AbstractRequestView
import de.ixmevex.remoteparkassist.screen.customdrive.request.RequestViewDelegate
import de.ixmevex.remoteparkassist.status.StatusFragment
import de.ixmevex.remoteparkassist.viewmodel.RootViewModel

open class CustomDriveFragment : ViewModelFragment<RootViewModel>() {

    /**
     * The four view models can only be assigned from within this module; newInstance sets none of
     * them.
     */
    @Retain
    var customDriveViewModel: CustomDriveViewModel? = null
        internal set

    @Retain
    var driveControlViewModel: DriveControlViewModel? = null
        internal set

    @Retain
    var parkingFinishedInfoViewModel: ParkingFinishedInfoViewModel? = null
        internal set

    @Retain
    var statusViewModel: StatusViewModel? = null
        internal set

    /**
     * Both views stay null until bindViews runs, and every use goes through a safe call, so
     * earlier calls do nothing.
     */
    private var correctionView: AbstractCorrectionView? = null
    private var requestView: AbstractRequestView? = null

    /**
     * The enabled flags and the drive control text are passed on. Button titles are first read in
     * updateButtonTitles when the view is created.
     */
    private val driveControlObserver = object : DriveControlViewModelObserver {
        // Scenario type and scenario selection changes have no effect on this screen.
        override fun currentScenarioTypeDidChange(newType: ScenarioListEntryType) = Unit

        override fun driveControlEnabledDidChange(newEnabled: Boolean) {
            correctionView?.setForwardButtonEnabled(newEnabled)
        }

        override fun driveControlTextDidChange(newText: String) {
            correctionView?.setForwardButtonTitle(newText)
        }

        override fun reverseControlEnabledDidChange(newEnabled: Boolean) {
            correctionView?.setBackwardButtonEnabled(newEnabled)
        }

        override fun scenarioSelectionControlEnabledDidChange(newEnabled: Boolean) = Unit
    }

    /**
     * Forwards the active flag to customDriveDidChanged, which subclasses may override.
     */
    private val customDriveObserver = object : CustomDriveViewModelObserver {
        override fun customDriveActiveDidChange(active: Boolean) {
            customDriveDidChanged(active)
        }
    }

    /**
     * The status fragment is placed into its container by id through the child fragment manager,
     * while the two custom views are looked up in the inflated view.
     */
    private fun bindViews(view: View) {
        setupStatusView(R.id.rpa_custom_drive_status_fragment)
        correctionView = view.findViewById(R.id.rpa_custom_drive_correctionview)
        requestView = view.findViewById(R.id.rpa_custom_drive_requestview)
    }

    /**
     * Must run after bindViews, or the still-null views would drop the titles. Only the forward
     * title is updated later by the observer; the backward title and both request titles keep the
     * values set here.
     */
    private fun updateButtonTitles() {
        customDriveViewModel?.let {
            requestView?.setCustomDriveButtonTitle(it.customDriveButtonText())
            requestView?.setFinishCustomDriveButtonTitle(it.finishButtonText())
        }

        driveControlViewModel?.let {
            correctionView?.setForwardButtonTitle(it.driveControlText())
            correctionView?.setBackwardButtonTitle(it.reverseControlText())
        }
    }

    /**
     * Creates fresh delegate objects on each call; subclasses change the button behaviour by
     * overriding requestViewDelegate or correctionViewDelegate.
     */
    private fun bindDelegates() {
        requestView?.setDelegate(requestViewDelegate())
        correctionView?.setDelegate(correctionViewDelegate())
    }

    /**
     * Called from onViewCreated, after onCreateView has bound the views, so the observer callbacks
     * find the views in place.
     */
    protected open fun addViewModelObserver() {
        customDriveViewModel?.addObserver(customDriveObserver, true)
        driveControlViewModel?.addObserver(driveControlObserver, true)
    }

    /**
     * Touch down starts and touch up ends a drive or a reverse, so the car is only asked to move
     * while a button is held; CorrectionView also sends the touch up when a held button is
     * disabled.
     */
    protected open fun correctionViewDelegate() = object : CorrectionViewDelegate {
        override fun forwardButtonTouchDown() {
            driveControlViewModel?.startDriving()
        }

        override fun forwardButtonTouchUp() {
            driveControlViewModel?.finishDriving()
        }

        override fun backwardsButtonTouchDown() {
            driveControlViewModel?.startReversing()
        }

        override fun backwardsButtonTouchUp() {
            driveControlViewModel?.finishReversing()
        }
    }

    /**
     * Exactly one of the two views is visible: true shows the correction buttons and hides the
     * request view, false does the opposite; GONE also frees the hidden view's layout space.
     */
    open fun customDriveDidChanged(active: Boolean) {
        if (active) {
            requestView?.visibility = View.GONE
            correctionView?.visibility = View.VISIBLE
        } else {
            requestView?.visibility = View.VISIBLE
            correctionView?.visibility = View.GONE
        }
    }

    /**
     * The order matters: views are bound before titles are written and delegates attached, and
     * observers are added later in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.rpa_fragment_screen_custom_drive, container, false)
        bindViews(view)
        updateButtonTitles()
        bindDelegates()
        return view
    }

    /**
     * Observers are removed before the view is torn down so that no callback reaches the views of
     * a destroyed layout.
     */
    override fun onDestroyView() {
        removeViewModelObserver()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addViewModelObserver()
    }

    protected open fun removeViewModelObserver() {
        customDriveViewModel?.removeObserver(customDriveObserver)
        driveControlViewModel?.removeObserver(driveControlObserver)
    }

    protected open fun requestViewDelegate() = object : RequestViewDelegate {
        override fun startCustomDrive() {
            customDriveViewModel?.customDriveButtonPressed()
        }

        override fun finishCustomDrive() {
            customDriveViewModel?.finishButtonPressed()
        }
    }

    /**
     * Does nothing when no status view model is set, leaving the container empty; otherwise a new
     * StatusFragment built from that model is put into the container.
     */
    protected open fun setupStatusView(statusFragmentLayoutResID: Int) {
        statusViewModel?.let {
            val state = StatusFragment.newInstance(it)
            ShowFragmentManager(this, childFragmentManager, statusFragmentLayoutResID).replaceFragment(state)
        }
    }


    companion object {

        /**
         * Only the root view model is set here; the four retained view models stay null until
         * assigned from within the module.
         */
        fun newInstance(): CustomDriveFragment {
            val instance = CustomDriveFragment()
            instance.viewModel = RootViewModel()
            return instance
        }
    }
}
