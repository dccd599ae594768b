/*
 * Hosts the remote park assist module as a fragment. onCreate builds an AppModule from the
 * configuration and vehicle passed to newInstance, and that module supplies the navigation view
 * model, lifecycle manager, haptics manager and touch diagnosis controller. onCreateView sets up a
 * ShowFragmentManager over the child fragment manager. onViewCreated then registers the popup
 * observer, places the content fragment and connects to the car, and onDestroyView removes the
 * observer and disconnects. The app module and the content fragment share one moduleDelegate, so a
 * finish reported from either side ends in closeRemoteParkAssistIfPossible.
 */
package de.ixmevex.remoteparkassist

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import de.ixmevex.logger.L
import de.ixmevex.quartettappkit.fragment.lifecycle.Retain
import de.ixmevex.remoteparkassist.R
import de.ixmevex.remoteparkassist.configuration.AppModule
import de.ixmevex.remoteparkassist.configuration.RemoteParkAssistLifecycleCallback
import de.ixmevex.remoteparkassist.fragmenttransaction.RPALifecycleManager
import de.ixmevex.remoteparkassist.fragmenttransaction.ShowFragmentManager
import de.ixmevex.remoteparkassist.fusiframework.FuSiControllerProvider
import de.ixmevex.remoteparkassist.fusiframework.FuSiGridView
import de.ixmevex.remoteparkassist.generated.GeneratedRemoteVehicleConforming
import de.ixmevex.remoteparkassist.generatedviewmodels.NavigationViewModel
import de.ixmevex.remoteparkassist.generatedviewmodels.PopupViewModel
import de.ixmevex.remoteparkassist.generatedviewmodels.PopupViewModelObserver
import de.ixmevex.remoteparkassist.generatedviewmodels.AbortReason
import de.ixmevex.remoteparkassist.generatedviewmodels.RemoteParkAssistModuleDelegate
import de.ixmevex.remoteparkassist.popup.PopupDelegate
import de.ixmevex.remoteparkassist.popup.PopupViewModelObserverWrapper
import de.ixmevex.remoteparkassist.util.DebugUtils
import de.ixmevex.remoteparkassist.util.kotlin.safeLet
import de.ixmevex.remoteparkassist.viewmodel.EmptyViewModel

/**
 * Apps create instances through newInstance, which supplies the vehicle, configuration and
 * lifecycle callback that onCreate relies on; the framework recreates one with the public no-arg
 * constructor.
 */
class RPAFragment : RPARootFragment<EmptyViewModel>() {

    @Retain
    private var remoteParkAssistConfiguration: RemoteParkAssistConfiguration? = null

    /**
     * Wraps the vehicle given to newInstance; createAppModule receives it as the
     * GeneratedRemoteVehicleConforming that AppModule expects.
     */
    @Retain
    private var remoteVehicle: RemoteVehicleConformingWrapper? = null

    /**
     * Stays null when setup fails; every later step reads it through safe calls, so connecting,
     * disconnecting and popup registration silently do nothing.
     */
    private var appModule : AppModule? = null

    private var hapticsAndSoundManager: HapticsAndSoundManager? = null

    override var remoteParkAssistLifecycleCallback: RemoteParkAssistLifecycleCallback? = null
    /**
     * Both this and navigationViewModel are assigned inside createAppModule from the new
     * AppModule.
     */
    override var rpaLifecycleManager: RPALifecycleManager? = null
    override var navigationViewModel: NavigationViewModel? = null

    private var showFragmentManager: ShowFragmentManager? = null
    /**
     * Kept so removePopupObserver detaches the same wrapper instance that registerPopupObserver
     * added.
     */
    private var popupViewModelObserver: PopupViewModelObserver? = null

    // module delegate handed to the app module and the content screens
    private val moduleDelegate = RemoteParkAssistModuleDelegate(object : RPAModuleDelegate {
        // The abort reason and resumable flag are passed on unchanged.
        override fun onRemoteParkAssistHasFinished(abortReason: AbortReason, canBeResumed: Boolean) =
            closeRemoteParkAssistIfPossible(abortReason, canBeResumed)
    })

    // region Navigator


    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {

        // Only reports the problem; execution continues, and setupRemoteParkAssist then logs the
        // missing context.
        DebugUtils.assert(context != null, "Could not create RemoteParkAssist module, because context is null!")

        // Runs before super.onCreate, so navigationViewModel and rpaLifecycleManager are already
        // assigned when the base class's onCreate runs.
        setupRemoteParkAssist()

        super.onCreate(savedInstanceState)
    }

    private fun setupRemoteParkAssist() {
        // safeLet runs the block only when all three values are non-null; the block's result is
        // Unit, so result is null exactly when something was missing.
        val result = safeLet(context, remoteParkAssistConfiguration, remoteVehicle) { context, remoteParkAssistConfiguration, remoteVehicle ->
            appModule = createAppModule(context, remoteVehicle, remoteParkAssistConfiguration)
        }
        // The elvis logs only in the null case; on success result is Unit and nothing is logged.
        result ?: L.e(
            "could not setup pipa properly, context: $context, " +
                "remoteParkAssistConfiguration: $remoteParkAssistConfiguration or vehicle: $remoteVehicle is missing!"
        )
    }


    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // The base class inflates the layout; the result may be null, which is why the lookup
        // below uses safe calls.
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // Rebuilt for each view; its transactions go into the child fragment manager's container
        // view.
        showFragmentManager = ShowFragmentManager(
            lifecycleOwner = this,
            fragmentManager = childFragmentManager,
            layoutContainerResId = R.id.rpa_screen_framelayout_container
        )

