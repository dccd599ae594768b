/*
 * Drives a multi-step Bluetooth pairing screen: it tracks the permission, Bluetooth and location
 * flags the layout binds to, moves through three view states, and lists nearby DDAs that are in
 * pairing mode and not yet paired. The view lifecycle callbacks register the Bluetooth observer
 * and the inner DDA manager observer, and start or stop scanning. Manager callbacks refresh the
 * vehicle list, show the pairing key, or report a pairing result. A ten-second countdown runs only
 * in the VEHICLES_IN_RANGE state and only while no pairable vehicle has been found; when it
 * finishes, the footer may be hidden.
 */
package com.vw.remote.pairing

import com.vw.remote.VWRemoteApplication.Companion.applicationContext
import android.os.CountDownTimer
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.vw.remote.util.BluetoothUtil
import com.vw.remote.util.LocationUtil
import com.vw.remote.vehicle.Vehicle
import com.vw.remote.vehicle.VehicleManager
import de.ixmevex.BLEConnection.BluetoothConnectionStateObserver
import de.ixmevex.arcbleconnection.generated.GeneratedARCBluetoothState
import de.ixmevex.ddamanagement.generated.GeneratedBluetoothState
import de.ixmevex.ddamanagement.generated.GeneratedDDA
import de.ixmevex.ddamanagement.generated.GeneratedDDAManagerWrapper
import de.ixmevex.ddamanagement.generated.GeneratedDDAManagerWrapperObserver
import de.ixmevex.ddamanagement.generated.GeneratedPairingError
import de.ixmevex.logger.L
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel
import de.ixmevex.remoteparkassist.util.PermissionManager

/**
 * Acts both as the screen's view model, notifying Observer implementations, and as a Bluetooth
 * connection state listener registered in viewCreated.
 */
