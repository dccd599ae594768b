/*
 * Drives a three-step vehicle pairing screen: a ViewFlipper moves from device preconditions
 * (Bluetooth permission, Bluetooth, location services) to a prompt for the vehicle and then to a
 * list of vehicles in range, and a step indicator is recolored on each switch. PairingViewModel
 * holds the state; the fragment reads its observable flags to choose headings and linked
 * instructions, and its observer calls back to switch steps, request permissions, open settings,
 * deliver scanned vehicles, show the security code or error sheets, or open the dashboard.
 * Property callbacks live from view creation to view destruction, while the view model observer,
 * back press listeners and location receiver live from resume to pause.
 */
package com.vw.remote.pairing

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.vw.remote.MainActivity
import com.vw.remote.R
import com.vw.remote.VWRemoteApplication
import com.vw.remote.VWRemoteApplication.Companion.string
import com.vw.remote.bottomsheet.BottomSheets
import com.vw.remote.bottomsheet.PopupManager
import com.vw.remote.bottomsheet.VWBottomSheetViewModel
import com.vw.remote.databinding.FragmentPairingBinding
import com.vw.remote.databinding.LayoutPairingBluetoothDeviceBinding
import com.vw.remote.databinding.LayoutPairingVehiclesInRangeBinding
import com.vw.remote.databinding.LayoutPairingViewStatusBinding
import com.vw.remote.external.ExternalMainImp
import com.vw.remote.fragment.AnimatedFragment
import com.vw.remote.fragment.ToolBarViewModelFragment
import com.vw.remote.help.HelpViewModel
import com.vw.remote.navigation.AppNavigation
import com.vw.remote.navigation.OnBackPressedListener
import com.vw.remote.util.AppUtil
import com.vw.remote.util.BluetoothUtil
import com.vw.remote.util.LocationUtil
import com.vw.remote.util.StringUtil
import com.vw.remote.util.openLocationSourceSettings
import com.vw.remote.util.setPartlyLinkedText
import com.vw.remote.vehicle.Vehicle
import com.vw.remote.vehicledashboard.VehicleDashboardFragment
import com.vw.remote.vehicledashboard.VehicleDashboardViewModel
import de.ixmevex.ddamanagement.generated.GeneratedBleSystemPairingState
import de.ixmevex.ddamanagement.generated.GeneratedDDA
import de.ixmevex.ddamanagement.generated.GeneratedPairingError
import de.ixmevex.logger.L
import de.ixmevex.observing.addObserver
import de.ixmevex.observing.removeObserver
import de.ixmevex.quartettappkit.fragment.FragmentTagProvider
import dev.chrisbanes.insetter.applySystemWindowInsetsToMargin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class PairingFragment: ToolBarViewModelFragment<PairingViewModel>(), AnimatedFragment, OnBackPressedListener {

    // ------------------------------ AnimatedFragment ------------------------------

    override val isModal = true
    override fun shouldSlideIn() = false

    // ------------------------------ ToolBarFragment ------------------------------

    override val toolBarTitle get() = string(R.string.add_vehicle_navbar_title)

    // ------------------------------ Factory ------------------------------

    companion object {
        // The view model is assigned straight onto the new instance, so it must come through this
        // factory before the view is created, because onCreateContentView binds it to the layout
        // and registers callbacks on it at once.
        fun newInstance(viewModel: PairingViewModel): PairingFragment {
            val instance = PairingFragment()
            instance.viewModel = viewModel
            return instance
        }
    }

    // ------------------------------ Properties ------------------------------

    private lateinit var bluetoothDevicePairingLayout: LayoutPairingBluetoothDeviceBinding
    /**
     * Created in onCreateContentView only when a context is available; the setter of
     * pairableVehiclesInRange writes to it, so vehicle updates must not arrive before the view
     * exists.
     */
    private lateinit var vehicleListAdapter: PairingVehiclesInRangeAdapter

    private lateinit var vehiclesInRangePairingLayout: LayoutPairingVehiclesInRangeBinding

    private lateinit var viewFlipper: ViewFlipper

    private lateinit var statusInfo: LayoutPairingViewStatusBinding
    private lateinit var backButton: TextView

    /**
     * One instance is reused so the same observer object can be added in onResume and removed in
     * onPause.
     */
    private val pairingViewModelObserver = PairingViewModelObserver()

    /**
     * Holds only vehicles that are in pairing mode and not yet paired; every assignment first
     * pushes the new list into the adapter and then stores it, so the list shown and this field
     * stay the same.
     */
    private var pairableVehiclesInRange: List<Vehicle> = emptyList()
        set(value) {
            vehicleListAdapter.updateVehicles(value)
            field = value
        }

    /**
     * Ensures the Bluetooth permission prompt opens by itself at most once for this fragment
     * instance; onDestroy resets it.
     */
    private var alreadyAskedForPermission = false
    /**
     * The vehicle whose pairing is under way, kept so an error sheet can retry it or stop its
     * loading state; null when nothing is being paired.
     */
    private var currentlySelectedVehicle: Vehicle? = null

    // ------------------------------ Fragment lifecycle ------------------------------

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The child bindings of this layout are stored in fields because the update methods below
        // write into them long after this method returns.
        val layout: FragmentPairingBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_pairing, container, false)
        layout.pairingViewModel = viewModel
        bluetoothDevicePairingLayout = layout.pairingLayoutBluetoothDevice

        context?.let {
            val title: SpannableString = StringUtil.createPartlyBoldText(
                context = it,
                textWithPlaceholder = string(R.string.add_vehicle_enable_bluetooth_in_vehicle_header_1),
                boldText = listOf(string(R.string.add_vehicle_enable_bluetooth_in_vehicle_header_2))
            )
            // The Bluetooth vehicle step has a fixed heading, so it is built once here, unlike the
            // other two steps whose headings depend on view model state.
            layout.pairingLayoutBluetoothVehicle.pairingBluetoothVehicleTextviewTitle.text = title
        }

        vehiclesInRangePairingLayout = layout.pairingLayoutVehiclesInRange

        viewFlipper = layout.pairingViewflipperContentViews

        statusInfo = layout.pairingLayoutSteps

        backButton = layout.pairingButtonBack
        // Steps back one child and does nothing on the first step; leaving the screen is left to
        // the system back press in onHandleBackPress.
        backButton.setOnClickListener {
            if (viewFlipper.displayedChild > 0) {
                changeViewFlipperChild(viewFlipper.displayedChild - 1)
            }
        }

        context?.let {
            with(layout.pairingLayoutVehiclesInRange.pairingVehiclesInRangeRecyclerviewVehicleList) {
                layoutManager = LinearLayoutManager(it)
                setHasFixedSize(true)

                val divider = DividerItemDecoration(it, DividerItemDecoration.VERTICAL)
                // Each row is separated by a gray drawable taken from the application context, not
                // the fragment context.
                val dividerDrawable = VWRemoteApplication.applicationContext.resources.getDrawable(
                    R.drawable.recyclerview_divider_gray,
                    null
                )
                divider.setDrawable(dividerDrawable)
                addItemDecoration(divider)

                vehicleListAdapter = PairingVehiclesInRangeAdapter(onVehicleInRangeItemClick)
                // Seeds the adapter with whatever list is already held, which is empty on first
                // creation but keeps earlier results when the view is recreated.
                vehicleListAdapter.updateVehicles(pairableVehiclesInRange)
                adapter = vehicleListAdapter
            }
        }

        // These four registrations must match the removals in onDestroyView one for one; a missing
        // removal would keep callbacks running against bindings of a destroyed view.
        viewModel.isPairingKeyAcknowledged.addOnPropertyChangedCallback(pairingKeyAcknowledgedCallback)
        viewModel.isBluetoothOnDeviceActivated.addOnPropertyChangedCallback(bluetoothOnDeviceActivatedCallback)
        viewModel.isLocationServicesOnDeviceActivated.addOnPropertyChangedCallback(locationServicesChangedCallback)
        viewModel.timeOutOccurred.addOnPropertyChangedCallback(timeOutOccurredCallback)

        layout.floatingActionButtonContinue.applySystemWindowInsetsToMargin(bottom = true)

        return layout.root
    }

    /**
     * Removes the property callbacks before the superclass tears down the view, so no callback can
     * reach the old bindings afterwards.
     */
    override fun onDestroyView() {
        viewModel.isPairingKeyAcknowledged.removeOnPropertyChangedCallback(pairingKeyAcknowledgedCallback)
        viewModel.isBluetoothOnDeviceActivated.removeOnPropertyChangedCallback(bluetoothOnDeviceActivatedCallback)
        viewModel.isLocationServicesOnDeviceActivated.removeOnPropertyChangedCallback(locationServicesChangedCallback)
        viewModel.timeOutOccurred.removeOnPropertyChangedCallback(timeOutOccurredCallback)
        super.onDestroyView()
    }

    /**
     * Resetting here lets a new life of this instance prompt for the permission once again.
     */
    override fun onDestroy() {
        alreadyAskedForPermission = false
        super.onDestroy()
    }

    /**
     * Reverses everything registered in onResume; the receiver is unregistered here, so a location
     * change while paused is only picked up by the state refresh in the next onResume.
     */
    override fun onPause() {
        (activity as? MainActivity)?.removeOnBackPressedListener(this)
        ExternalMainImp.removeOnBackPressedListener(this)

        viewModel.removeObserver(pairingViewModelObserver)
        activity?.unregisterReceiver(locationBroadcastReceiver)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The observer runs on the main dispatcher because its callbacks change views and show
        // fragments and sheets.
        viewModel.addObserver(CoroutineScope(Dispatchers.Main), pairingViewModelObserver)

        activity?.let {
            (activity as? MainActivity)?.addOnBackPressedListener(this)
            ExternalMainImp.addOnBackPressedListener(this)

            // Permission status is refreshed on every resume because the user may have granted or
            // blocked it in system settings while away; the titles and descriptions are rebuilt
            // right after to match.
            viewModel.updateBluetoothPermissionsStatus(BluetoothUtil.bluetoothPermissionStatus(it))
            updatePairingPreconditionsTitle()
            updatePairingPreconditionsDescription()

            updateVehiclesInRangeTitle()
            updateVehiclesInRangeDescription()

            // Listens for location provider changes so switching location services on or off while
            // this screen is shown updates the preconditions text.
            val intentFilter = IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
            it.registerReceiver(locationBroadcastReceiver, intentFilter)
        }

        // The step is restored from the view model first, and the permission prompt comes only
        // after the screen is in place.
        setViewFlipperChildBasedOnViewState()
        askForBluetoothPermissionAtStart()
    }

    // ------------------------------ OnBackPressedListener ------------------------------

    override fun onHandleBackPress(): Boolean {
        // Always returns true, so the press is consumed: on a later step it goes back one step, on
        // the first step it pops this fragment.
        if (viewFlipper.displayedChild > 0) {
            changeViewFlipperChild(viewFlipper.displayedChild - 1)
        } else {
            popBackStack()
        }
        return true
    }

    // ------------------------------ Private ------------------------------

    private fun askForBluetoothPermissionAtStart() = when {
        viewModel.bluetoothPermissionsBlocked.get() -> Unit
        viewModel.bluetoothPermissionsGranted.get() -> Unit
        alreadyAskedForPermission -> Unit
        else -> {
            alreadyAskedForPermission = true
            viewModel.giveBluetoothPermissionsButtonClicked()
        }
    }

    /**
     * Maps the view model's state to a flipper index (BLUETOOTH_DEVICE 0, BLUETOOTH_VEHICLE 1,
     * VEHICLES_IN_RANGE 2); a null state or any other value leaves the flipper as it is.
     */
    private fun setViewFlipperChildBasedOnViewState() {
        viewModel.currentViewState.get()?.let {
            when (it) {
                PairingViewModel.ViewState.BLUETOOTH_DEVICE -> changeViewFlipperChild(0)
                PairingViewModel.ViewState.BLUETOOTH_VEHICLE -> changeViewFlipperChild(1)
                PairingViewModel.ViewState.VEHICLES_IN_RANGE -> changeViewFlipperChild(2)
                else -> Unit
            }
        }
    }

    /**
     * A higher index jumps straight to that child with a slide-in; a lower index calls
     * showPrevious, which steps back exactly one child, so callers going back pass displayedChild
     * - 1. An equal index changes no view but still reports to the view model.
     */
    private fun changeViewFlipperChild(viewFlipperChildPosition: Int) {
        if (viewFlipperChildPosition > viewFlipper.displayedChild) {
            //animate viewFlipper to the next state
            viewFlipper.setInAnimation(context, R.anim.slide_in)
            viewFlipper.setOutAnimation(context, R.anim.slide_out)
            viewFlipper.displayedChild = viewFlipperChildPosition
        } else if (viewFlipperChildPosition < viewFlipper.displayedChild) {
            //animate viewFlipper to the previous state
            viewFlipper.setInAnimation(context, android.R.anim.slide_in_left)
            viewFlipper.setOutAnimation(context, android.R.anim.slide_out_right)
            viewFlipper.showPrevious()
        }

        // The view model is told the index that is actually shown, and the step colors are then
        // taken from the state it reports back, so they follow the view model and not the
        // requested index.
        viewModel.updateCurrentViewStateAndCountdownTimer(viewFlipper.displayedChild)
        setStatusInfoColorForViewState(viewModel.currentViewState.get())
    }

    /**
     * The current step is dark blue, finished steps primary blue and later steps gray. For example
     * VEHICLES_IN_RANGE gives step 1 and 2 primary blue and step 3 dark blue; a null state grays
     * all three.
     */
    private fun setStatusInfoColorForViewState(viewState: PairingViewModel.ViewState?) {
        when (viewState) {
            null -> {
                statusInfo.pairingViewStatusItemStep1.setColor(R.color.disabledTextGrey)
                statusInfo.pairingViewStatusItemStep2.setColor(R.color.disabledTextGrey)
                statusInfo.pairingViewStatusItemStep3.setColor(R.color.disabledTextGrey)
            }
            PairingViewModel.ViewState.BLUETOOTH_DEVICE -> {
                statusInfo.pairingViewStatusItemStep1.setColor(R.color.darkBlue)
                statusInfo.pairingViewStatusItemStep2.setColor(R.color.disabledTextGrey)
                statusInfo.pairingViewStatusItemStep3.setColor(R.color.disabledTextGrey)
            }
            PairingViewModel.ViewState.BLUETOOTH_VEHICLE -> {
                statusInfo.pairingViewStatusItemStep1.setColor(R.color.primaryBlue)
                statusInfo.pairingViewStatusItemStep2.setColor(R.color.darkBlue)
                statusInfo.pairingViewStatusItemStep3.setColor(R.color.disabledTextGrey)
            }
            PairingViewModel.ViewState.VEHICLES_IN_RANGE -> {
                statusInfo.pairingViewStatusItemStep1.setColor(R.color.primaryBlue)
                statusInfo.pairingViewStatusItemStep2.setColor(R.color.primaryBlue)
                statusInfo.pairingViewStatusItemStep3.setColor(R.color.darkBlue)
            }
            else -> Unit
        }
    }

    // ---------- Pairing Preconditions -----------

    private fun updatePairingPreconditionsTitle() {
        // Checks the preconditions in a fixed priority, blocked permission, missing permission,
        // Bluetooth off, location off, and shows the heading for the first one that fails; the
        // description below must keep the same order so heading and text describe the same
        // problem.
        context?.let {
            val title: SpannableString = when {
                viewModel.bluetoothPermissionsBlocked.get() ->
                    StringUtil.createPartlyBoldText(
                        context = it,
                        textWithPlaceholder = string(R.string.add_vehicle_location_access_blocked_header_2),
                        boldText = listOf(string(R.string.add_vehicle_location_access_blocked_header_1))
                    )
                viewModel.bluetoothPermissionsGranted.get().not() ->
                    StringUtil.createPartlyBoldText(
                        context = it,
                        textWithPlaceholder = string(R.string.add_vehicle_location_access_header_2),
                        boldText = listOf(string(R.string.add_vehicle_location_access_header_1))
                    )
                viewModel.isBluetoothOnDeviceActivated.get().not() ->
                    StringUtil.createPartlyBoldText(
                        context = it,
                        textWithPlaceholder = string(R.string.add_vehicle_bluetooth_disabled_header_2),
                        boldText = listOf(string(R.string.add_vehicle_bluetooth_disabled_header_1))
                    )
                viewModel.isLocationServicesOnDeviceActivated.get().not() ->
                    StringUtil.createPartlyBoldText(
                        context = it,
                        textWithPlaceholder = string(R.string.add_vehicle_location_disabled_header_2),
                        boldText = listOf(string(R.string.add_vehicle_location_disabled_header_1))
                    )
                else -> StringUtil.createPartlyBoldText(
                    context = it,
                    textWithPlaceholder = string(R.string.add_vehicle_conditions_fullfilled_header_2),
                    boldText = listOf(string(R.string.add_vehicle_conditions_fullfilled_header_1))
                )
            }
            // Nothing is set when the fragment has no context, so the previous heading stays.
            bluetoothDevicePairingLayout.pairingBluetoothDeviceTextviewTitle.text = title
        }
    }

    private fun updatePairingPreconditionsDescription() {
        // Example: permission granted and Bluetooth on but location services off gives the
        // location disabled text here and, in the list below, a link that opens the location
        // source settings.
        val text = when {
            viewModel.bluetoothPermissionsBlocked.get() ->
                string(R.string.add_vehicle_location_access_blocked_text)
            viewModel.bluetoothPermissionsGranted.get().not() ->
                string(R.string.add_vehicle_location_access_text)
            viewModel.isBluetoothOnDeviceActivated.get().not() ->
                string(R.string.add_vehicle_bluetooth_disabled_text_android)
            viewModel.isLocationServicesOnDeviceActivated.get().not() ->
                string(R.string.add_vehicle_location_disabled_text)
            else -> string(R.string.add_vehicle_conditions_fullfilled_text)
        }

        // Each pair links a phrase inside the text to the view model action that resolves that
        // precondition; when all are met the list is empty and the text has no links.
        val linksToSetClickListener: List<Pair<String, () -> Unit>> = when {
            viewModel.bluetoothPermissionsBlocked.get() ->
                listOf(
                    Pair(
                        string(R.string.add_vehicle_location_access_blocked_text_link_permission)
                    ) {
                        viewModel.gotToAppSettingsButtonClicked()
                    }
                )
            viewModel.bluetoothPermissionsGranted.get().not() ->
                listOf(
                    Pair(
                        string(R.string.add_vehicle_location_access_text_link_settings)
                    ) {
                        viewModel.giveBluetoothPermissionsButtonClicked()
                    }
                )
            viewModel.isBluetoothOnDeviceActivated.get().not() ->
                listOf(
                    Pair(
                        string(R.string.add_vehicle_bluetooth_disabled_text_link_enabled_bluetooth_android)
                    ) {
                        viewModel.enableBluetoothButtonClicked()
                    }
                )
            viewModel.isLocationServicesOnDeviceActivated.get().not() ->
                listOf(
                    Pair(
                        string(R.string.add_vehicle_location_disabled_text_link_settings)
                    ) {
                        viewModel.openLocationSourceSettings()
                    }
                )
            else -> listOf()
        }

        context?.let {
            bluetoothDevicePairingLayout.pairingBluetoothDeviceTextviewBody.setPartlyLinkedText(
                context = it,
                textWithPlaceholder = text,
                placeholderTexts = linksToSetClickListener
            )
        }
    }

    // ---------- Vehicles in range -----------

    private fun updateVehiclesInRangeTitle() {
        // The searching heading wins even when vehicles were already found; otherwise found or
        // none found depends only on the filtered list being empty.
        context?.let {
            val title: SpannableString = when {
                viewModel.isSearchingVehiclesInRange.get() ->
                    StringUtil.createPartlyBoldText(
                        context = it,
                        textWithPlaceholder = string(R.string.add_vehicle_searching_header_1),
                        boldText = listOf(string(R.string.add_vehicle_searching_header_2))
                    )
                pairableVehiclesInRange.isNotEmpty() ->
                    StringUtil.createPartlyBoldText(
                        context = it,
                        textWithPlaceholder = string(R.string.add_vehicle_searching_vehicle_found_header_1),
                        boldText = listOf(string(R.string.add_vehicle_searching_vehicle_found_header_2))
                    )
                else ->
                    StringUtil.createPartlyBoldText(
                        context = it,
                        textWithPlaceholder = string(R.string.add_vehicle_searching_no_vehicle_found_header_1),
                        boldText = listOf(string(R.string.add_vehicle_searching_no_vehicle_found_header_2))
                    )
            }

            vehiclesInRangePairingLayout.pairingVehiclesInRangeTextviewTitle.text = title
        }
    }

    /**
     * isVehiclePairing is passed as true only from the item click; every other caller uses the
     * default, which turns the pairing text off again.
     */
    private fun updateVehiclesInRangeDescription(isVehiclePairing: Boolean = false) {
        // Priority from top: key acknowledged, timeout with no vehicles, pairing under way,
        // vehicles found, still searching, none found. Example: a timeout with two vehicles in the
        // list and no pairing under way falls through to the vehicles found text.
        val text = when {
            viewModel.isPairingKeyAcknowledged.get() ->
                string(R.string.add_vehicle_searching_waiting_for_vehicle_text)
            viewModel.timeOutOccurred.get() && pairableVehiclesInRange.isEmpty() ->
                string(R.string.add_vehicle_searching_no_vehicle_found_text)
            isVehiclePairing ->
                string(R.string.add_vehicle_searching_pairing_text)
            pairableVehiclesInRange.isNotEmpty() ->
                string(R.string.add_vehicle_searching_vehicle_found_text)
            viewModel.isSearchingVehiclesInRange.get() ->
                string(R.string.add_vehicle_searching_text)
            else -> string(R.string.add_vehicle_searching_no_vehicle_found_text)
        }

        vehiclesInRangePairingLayout.pairingVehiclesInRangeTextviewDescription.text = text
    }

    /**
     * The selection is looked up again by deviceIdentifier because the list may have been rebuilt
     * since the click; if the vehicle is gone, indexOfFirst gives -1 and the retry does nothing,
     * otherwise the index goes through the same path as a tap on the row.
     */
    private fun pairWithCurrentlySelectedVehicle() {
        pairableVehiclesInRange.indexOfFirst {
            it.deviceIdentifier == currentlySelectedVehicle?.deviceIdentifier
        }.takeIf {
            it != -1
        }?.let(onVehicleInRangeItemClick)
    }

    /**
     * Clears the loading flag on the matching vehicle of the current list, which after a rebuild
     * may be a different object than the stored selection, then drops the selection, resets the
     * description and shows the back button again.
     */
    private fun stopItemLoading() {
        currentlySelectedVehicle?.let { itemInList ->
            pairableVehiclesInRange.firstOrNull {
                it.deviceIdentifier == itemInList.deviceIdentifier
            }?.let {
                it.isPairing?.set(false)
            }
            currentlySelectedVehicle = null
        }
        updateVehiclesInRangeDescription()
        setBackButtonVisibility(true)
    }

    private fun setBackButtonVisibility(visible: Boolean) {
        backButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    // ------------------------------ Observer ------------------------------

    private inner class PairingViewModelObserver: PairingViewModel.Observer {

        /**
         * The view model calls this after changing its state; the flipper and step colors follow
         * it.
         */
        override fun setView() {
            setViewFlipperChildBasedOnViewState()
        }

        override fun requestBluetoothAndLocationPermissions() {
            // The request is made through the fragment so the permission result comes back to this
            // fragment.
            BluetoothUtil.requestBluetoothPermissions(this@PairingFragment)
        }

        override fun goToAppSettings() {
            AppUtil.goToAppSettings(activity)
        }

        override fun requestToEnableBluetooth() {
            BluetoothUtil.requestToEnableBluetooth(this@PairingFragment)
        }

        override fun openLocationSourceSettings() {
            activity?.let {
                it.openLocationSourceSettings()
            }
        }

        override fun updateVehicles(vehiclesInRange: List<GeneratedDDA>) {
            // Each reported GeneratedDDA is kept only if it is in pairing mode and not already
            // paired, and is wrapped in a new Vehicle; for example three reported, one paired and
            // one not in pairing mode, leaves one row. The assignment runs the setter, which
            // refreshes the adapter.
            pairableVehiclesInRange = mutableListOf<Vehicle>().apply {
                vehiclesInRange.forEach {
                    if (it.isInPairingMode && !it.isPaired) {
                        add(Vehicle(it))
                    }
                }
            }
            // Headings and text depend on whether the list is empty, so both are rebuilt after
            // each update.
            updateVehiclesInRangeTitle()
            updateVehiclesInRangeDescription()
        }

        override fun showPairingKeyScreen(pairingKey: String) {
            L.d("showPairingKeyScreen(%s)", pairingKey)
            showPairingKey(pairingKey)
        }

        /**
         * The order matters: sub fragments above this one are cleared, the progress screen is
         * hidden and this fragment is popped before the dashboard is shown, so the dashboard does
         * not open over the pairing screen. It gets a new view model that shares this view model's
         * generatedDDAManagerWrapper.
         */
        override fun showVehicleDashboard() {
            PopupManager.showToast(string(R.string.toast_vehicle_added))
            removeAllSubFragments()
            hideProgressScreen(true)
            popBackStack()
            showFragment(VehicleDashboardFragment.newInstance(VehicleDashboardViewModel(viewModel.generatedDDAManagerWrapper)))
        }

        override fun showErrorScreen(
            generatedPairingError: GeneratedPairingError,
            ddaUserFriendlyName: String
        ) {
            L.d("showErrorScreen(for %s)", ddaUserFriendlyName)
            // The progress screen is hidden first so the error sheet is not shown under it.
            hideProgressScreen(true)
            showPairingError(generatedPairingError, ddaUserFriendlyName)
        }
    }

    // ------------------------------ Popups ------------------------------

    private fun showPairingKey(pairingKey: String) {
        // Both buttons dismiss the sheet before sending the answer, so the view model gets exactly
        // one true or false for the shown key.
        val bottomSheetData = BottomSheets.buildInfoBottomSheet(
            header = string(R.string.add_vehicle_security_code_popup_header),
            text = string(R.string.add_vehicle_security_code_popup_text),
            pairingKey = pairingKey,
            positiveButtonTitle = string(R.string.add_vehicle_security_code_popup_button_positive),
            negativeButtonTitle = string(R.string.add_vehicle_security_code_popup_button_negative),
            positiveButtonCallback = {
                L.d("userAcceptedPairingKey()")
                PopupManager.dismissBottomSheet()
                viewModel.handlePairingKeyResponse(true)
            },
            negativeButtonCallback = {
                L.d("userRejectedPairingKey()")
                PopupManager.dismissBottomSheet()
                viewModel.handlePairingKeyResponse(false)
            })
        PopupManager.showBottomSheet(bottomSheetData)
    }

    private fun showPairingError(
        generatedPairingError: GeneratedPairingError,
        ddaUserFriendlyName: String
    ) {
        val bottomSheetData = bottomSheetViewModelForErrorCase(
            generatedPairingError = generatedPairingError,
            ddaUserFriendlyName = ddaUserFriendlyName
        )

        PopupManager.showBottomSheet(bottomSheetData)
    }

    /**
     * Starts from a generic connection failed sheet whose positive button retries the selected
     * vehicle and whose negative button cancels it; the two BLE pairing states below replace it
     * with an already connected sheet.
     */
    private fun bottomSheetViewModelForErrorCase(
        generatedPairingError: GeneratedPairingError,
        ddaUserFriendlyName: String
    ): VWBottomSheetViewModel {
        var generalPairingErrorViewModel = BottomSheets.buildInfoBottomSheet(
            header = string(R.string.add_vehicle_pairing_error_connection_failed_header, ddaUserFriendlyName),
            text = string(R.string.add_vehicle_pairing_error_connection_failed_text),
            positiveButtonTitle = string(R.string.add_vehicle_pairing_error_connection_failed_button_positive),
            negativeButtonTitle = string(R.string.add_vehicle_pairing_error_connection_failed_button_negative),
            positiveButtonCallback = {
                PopupManager.dismissBottomSheet()
                pairWithCurrentlySelectedVehicle()
            },
            negativeButtonCallback = {
                closeErrorBottomSheet()
            }
        )

        // For SMARTPHONESYSTEMPAIRINGMUSTBEDELETED and SYSTEMPAIRINGSSHOULDBECHECKED the positive
        // button opens the pairing section of help instead of retrying; every other state keeps
        // the generic sheet.
        when (generatedPairingError.blePairingState()) {
            GeneratedBleSystemPairingState.SMARTPHONESYSTEMPAIRINGMUSTBEDELETED,
            GeneratedBleSystemPairingState.SYSTEMPAIRINGSSHOULDBECHECKED -> {
                generalPairingErrorViewModel = BottomSheets.buildInfoBottomSheet(
                    header = string(R.string.add_vehicle_pairing_error_already_connected_header),
                    text = string(R.string.add_vehicle_pairing_error_already_connected_text),
                    positiveButtonTitle = string(R.string.add_vehicle_pairing_error_already_connected_button_positive),
                    negativeButtonTitle = string(R.string.add_vehicle_pairing_error_already_connected_button_negative),
                    positiveButtonCallback = {
                        AppNavigation.openHelp(selectedSection = HelpViewModel.Section.PAIRING)
                    },
                    negativeButtonCallback = {
                        closeErrorBottomSheet()
                    }
                )
            }
            else -> Unit
        }

        return generalPairingErrorViewModel
    }

    /**
     * Shared by row taps and the retry path; an index outside the list is ignored. A valid index
     * starts pairing, marks the row as loading, stores the selection, hides the footer, shows the
     * pairing text and hides the back button until stopItemLoading shows it again.
     */
    private val onVehicleInRangeItemClick: (Int) -> Unit = {
        if (pairableVehiclesInRange.size > it && it >= 0) {
            val selectedVehicle: Vehicle = pairableVehiclesInRange[it]
            viewModel.vehicleInRangeSelected(selectedVehicle)
            selectedVehicle.isPairing.set(true)
            currentlySelectedVehicle = selectedVehicle

            viewModel.isFooterVisible.set(false)
            updateVehiclesInRangeDescription(true)
            setBackButtonVisibility(false)
        }
    }

    /**
     * Writing the current location service state into the observable fires
     * locationServicesChangedCallback, which rebuilds the preconditions texts.
     */
    private var locationBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            context?.let {
                viewModel.isLocationServicesOnDeviceActivated.set(LocationUtil.isLocationServiceEnabled((it)))
            }
        }
    }

    /**
     * The toast appears only when the flag is now true; in both directions the preconditions
     * heading and text are rebuilt.
     */
    private val bluetoothOnDeviceActivatedCallback =
        object: Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (viewModel.isBluetoothOnDeviceActivated.get()) {
                    PopupManager.showToast(string(R.string.toast_bluetooth_enabled))
                }
                updatePairingPreconditionsTitle()
                updatePairingPreconditionsDescription()
            }
        }

    private val locationServicesChangedCallback =
        object: Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                updatePairingPreconditionsTitle()
                updatePairingPreconditionsDescription()
            }
        }

    /**
     * Only the description changes here, since the acknowledged key takes first priority in
     * updateVehiclesInRangeDescription.
     */
    private val pairingKeyAcknowledgedCallback =
        object: Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                updateVehiclesInRangeDescription()
            }
        }

    private val timeOutOccurredCallback =
        object: Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Ignored while not resumed; onResume rebuilds both texts, so a timeout in the
                // background still shows once the screen returns.
                if (isResumed) {
                    updateVehiclesInRangeTitle()
                    updateVehiclesInRangeDescription()
                }
            }
        }

    /**
     * Used by the negative buttons of both error sheets: the sheet is closed and the vehicle's
     * loading state is undone so the user can pick again.
     */
    private fun closeErrorBottomSheet() {
        PopupManager.dismissBottomSheet()
        stopItemLoading()
    }

    private fun removeAllSubFragments() {
        // This fragment's own tag is passed as the limit given to clearBackStack.
        val untilThisFragmentTag: String = FragmentTagProvider.getFragmentTag(this)
        clearBackStack(untilThisFragmentTag)
    }
}
