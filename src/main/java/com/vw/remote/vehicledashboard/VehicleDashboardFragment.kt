/*
 * Drives the main dashboard screen. It inflates a data-bound layout tied to the view model, wires
 * the button clicks, and after a resource-defined delay fades in either the no-vehicle views or
 * the paired-vehicle views plus a loaded snapshot image. While the fragment is resumed it watches
 * the manager's selected vehicle, mirrors it into the view model, moves a per-vehicle listener
 * from the old vehicle to the new one, and recomputes the view state. The primary button acts on
 * that state: it opens pairing, starts a parking session shown modally that pops itself when
 * finished, or opens the parking help.
 */
package com.vw.remote.vehicledashboard

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import com.vw.remote.R
import com.vw.remote.bottomsheet.PopupManager
import com.vw.remote.databinding.FragmentVehicleDashboardBinding
import com.vw.remote.help.HelpViewModel
import com.vw.remote.navigation.AppNavigation
import com.vw.remote.vehicle.Vehicle
import com.vw.remote.vehicle.VehicleManager
import com.vw.remote.pilotedparking.Gen1RPAVehicle
import com.vw.remote.pilotedparking.VWLocalizedStringsAdapter
import com.vw.remote.pilotedparking.VWRemoteSceneConfiguration
import com.vw.remote.pilotedparking.VWScreenFragmentFactory
import com.vw.remote.pilotedparking.popup.VWCustomPopupDelegate
import com.vw.remote.util.BluetoothUtil
import de.ixmevex.logger.L
import de.ixmevex.remoteparkassist.RemoteParkAssistConfiguration
import de.ixmevex.remoteparkassist.RemoteParking
import de.ixmevex.remoteparkassist.configuration.RemoteParkAssistLifecycleCallback
import de.ixmevex.remoteparkassist.generatedviewmodels.AbortReason
import de.ixmevex.ddamanagement.generated.GeneratedDDA

/**
 * Main screen
 */
class VehicleDashboardFragment : BaseFragment() {

    companion object {
        /**
         * The view model is assigned before the fragment is attached; it must be set before
         * onCreateContentView, which binds it and wires listeners that read it.
         */
        fun newInstance(viewModel: VehicleDashboardViewModel) =
            VehicleDashboardFragment().apply { this.viewModel = viewModel }
    }

    /**
     * Created in onCreate on the calling thread's looper; every delayed animation starter is
     * posted here, and all of them are removed in onDestroyView.
     */
    private var handler : Handler? = null

    /**
     * These lateinit views are assigned from the binding in onCreateContentView; the animation
     * runnables read them, so they may only run after that assignment.
     */
    private lateinit var imageView : ImageView
    private lateinit var titleTextView : TextView
    private lateinit var descriptionTextView : TextView
    private var secondaryButton : Button? = null
    private lateinit var primaryButton : Button
    private lateinit var configureVehicleTextViewButton : TextView

    /**
     * A single instance is kept so that the exact object registered in onResume can be
     * unregistered in onPause.
     */
    private var selectedVehicleChangedCallback : SelectedVehicleChangedCallback =
        SelectedVehicleChangedCallback()

    private var binding : FragmentVehicleDashboardBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment instance, and with it the view model and handler, survives configuration
        // changes, while view-bound state is rebuilt each time the view is created.
        retainInstance = true

        setInputPageTitle(getString(R.string.main_page_title))