        // The grid is visible only when the debug flag is exactly true; a null configuration or
        // null debug settings hide it.
        view?.findViewById<FuSiGridView>(R.id.rpa_screen_fusi_grid_view)?.let { fuSiGridView ->
            fuSiGridView.visibility = if (remoteParkAssistConfiguration?.debugSettings?.showFuSiGridView == true) View.VISIBLE else View.GONE
        }

        return view
    }

    override fun onDestroyView() {
        // Teardown mirrors onViewCreated: the observer is removed, then the car is disconnected,
        // both before the base class destroys the view.
        removePopupObserver()
        disconnectFromCar()
        super.onDestroyView()
    }

    private fun removePopupObserver() {
        popupViewModelObserver?.let { popupViewModelObserver ->
            appModule
                ?.contentViewModel
                ?.popupViewModel
                ?.removeObserver(popupViewModelObserver)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The popup observer is registered before the content fragment is placed and before the
        // car connection starts.
        registerPopupObserver()
        showContentFragment()
        connectToCar()
    }

    private fun showContentFragment() {
        // The error is logged when showFragmentManager is null and also when no content fragment
        // could be found or created, because let then yields null.
        showFragmentManager?.run {
            findContentFragment()?.let {
                this.replaceFragment(it)
            }
        } ?: L.e(
            "could not load RemoteParkAssist content, because fragmentManager: $showFragmentManager"
        )
    }

    private fun ShowFragmentManager.findContentFragment(): Fragment? {
        val className = ContentFragment::class.java
        // Reuses a ContentFragment already held under its tag, for example after the fragment
        // manager restored it; anything else under that tag is ignored and a new one is created.
        var fragment = this.fragmentByTag(this.fragmentTag(className))
        if (fragment !is ContentFragment) {
            fragment = null
        }

        return fragment ?: createContentFragment()
    }

    private fun createContentFragment(): ContentFragment? {
        // Needs both the configuration and the app module's content view model; if either is
        // missing, no content screen is shown.
        return safeLet(remoteParkAssistConfiguration, appModule?.contentViewModel) {
                remoteParkAssistConfiguration, contentViewModel ->

            ContentFragment.newInstance(
                sceneConfiguration = remoteParkAssistConfiguration.sceneConfiguration,
                contentViewModel = contentViewModel,
                screenFragmentFactory = remoteParkAssistConfiguration.screenFragmentFactory,
                rpaModuleDelegate = moduleDelegate
            )
        } ?: run {
            L.e(
                "could not create ContentFragment, " +
                    "because remoteParkAssistConfiguration: $remoteParkAssistConfiguration " +
                    "or appModule: $appModule is null!"
            )
            // Returning null makes showContentFragment log a second error as well.
            null
        }
    }

    private fun connectToCar() {
        appModule?.connectToCar()
    }

    private fun disconnectFromCar() {
        appModule?.disconnectFromCar()
    }

    private fun registerPopupObserver() {
        // An observer exists only when a custom popup delegate is configured; otherwise popups are
        // not observed and removePopupObserver has nothing to remove.
        safeLet(appModule?.contentViewModel?.popupViewModel, remoteParkAssistConfiguration?.customPopupDelegate) { popupViewModel: PopupViewModel, popupDelegate: PopupDelegate ->
            PopupViewModelObserverWrapper(popupDelegate, popupViewModel).also { popupViewModelObserverWrapper ->
                this.popupViewModelObserver = popupViewModelObserverWrapper
                popupViewModel.addObserver(popupViewModelObserverWrapper)
            }
        }
    }

    /**
     * Besides building the module, this publishes its touch diagnosis controller into the shared
     * FuSiControllerProvider instance, replacing whatever controller the last module put there.
     */
    private fun createAppModule(context: Context, vehicle: GeneratedRemoteVehicleConforming, remoteParkAssistConfiguration: RemoteParkAssistConfiguration): AppModule {
        return AppModule(
            context = context,
            vehicle = vehicle,
            vehicleConfiguration = remoteParkAssistConfiguration.vehicleConfiguration,
            localizedStringsAdapter = remoteParkAssistConfiguration.localizedStringsAdapter,
            moduleDelegate = this.moduleDelegate,
            pulloutDriveFlow = remoteParkAssistConfiguration.pulloutDriveFlow
        ).also { appModule ->
            FuSiControllerProvider.instance.fuSiController = appModule.touchDiagnosisController
            navigationViewModel = appModule.contentViewModel.navigationViewModel
            rpaLifecycleManager = RPALifecycleManager(appModule.appStateController)
            // The haptics manager gets this fragment as well as the context, together with the
            // module's haptics view model.
            hapticsAndSoundManager = HapticsAndSoundManager(this, context, appModule.contentViewModel.hapticsAndSoundViewModel)
        }
    }

    companion object {
        fun newInstance(
            vehicle: RemoteVehicleConforming,
            remoteParkAssistConfiguration: RemoteParkAssistConfiguration,
            remoteParkAssistLifecycleCallback: RemoteParkAssistLifecycleCallback
        ) = RPAFragment().apply {
            // Matches the EmptyViewModel type parameter; the fragment's state lives in the
            // AppModule, not in this view model.
            viewModel = EmptyViewModel()
            remoteVehicle = RemoteVehicleConformingWrapper(vehicle)
            this.remoteParkAssistConfiguration = remoteParkAssistConfiguration
            this.remoteParkAssistLifecycleCallback = remoteParkAssistLifecycleCallback
        }
    }
}
