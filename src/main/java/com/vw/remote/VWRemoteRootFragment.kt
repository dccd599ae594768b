/*
 * Root fragment that hosts the app's screens in its own child container. onCreate builds a
 * VWShowFragmentListener bound to the child fragment manager and to the container, notification
 * and progress layers of fragment_root. onViewCreated shows the vehicle dashboard, then the terms
 * and conditions screen when needed, and subscribes the listener to PopupManager and
 * AppNavigation; onDestroyView unsubscribes it. The same listener instance is given to every
 * fragment shown here, so they all show further screens through it.
 */
package com.vw.remote

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.vw.remote.bottomsheet.PopupManager
import com.vw.remote.navigation.AppNavigation
import com.vw.remote.termsandconditions.SplashScreenTermsAndConditionsFragment
import com.vw.remote.util.PersistenceUtil
import com.vw.remote.vehicledashboard.VehicleDashboardFragment
import com.vw.remote.vehicledashboard.VehicleDashboardViewModel

import de.ixmevex.ddamanagement.generated.GeneratedDDAManagerWrapper
import de.ixmevex.ddamanagement.generated.GeneratedDeviceParameters
import de.ixmevex.logger.L
import de.ixmevex.quartettappkit.fragment.ViewModelFragment
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel
import de.ixmevex.remoteparkassist.viewmodel.EmptyViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class VWRemoteRootFragment : ViewModelFragment<DefaultViewModel>() {

    companion object {
        /**
         * The fragment's model is set here, so callers get a ready instance without supplying one.
         */
        fun newInstance(): VWRemoteRootFragment {
            return VWRemoteRootFragment().apply {
                viewModel = EmptyViewModel()
            }
        }
    }

    /**
     * Assigned only when onCreate finds an attached activity. onViewCreated, onResume and
     * onDestroyView all read it, so it must be set by then.
     */
    private lateinit var vwShowFragmentListener: VWShowFragmentListener

    private val deviceParameter = GeneratedDeviceParameters(
        "",
        "",
        "",
        0
    )
    /**
     * Both settings are read once, when the fragment object is constructed, so later changes
     * affect only new instances. The wrapper built from them is passed to the dashboard view
     * model.
     */
    private val filterPredicate = PersistenceUtil.getManufacturerFilter()
    private val discoverSimulators = PersistenceUtil.discoverSimulators()
    private val generatedDDAManagerWrapper =
        GeneratedDDAManagerWrapper.create(
            deviceParameter,
            "",
            filterPredicate,
            discoverSimulators
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupShowFragmentListener()
    }

    private fun setupShowFragmentListener() {
        activity?.let {
            vwShowFragmentListener = VWShowFragmentListener(
                activity = it,
                fragment = this,
                fragmentManager = childFragmentManager,
                containerId = R.id.fragmentContainerView_fragment_container,
                notificationLayoutId = R.id.fragmentContainerView_fragment_notification_overlay,
                progressLayoutId = R.id.fragmentContainerView_fragment_progress_layer
            )
            setShowFragmentListener(vwShowFragmentListener)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_root, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showVehicleListScreen()

        // Each registration gets a main-dispatcher scope, so the listener is notified on the main
        // thread, where fragment transactions can run.
        PopupManager.observers.addObserver(
            notifyScope = CoroutineScope(Dispatchers.Main),
            observer = vwShowFragmentListener
        )

        AppNavigation.observers.addObserver(
            notifyScope = CoroutineScope(Dispatchers.Main),
            observer = vwShowFragmentListener
        )
    }

    override fun onResume() {
        super.onResume()
        // The overlay is set up again on every resume, not only on first display.
        vwShowFragmentListener.setupNotificationOverlay()
    }

    override fun onDestroyView() {
        // Removed before super.onDestroyView so that no popup or navigation event reaches the
        // listener after the view is gone.
        PopupManager.observers.removeObserver(vwShowFragmentListener)
        AppNavigation.observers.removeObserver(vwShowFragmentListener)
        super.onDestroyView()
    }

    private fun showVehicleListScreen() {
        val viewModel = VehicleDashboardViewModel(generatedDDAManagerWrapper)

        // The dashboard is shown first, so the terms screen, when needed, is shown after it.
        showFragment(VehicleDashboardFragment.newInstance(viewModel).apply {
            setShowFragmentListener(vwShowFragmentListener)
        })
        // Skipped only when the terms were accepted and the always-show flag is off. Accepted
        // terms with the flag on still show the screen.
        if (PersistenceUtil.wasTermsAndConditionsAccepted()
            && !PersistenceUtil.showTermsAndConditionsAlways()
        ) {
            L.d("terms and conditions was already shown, skip it")
        }
        else {
            showFragment(SplashScreenTermsAndConditionsFragment.newInstance().apply {
                setShowFragmentListener(vwShowFragmentListener)
            })
        }
    }
}