        handler = Handler()
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) : View? {

        // The layout is inflated with attachToRoot false because the fragment returns the root
        // itself and the container attaches it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_vehicle_dashboard,
                container, false)

        binding?.uiModel = viewModel

        // Toolbar icons are only set when the fragment has an activity; otherwise the step is
        // skipped.
        activity?.let {
            setInputNavigationBarButtons(R.drawable.help_ic, R.drawable.car_paired_ic)
        }

        binding?.let {
            imageView = it.imageViewVehicleDashboard
            titleTextView = it.textViewTitleVehicleDashboard
            descriptionTextView = it.textViewDescriptionVehicleDashboard
            primaryButton = it.materialButtonVehicleDashboard
            configureVehicleTextViewButton = it.textViewConfigureVehicleVehicleDashboard
        }
        secondaryButton?.setOnClickListener(
                OnClickAction(DismissBottomSheetAction))
        // The action reads the view state when the button is clicked, not when the listener is
        // wired, so later state changes are respected.
        primaryButton.setOnClickListener(OnClickAction(PrimaryButtonAction()))
        // If the fragment has no context at click time, the click does nothing.
        configureVehicleTextViewButton.setOnClickListener(OnClickAction {
            context?.let { viewModel.showVehicleConfiguration(it) }
        })

        // This must come after the view fields are assigned above, because the posted runnables
        // animate those views.
        startAnimations()

        return binding?.root
    }

    override fun onRightNavigationIconPressed() {
        viewModel.showVehicleList()
    }

    override fun returnPressed() {
        // do nothing
    }

    private fun startAnimations() {
        // The integer resource gives the delay in milliseconds; both paired-vehicle starters use
        // the same delay, and they run in the order posted, so the snapshot load is started before
        // the fade-in.
        val animationDuration = resources.getInteger(R.integer.animation_duration).toLong()
        // The branch is chosen once per view creation; a vehicle selected later does not change
        // which animation set already ran.
        if (viewModel.selectedVehicle.get() == null) {
            handler?.postDelayed(NoPairedVehicleAnimationStarter(), animationDuration)
        } else {
            handler?.postDelayed(SnapshotAnimationStarter(), animationDuration)
            handler?.postDelayed(PairedVehicleAnimationStarter(), animationDuration)
        }
    }

    /* EVENT HANDLERS */

    override fun onResume() {
        super.onResume()

        // Registering here and unregistering in onPause means selection changes reach the view
        // model only while the fragment is resumed.
        VehicleManager.selectedVehicle.addOnPropertyChangedCallback(selectedVehicleChangedCallback)

        // The permission status is read again on every resume, as the pairing screen does: the
        // user may have granted it there or in the system settings meanwhile.
        activity?.let {
            viewModel.updateBluetoothPermissionStatus(BluetoothUtil.bluetoothPermissionStatus(it))
        }
    }

    override fun onPause() {
        super.onPause()

        VehicleManager.selectedVehicle.removeOnPropertyChangedCallback(
                selectedVehicleChangedCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
        // A null token matches every pending callback and message, so no starter posted by
        // startAnimations runs after the view is gone.
        handler?.removeCallbacksAndMessages(null)
    }

    // The onPropertyChangedCallback is removed in onPause

    override fun onBackPressed() {
        // nothing happens here
    }

    private inner class NoPairedVehicleAnimationStarter : Runnable {

        override fun run() {
            // The right icon stays hidden while the views fade in; the listener on the button
            // animation shows it again when that fade ends.
            rightIconVisibleObservable.set(false)

            val noPairedVehicleImageFadeInAnimation = AnimationUtils.loadAnimation(context,
                    R.anim.fade_in_mainscreen_image)

            val noPairedVehicleTitleFadeInAnimation = AnimationUtils.loadAnimation(context,
                    R.anim.fade_in_mainscreen_text)

            val noPairedVehicleButtonFadeInAnimation = AnimationUtils.loadAnimation(
                    context,
                    R.anim.fade_in_mainscreen_button
            )

            noPairedVehicleButtonFadeInAnimation.setAnimationListener(
                object : Animation.AnimationListener {

                    override fun onAnimationStart(animation: Animation?) {
                        // Do nothing
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        rightIconVisibleObservable.set(true)
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                        // Do nothing
                    }
                })

            // The title and description share one Animation object, so both fade in exactly in
            // step.
            imageView.startAnimation(noPairedVehicleImageFadeInAnimation)
            titleTextView.startAnimation(noPairedVehicleTitleFadeInAnimation)
            descriptionTextView.startAnimation(noPairedVehicleTitleFadeInAnimation)
            primaryButton.startAnimation(noPairedVehicleButtonFadeInAnimation)
        }
    }

    private inner class PairedVehicleAnimationStarter : Runnable {

        override fun run() {
            // Both toolbar icons and the title are hidden here and are shown again 400 ms after
            // the configure button's fade-in ends.
            leftIconVisibleObservable.set(false)
            rightIconVisibleObservable.set(false)
            toolBarTitleVisibleObservable.set(false)

            val pairedVehicleFadeInAnimation = AnimationUtils.loadAnimation(
                    context,
                    R.anim.fade_in_and_translate_mainscreen_paired_image
            )

            val titleFadeInAnimation = AnimationUtils.loadAnimation(
                    context,
                    R.anim.fade_in_mainscreen_text
            )

            val primaryButtonFadeInAnimation = AnimationUtils.loadAnimation(
                    context,
                    R.anim.fade_in_mainscreen_button)

            val configureVehicleButtonFadeInAnimation = AnimationUtils.loadAnimation(context,
                    R.anim.fade_in_mainscreen_button)

            // Restoring the toolbar is tied only to the end of the configure button's animation,
            // not to the other three.
            configureVehicleButtonFadeInAnimation.setAnimationListener(
                object : Animation.AnimationListener {

                    override fun onAnimationStart(animation: Animation?) {
                        // Do nothing
                    }

                    /**
                     * When the last animation has ended show all items again
                     */
                    override fun onAnimationEnd(animation: Animation?) {

                        //
                        // Show the toolbar delayed
                        //
                        val toolbarAnimationHandler = Handler()
                        // This uses a separate handler created here, waiting 400 ms before the
                        // toolbar items are shown.
                        toolbarAnimationHandler.postDelayed(object : Runnable {
                            override fun run() {
                                leftIconVisibleObservable.set(true)
                                rightIconVisibleObservable.set(true)
                                toolBarTitleVisibleObservable.set(true)
                            }
                        }, 400)

                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                        // Do nothing here
                    }
                })

            imageView.startAnimation(pairedVehicleFadeInAnimation)

            titleTextView.startAnimation(titleFadeInAnimation)
            descriptionTextView.startAnimation(titleFadeInAnimation)
            primaryButton.startAnimation(primaryButtonFadeInAnimation)
            configureVehicleTextViewButton.startAnimation(configureVehicleButtonFadeInAnimation)
        }
    }

    private inner class SnapshotAnimationStarter : Runnable {

        override fun run() {
            // The snapshot manager receives the image view and the fade animation and loads the
            // vehicle snapshot into it when an activity is available.
            val fadeInAnimation = AnimationUtils.loadAnimation(activity, R.anim.fade_in)
            activity?.let {
                SnapshotManager.loadVehicleSnapshot(it, imageView, fadeInAnimation)
            }
        }
    }

    private inner class SelectedVehicleChangedCallback : Observable.OnPropertyChangedCallback() {

        /**
         * This callback is attached to the selected vehicle itself, so any property change on that
         * vehicle recomputes the view state.
         */
        private val vehicleChangedCallback = object : Observable.OnPropertyChangedCallback() {

            override fun onPropertyChanged(observable: Observable?, i: Int) {
                //
                // observable can be casted to vehicles
                //
                val vehicle = observable as Vehicle
                viewModel.updateViewState()
            }
        }

        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            viewModel.let {
                // The state is reset to UNKNOWN first. The listener is removed from the old
                // vehicle before the new one is set, because after the set get() would return the
                // new vehicle. Example: switching from A to B detaches from A, stores B, attaches
                // to B, and then recomputes.
                it.viewState.set(DashboardViewState.UNKNOWN)
                it.selectedVehicle.get()?.removeOnPropertyChangedCallback(vehicleChangedCallback)
                it.selectedVehicle.set(VehicleManager.selectedVehicle.get())

                val selectedVehicle = it.selectedVehicle.get()
                // With no selected vehicle, nothing is attached, and updateViewState still runs.
                selectedVehicle?.addOnPropertyChangedCallback(vehicleChangedCallback)
                it.updateViewState()
            }
        }
    }

    /**
     * Adapts a plain lambda to View.OnClickListener so the actions below can be wired as click
     * handlers.
     */
    private open class OnClickAction(private val action: () -> Unit) : View.OnClickListener {

        override fun onClick(view: View?) {
            action()
        }
    }

    /**
     * Selects the vehicle whose VIN is read from the given object when invoked.
     */
    private class SelectInRangeVehicleAction(private val dda: GeneratedDDA) :
            () -> Unit {

        override fun invoke() {
            VehicleManager.setSelectedVehicle(dda.vin())
        }
    }

    private object DismissBottomSheetAction : () -> Unit {

        override fun invoke() {
            PopupManager.dismissBottomSheet()
        }
    }

    /**
     * The bottom sheet is dismissed before the vehicle with the given VIN is selected.
     */
    private class VehicleSelectionAction(private val vin: String) : () -> Unit {

        override fun invoke() {
            PopupManager.dismissBottomSheet()
            VehicleManager.setSelectedVehicle(vin)
        }
    }

    /**
     * A stateless listener that only dismisses the bottom sheet.
     */
    private object DismissClickListener : View.OnClickListener {

        override fun onClick(v: android.view.View?) {
            PopupManager.dismissBottomSheet()
        }
    }

    /**
     * The state's button: without a paired vehicle it adds one, with the vehicle in range it starts
     * a parking session; otherwise it opens the parking help.
     */
    private inner class PrimaryButtonAction : () -> Unit {

        override fun invoke() {
            // The else branch also covers UNKNOWN and a null state, which both open the parking
            // help.
            when (viewModel.viewState.get()) {
                DashboardViewState.NO_PAIRED_VEHICLE -> viewModel.openPairing()
                DashboardViewState.VEHICLE_IN_RANGE -> startParking()
                else -> OpenParkingHelpAction.invoke()
            }
        }
    }

    /**
     * Starts a parking session with the selected vehicle on the module's own screens, strings and
     * popups; when the session has finished, its screen is closed again.
     */
    private fun startParking() {
        // Returns silently when the fragment is detached or no vehicle is selected.
        val context = context ?: return
        val vehicle = viewModel.selectedVehicle.get() ?: return
        // Combines the scene configuration singleton, a vehicle configuration from the view model,
        // the popup delegate, a strings adapter bound to the context, the screen factory and the
        // library's default pull-out flow and default GEM settings.
        val configuration = RemoteParkAssistConfiguration(
            VWRemoteSceneConfiguration.getInstance(),
            viewModel.createVehicleConfiguration(),
            VWCustomPopupDelegate(),
            VWLocalizedStringsAdapter(context),
            VWScreenFragmentFactory(),
            RemoteParkAssistConfiguration.defaultPulloutDriveFlow(),
            RemoteParkAssistConfiguration.defaultGEM()
        )
        // Every finish, whatever the abort reason or canBeResumed, logs the reason's name and pops
        // the back stack.
        val callback = object : RemoteParkAssistLifecycleCallback {
            override fun onRemoteParkAssistHasFinished(abortReason: AbortReason, canBeResumed: Boolean?) {
                L.d("parking session finished: %s", abortReason.name)
                popBackStack()
            }
        }
        // The selected vehicle is wrapped for the library, and whatever startWithVehicle returns
        // is shown as a modal fragment.
        AppNavigation.showFragmentModal(
            RemoteParking(configuration, callback).startWithVehicle(Gen1RPAVehicle(vehicle)))
    }

    private object OpenParkingHelpAction : () -> Unit {

        override fun invoke() {
            // Opens the help screen at its parking section.
            AppNavigation.openHelp(HelpViewModel.Section.PARKING)
        }
    }
}