class PairingViewModel(val generatedDDAManagerWrapper: GeneratedDDAManagerWrapper) :
        DefaultObservableViewModel<PairingViewModel.Observer>(),
        BluetoothConnectionStateObserver {

    /**
     * The three pairing steps, in order; pairingBluetoothButtonClicked advances through them and
     * the pager index maps onto them as 0, 1 and 2.
     */
    enum class ViewState {
        BLUETOOTH_DEVICE,
        BLUETOOTH_VEHICLE,
        VEHICLES_IN_RANGE
    }

    interface Observer {
        fun setView()
        fun updateVehicles(vehiclesInRange: List<GeneratedDDA>)
        fun requestBluetoothAndLocationPermissions()
        fun requestToEnableBluetooth()
        fun openLocationSourceSettings()
        fun showVehicleDashboard()
        fun goToAppSettings()
        fun showPairingKeyScreen(pairingKey: String)
        fun showErrorScreen(generatedPairingError: GeneratedPairingError, ddaUserFriendlyName: String)
    }

    private val ddaManagerObserver = DDAManagerWrapperObserver()

    /**
     * Mutable cache refilled by updateVehiclesAndViews; the same instance is handed to observers,
     * so they see its contents change on the next refresh.
     */
    private val pairableVehiclesInRange = ArrayList<GeneratedDDA>()

    /**
     * Starts out true, so the UI treats permissions as blocked until
     * updateBluetoothPermissionsStatus reports a status.
     */
    val bluetoothPermissionsBlocked = ObservableBoolean(true)
    val bluetoothPermissionsGranted = ObservableBoolean(false)
    val isBluetoothOnDeviceActivated = ObservableBoolean(false)
    val isLocationServicesOnDeviceActivated = ObservableBoolean(false)
    val isVehicleInRangeListViewVisible = ObservableBoolean(false)
    val isSearchingVehiclesInRange = ObservableBoolean(true)
    val isPairingKeyAcknowledged = ObservableBoolean(false)
    val isFooterVisible = ObservableBoolean(false)
    val timeOutOccurred = ObservableBoolean(false)

    /**
     * Fires onFinish after COUNTDOWN_DURATION (10000 ms), ticking every 1000 ms, so about ten
     * ticks that only log; cancel() stops it before onFinish runs.
     */
    private val isSearchingCountDownTimer = object : CountDownTimer(COUNTDOWN_DURATION.toLong(), COUNTDOWN_INTERVAL.toLong()) {
        override fun onTick(millisUntilFinished: Long) {
            L.v("searching count down timer is running...")
        }

        override fun onFinish() {
            L.v("searching count down timer finished.")
            // A timeout clears any earlier key acknowledgement and marks the timeout so
            // updateFooterView can hide the footer.
            isPairingKeyAcknowledged.set(false)
            timeOutOccurred.set(true)
            updateFooterView()
        }
    }

    val currentViewState: ObservableField<ViewState> = ObservableField(ViewState.BLUETOOTH_DEVICE)

    /**
     * Property initializers and init blocks run in textual order, so the timer and
     * currentViewState must be declared above this block; toggleCountdownTimerState reads both.
     */
    init {
        updateCurrentViewStateAndCountdownTimer(ViewState.BLUETOOTH_DEVICE)
        isFooterVisible.set(true)
        notifyObserversSetView()
    }

    /**
     * Registration here is undone in viewDestroyed, which removes the DDA observer and stops
     * Bluetooth observing before the base class call.
     */
    override fun viewCreated() {
        super.viewCreated()
        BluetoothUtil.startObserving(this)
        generatedDDAManagerWrapper.addObserver(ddaManagerObserver)
    }

    /**
     * Re-reads the device flags on every resume, because the user may have switched Bluetooth or
     * location services while the screen was in the background.
     */
    override fun viewResumed() {
        super.viewResumed()
        isBluetoothOnDeviceActivated.set(BluetoothUtil.isBluetoothEnabled())
        isLocationServicesOnDeviceActivated.set(LocationUtil.isLocationServiceEnabled(applicationContext))
        startBluetoothDeviceScanning()
        isSearchingVehiclesInRange.set(true)
        logDDALists(generatedDDAManagerWrapper)
        updateVehiclesAndViews()
    }

    /**
     * Scanning stops before the base class handles the pause, mirroring viewResumed.
     */
    override fun viewPaused() {
        stopBluetoothDeviceScanning()
        isSearchingVehiclesInRange.set(false)
        super.viewPaused()
    }

    override fun viewDestroyed() {
        generatedDDAManagerWrapper.removeObserver(ddaManagerObserver)
        BluetoothUtil.stopObserving(this)
        // Cancelling here keeps onFinish from firing on a destroyed view model.
        stopSearchingVehiclesCountdownTimer()
        super.viewDestroyed()
    }

    /**
     * The state must be set before toggling, because toggleCountdownTimerState decides from
     * currentViewState.
     */
    private fun updateCurrentViewStateAndCountdownTimer(newViewState: ViewState) {
        setCurrentViewState(newViewState)
        toggleCountdownTimerState()
    }

    private fun setCurrentViewState(newViewState: ViewState) {
        currentViewState.set(newViewState)
    }

    /**
     * Maps a pager page index to a state: 1 gives BLUETOOTH_VEHICLE, 2 gives VEHICLES_IN_RANGE,
     * and every other value, such as 0, 3 or -1, falls back to BLUETOOTH_DEVICE.
     */
    fun updateCurrentViewStateAndCountdownTimer(pageIndex: Int) {
        val newViewState =
                when (pageIndex) {
                    1 -> ViewState.BLUETOOTH_VEHICLE
                    2 -> ViewState.VEHICLES_IN_RANGE
                    else -> ViewState.BLUETOOTH_DEVICE
                }
        updateCurrentViewStateAndCountdownTimer(newViewState)
    }

    private fun startBluetoothDeviceScanning() {
        BluetoothUtil.startScanningForDDA(applicationContext, generatedDDAManagerWrapper)
    }

    private fun stopBluetoothDeviceScanning() {
        BluetoothUtil.stopScanningForDDAs(generatedDDAManagerWrapper)
    }

    /**
     * GRANTED and DENIED both clear the blocked flag and BLOCKED sets it; any other status only
     * marks permissions as not granted and leaves the blocked flag as it was.
     */
    fun updateBluetoothPermissionsStatus(permissionStatus: PermissionManager.PermissionStatus) {
        val isPermissionGranted: Boolean

        when (permissionStatus) {
            PermissionManager.PermissionStatus.GRANTED -> {
                isPermissionGranted = true
                bluetoothPermissionsBlocked.set(false)
            }
            PermissionManager.PermissionStatus.DENIED -> {
                isPermissionGranted = false
                bluetoothPermissionsBlocked.set(false)
            }
            PermissionManager.PermissionStatus.BLOCKED -> {
                isPermissionGranted = false
                bluetoothPermissionsBlocked.set(true)
            }
            else -> {
                isPermissionGranted = false
            }
        }

        setBluetoothPermissionsStatus(isPermissionGranted)
    }

    private fun setBluetoothPermissionsStatus(isPermissionGranted: Boolean) {
        bluetoothPermissionsGranted.set(isPermissionGranted)
    }

    private fun updateVehicleInRangeListViewVisibility() {
        val foundPairableVehiclesInRange = !pairableVehiclesInRange.isEmpty()
        setIsVehicleInRangeListViewVisible(foundPairableVehiclesInRange)
    }

    private fun setIsVehicleInRangeListViewVisible(isVehicleInRangeListViewVisible: Boolean) {
        this.isVehicleInRangeListViewVisible.set(isVehicleInRangeListViewVisible)
    }

    /**
     * The footer is shown unless a timeout has occurred while no pairable vehicle is listed; for
     * example, timeOutOccurred true with an empty list gives false, while the same timeout with
     * one vehicle listed gives true.
     */
    fun updateFooterView() {
        isFooterVisible.set(!timeOutOccurred.get() || isVehicleInRangeListViewVisible.get() || isVehicleInRangeListViewVisible.get())
    }

    /**
     * The filter result is true when the manager reports no DDA in range that is in pairing mode
     * and unpaired, so the timeout is reset and the countdown starts only in that case.
     */
    private fun startSearchingVehiclesCountdownTimer() {
        val foundPairableVehiclesInRange = generatedDDAManagerWrapper.ddasInRange()
                .filter { it.isInPairingMode && !it.isPaired }
                .isEmpty()

        if (foundPairableVehiclesInRange) {
            timeOutOccurred.set(false)
            isSearchingCountDownTimer.start()
        }

        // Refreshes the list and footer whether or not the timer was started.
        updateVehiclesAndViews()
    }

    private fun stopSearchingVehiclesCountdownTimer() {
        isSearchingCountDownTimer.cancel()
    }

    /**
     * Leaving VEHICLES_IN_RANGE for either earlier step cancels any running countdown; entering it
     * may start one.
     */
    private fun toggleCountdownTimerState() {
        when (currentViewState.get()) {
            PairingViewModel.ViewState.BLUETOOTH_DEVICE -> stopSearchingVehiclesCountdownTimer()
            PairingViewModel.ViewState.BLUETOOTH_VEHICLE -> stopSearchingVehiclesCountdownTimer()
            PairingViewModel.ViewState.VEHICLES_IN_RANGE -> startSearchingVehiclesCountdownTimer()
        }
    }

    /**
     * Advances one step per click; in VEHICLES_IN_RANGE the state stays unchanged, but observers
     * are still told to set the view.
     */
    fun pairingBluetoothButtonClicked() {
            if (currentViewState.get() == PairingViewModel.ViewState.BLUETOOTH_DEVICE) {
                updateCurrentViewStateAndCountdownTimer(PairingViewModel.ViewState.BLUETOOTH_VEHICLE)

            } else if (currentViewState.get() == PairingViewModel.ViewState.BLUETOOTH_VEHICLE) {
                updateCurrentViewStateAndCountdownTimer(PairingViewModel.ViewState.VEHICLES_IN_RANGE)

            }

            notifyObserversSetView()
    }

    fun giveBluetoothPermissionsButtonClicked() {
        notifyObservers {
            it.requestBluetoothAndLocationPermissions()
        }
    }

    fun gotToAppSettingsButtonClicked() {
        notifyObservers {
            it.goToAppSettings()
        }
    }

    /**
     * Sends requestToEnableBluetooth to observers through the helper named for permissions.
     */
    fun enableBluetoothButtonClicked() {
        notifyObserversRequestBluetoothAndLocationPermissions()
    }

    fun openLocationSourceSettings() {
        notifyObserversOpenLocationSourceSettings()
    }

    /**
     * Same pairing-mode and not-paired filter as the countdown check, queried fresh from the
     * manager on each call.
     */
    private fun pairableDDAsInRange() = generatedDDAManagerWrapper.ddasInRange()
            .filter { (it.isInPairingMode && !it.isPaired) }

    /**
     * Stops the countdown first so a timeout cannot fire during pairing, then finds the pairable
     * DDA whose device identifier matches the selected vehicle and hands the lookup result to the
     * manager.
     */
    fun vehicleInRangeSelected(vehicle: Vehicle) {
        stopSearchingVehiclesCountdownTimer()

        val pairableGeneratedDDA = pairableDDAsInRange()
                .firstOrNull { it.deviceIdentifier() == vehicle.deviceIdentifier }
        generatedDDAManagerWrapper.pairToDDA(pairableGeneratedDDA)
    }

    /**
     * Keeps the local flag for binding and forwards the user's answer on the displayed key to the
     * manager, which goes on with pairing.
     */
    fun handlePairingKeyResponse(pairingKeyAcknowledged: Boolean) {
        isPairingKeyAcknowledged.set(pairingKeyAcknowledged)
        generatedDDAManagerWrapper.pairingKeyAknowledged(pairingKeyAcknowledged)
    }

    /**
     * Rebuilds the cached list from the manager, then derives list visibility from it before the
     * footer, because updateFooterView reads that visibility flag.
     */
    fun updateVehiclesAndViews() {
        pairableVehiclesInRange.clear()
        pairableVehiclesInRange.addAll(pairableDDAsInRange())
        updateVehicleInRangeListViewVisibility()
        updateFooterView()
        notifyObserversVehiclesChanged(pairableVehiclesInRange)
    }

    private fun notifyObserversSetView() {
        notifyObservers {
            it.setView()
        }
    }

    private fun notifyObserversVehiclesChanged(pairableDDAsInRange: List<GeneratedDDA>) {
        notifyObservers {
            it.updateVehicles(pairableDDAsInRange)
        }
    }

    private fun notifyObserversShowPairingKey(key: String) {
        notifyObservers {
            it.showPairingKeyScreen(key)
        }
    }

    private fun notifyObserversRequestBluetoothAndLocationPermissions() {
        notifyObservers {
            it.requestToEnableBluetooth()
        }
    }

    private fun notifyObserversOpenLocationSourceSettings() {
        notifyObservers {
            it.openLocationSourceSettings()
        }
    }

    private fun notifyObserversClosePairingScreen() {
        notifyObservers {
            it.showVehicleDashboard()
        }
    }

    private fun notifyObserversShowErrorScreen(generatedPairingError: GeneratedPairingError, ddaUserFriendlyName: String) {
        notifyObservers {
            it.showErrorScreen(generatedPairingError, ddaUserFriendlyName)
        }
    }

    /**
     * Any state other than POWEREDON sends the flow back to the first step, which also cancels the
     * countdown, and redraws the view; powering on only updates the flag and leaves the current
     * step unchanged.
     */
    override fun onBluetoothStateDidChange(bluetoothState: GeneratedARCBluetoothState) {
        L.d("onBluetoothStateDidChange: " + bluetoothState)

        if (bluetoothState != GeneratedARCBluetoothState.POWEREDON) {
            isBluetoothOnDeviceActivated.set(false)
            updateCurrentViewStateAndCountdownTimer(ViewState.BLUETOOTH_DEVICE)
            notifyObserversSetView()
        } else {
            isBluetoothOnDeviceActivated.set(true)
        }

    }

    /**
     * Logging only; the pairable and paired lists are filtered separately from the in-range list,
     * and the last list narrows the pairable one to DDAs that are not paired.
     */
    fun logDDALists(ddaManager: GeneratedDDAManagerWrapper) {
        val pairableDDAsInRange = ddaManager.ddasInRange().filter { it.isInPairingMode }
        val pairedDDAsInRange = ddaManager.ddasInRange().filter { it.isPaired }
        val notPairedPairableDDAsInRange = pairableDDAsInRange.filter { !it.isPaired }

        L.v("DDAs (paired): " + ddaManager.pairedDdas().map { it.userFriendlyName() })
        L.v("DDAs (inRange): " + ddaManager.ddasInRange().map { it.userFriendlyName() })

        L.v("DDAs (inRange + paired): " + pairedDDAsInRange.map{ it.userFriendlyName() })
        L.v("DDAs (inRange + pairable): " + pairableDDAsInRange.map{ it.userFriendlyName() })
        L.v("DDAs (inRange + pairable + notPaired): " + notPairedPairableDDAsInRange.map{ it.userFriendlyName() })
    }

    /**
     * Inner class so its callbacks can reach the view model's state and notify helpers; it is
     * added in viewCreated and removed in viewDestroyed.
     */
    inner class DDAManagerWrapperObserver : GeneratedDDAManagerWrapperObserver {

        @Deprecated("Legacy Code, interface not needed and will be removed")
        override fun appUpdateNeeded() {
        }

        /**
         * Both in-range changes and state changes trigger the same full refresh, since either can
         * change which DDAs are pairable.
         */
        override fun ddasInRangeChanged() {
            L.v("ddasInRangeChanged")
            logDDALists(generatedDDAManagerWrapper)
            updateVehiclesAndViews()
        }

        override fun ddaStatesChanged() {
            L.d("ddaStatesChanged")
            logDDALists(generatedDDAManagerWrapper)
            updateVehiclesAndViews()
        }

        /**
         * The manager supplies the key to show; the user's answer returns through
         * handlePairingKeyResponse.
         */
        override fun displayPairingKey(key: String) {
            L.d { "displayPairingKey: " + key }
            notifyObserversShowPairingKey(key)
        }

        /**
         * A null error means success: the DDA is wrapped in a Vehicle, stored in VehicleManager,
         * and the dashboard is shown; otherwise the error screen gets the error and the DDA's
         * user-friendly name.
         */
        override fun ddaPairingCompleted(generatedDDA: GeneratedDDA, generatedPairingError: GeneratedPairingError?) {
            if (generatedPairingError == null) {
                val pairedVehicle = Vehicle(generatedDDA)
                VehicleManager.addVehicle(pairedVehicle)

                notifyObserversClosePairingScreen()

                L.d { "ddaPairingCompleted vin: " + generatedDDA.vin() + ", successfully" }

            } else {
                val vehicleName: String = generatedDDA.userFriendlyName()

                notifyObserversShowErrorScreen(generatedPairingError, vehicleName)

                L.e { "Pairing completion failed. Error: " + generatedPairingError.errorDescription() }
            }
        }

        /**
         * Only logs the outcome; the vehicle list and views are not refreshed here.
         */
        override fun ddaDeletionCompleted(successfully: Boolean, ddaIdentifier: String) {
            if (successfully) {
                L.d { "dda deletion completed for identifier: " + ddaIdentifier }

            } else {
                L.e { "dda deletion failed for identifier: " + ddaIdentifier }
            }
        }

        /**
         * Refreshes the list on every manager Bluetooth state change; the view state is handled
         * separately by onBluetoothStateDidChange.
         */
        override fun bluetoothStateChanged(generatedBluetoothState: GeneratedBluetoothState) {
            L.d { "bluetoothStateChanged: " + generatedBluetoothState.name }
            updateVehiclesAndViews()
        }

        override fun didDeletePairingDueToError(errorMessage: String?) {
            L.e("didDeletePairingDueToError: " + errorMessage)
        }
    }

    companion object {
        /**
         * Both values are in milliseconds and are converted to Long for CountDownTimer.
         */
        private const val COUNTDOWN_DURATION = 10000
        private const val COUNTDOWN_INTERVAL = 1000
    }
}
