/*
 * Shows the parking-finished screen and binds its view to view models set on the fragment from
 * outside. onCreateView inflates the layout, embeds a StatusFragment when a status view model
 * exists, and gives the view a delegate that forwards button presses to the drawer view model.
 * onViewCreated then registers observers that push button texts, visibilities and finished states
 * into the view. onDestroyView removes them. Every view model is optional, and a null one just
 * skips its part.
 */
package de.ixmevex.remoteparkassist.screen.parkingfinished

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.ixmevex.quartettappkit.fragment.ViewModelFragment
import de.ixmevex.quartettappkit.fragment.lifecycle.Retain
import de.ixmevex.remoteparkassist.R
import de.ixmevex.remoteparkassist.fragmenttransaction.ShowFragmentManager
import de.ixmevex.remoteparkassist.generatedviewmodels.FinishedViewModel
import de.ixmevex.remoteparkassist.generatedviewmodels.ParkingFinishedDrawerViewModel
import de.ixmevex.remoteparkassist.generatedviewmodels.ParkingFinishedDrawerViewModelObserver
import de.ixmevex.remoteparkassist.generatedviewmodels.ParkingFinishedInfoViewModel
import de.ixmevex.remoteparkassist.generatedviewmodels.ParkingFinishedInfoViewModelObserver
import de.ixmevex.remoteparkassist.generatedviewmodels.RemoteParkAssistModuleDelegate
import de.ixmevex.remoteparkassist.generatedviewmodels.StatusViewModel
import de.ixmevex.remoteparkassist.status.StatusFragment
import de.ixmevex.remoteparkassist.viewmodel.RootViewModel

open class ParkingFinishedFragment : ViewModelFragment<RootViewModel>() {

    companion object {
        /**
         * The view-model fields are not filled here; callers use their internal setters before the
         * view is created, or registration and status setup are skipped.
         */
        internal fun newInstance(): ParkingFinishedFragment {
            val fragment = ParkingFinishedFragment()
            fragment.viewModel = RootViewModel()
            // retainInstance keeps this fragment, and with it the view-model fields, across
            // configuration changes, while the view and its observers are rebuilt each time.
            fragment.retainInstance = true
            return fragment
        }
    }

    @Retain
    var finishedViewModel: FinishedViewModel? = null
        internal set

    @Retain
    var parkingFinishedDrawerViewModel: ParkingFinishedDrawerViewModel? = null
        internal set

    @Retain
    var parkingFinishedInfoViewModel: ParkingFinishedInfoViewModel? = null
        internal set

    @Retain
    var pipaModuleDelegate: RemoteParkAssistModuleDelegate? = null
        internal set
    @Retain
    var statusViewModel: StatusViewModel? = null
        internal set
    /**
     * Assigned in onCreateView and read by both observers; open so a subclass can supply its own.
     */
    protected open var parkingFinishedView: AbstractParkingFinishedView? = null

    protected open val parkingFinishedDrawerViewModelObserver: ParkingFinishedDrawerViewModelObserver = object : ParkingFinishedDrawerViewModelObserver {
        // The label is fetched from the drawer view model on every visibility change, so the text
        // is refreshed whenever the button is shown or hidden.
        override fun closeWindowsButtonVisibleDidChange(newValue: Boolean) {
            parkingFinishedDrawerViewModel?.run {
                this@ParkingFinishedFragment.parkingFinishedView?.setCloseWindowsButtonText(closeWindowsButtonText())
                this@ParkingFinishedFragment.parkingFinishedView?.changeCloseWindowsButtonVisibility(newValue)
            }
        }

        override fun startPulloutButtonVisibleDidChange(newValue: Boolean) {
            parkingFinishedDrawerViewModel?.run {
                this@ParkingFinishedFragment.parkingFinishedView?.setStartPulloutButtonText(startPulloutButtonText())
                this@ParkingFinishedFragment.parkingFinishedView?.changeStartPulloutButtonVisibility(newValue)
            }
        }
    }

    protected open val parkingFinishedInfoViewModelObserver: ParkingFinishedInfoViewModelObserver = object : ParkingFinishedInfoViewModelObserver {
        // The expression body must yield Unit, so the elvis covers a null view model or null
        // states.
        override fun finishedStatesDidChange() = parkingFinishedInfoViewModel?.finishedStates()?.run {
            parkingFinishedView?.setFinishedStates(this)
        } ?: Unit

        override fun finishedStatesVisibleDidChange(newValue: Boolean) = this@ParkingFinishedFragment.parkingFinishedView?.changeFinishedStatesVisibility(newValue) ?: Unit
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here, after onCreateView has assigned parkingFinishedView, so the first
        // callbacks find a view to update.
        registerObservers()
    }

    override fun onDestroyView() {
        // Removed before super so the retained view models stop calling into this view as it is
        // torn down.
        unregisterObservers()
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.rpa_fragment_screen_parking_finished, container, false)
        setupStatusView(view)
        initParkingFinishedView(view)
        return view
    }

    private fun initParkingFinishedView(rootView: View) {
        parkingFinishedView = rootView.findViewById<AbstractParkingFinishedView>(R.id.rpa_parking_finished_parkingfinishedview)

        // A new delegate is created for each view, and it reads the fragment's view-model fields
        // at press time.
        ParkingFinishedViewDelegateObserver().run {
            parkingFinishedView?.setDelegate(this)
        }
    }

    protected open fun setupStatusView(rootView: View) {
        statusViewModel?.let { statusViewModel ->
            val statusFragment = StatusFragment.newInstance(statusViewModel)
            // Uses the child fragment manager, so the status fragment lives inside this fragment's
            // layout container.
            ShowFragmentManager(this@ParkingFinishedFragment, childFragmentManager, R.id.rpa_parking_finished_status_fragment).replaceFragment(statusFragment)
        }
    }

    private fun registerObservers() {

        parkingFinishedDrawerViewModel?.let { viewModel ->
            viewModel.addObserver(parkingFinishedDrawerViewModelObserver, true)
        }

        parkingFinishedInfoViewModel?.let { viewModel ->
            viewModel.addObserver(parkingFinishedInfoViewModelObserver, true)
        }
    }

    private fun unregisterObservers() {

        parkingFinishedDrawerViewModel?.let { viewModel ->
            viewModel.removeObserver(parkingFinishedDrawerViewModelObserver)
        }

        parkingFinishedInfoViewModel?.let { viewModel ->
            viewModel.removeObserver(parkingFinishedInfoViewModelObserver)
        }

    }

    /**
     * Turns press and release of the close-windows button into closeWindows(true) and
     * closeWindows(false), so the action lasts while the button is held. Start pullout is a single
     * call.
     */
    private inner class ParkingFinishedViewDelegateObserver : ParkingFinishedViewDelegate {

        override fun closeWindowButtonPressed() {
            parkingFinishedDrawerViewModel?.closeWindows(true)
        }

        override fun closeWindowButtonReleased() {
            parkingFinishedDrawerViewModel?.closeWindows(false)
        }

        override fun startPulloutButtonPressed() {
            parkingFinishedDrawerViewModel?.startPullout()
        }

    }

}
