/*
 * Drives a vehicle dashboard screen from the DDA units reported by a GeneratedDDAManagerWrapper.
 * While the view is resumed, it scans for DDAs and listens through an inner observer. Most DDA,
 * Bluetooth, pairing and deletion events recompute the view state through
 * DashboardViewStateManager, and DDA events are also passed on to this view model's own observers.
 * If the computed state says no vehicle is paired while one is still selected, every stored
 * vehicle and the keychain are wiped. It also builds bottom sheets for choosing a vehicle and for
 * renaming, recolouring or removing it, and opens the matching modal screens.
 */
package com.vw.remote.vehicledashboard

import com.vw.remote.VWRemoteApplication.Companion.applicationContext
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import android.content.Context
import com.vw.remote.R
import com.vw.remote.bottomsheet.BottomSheetItem
import com.vw.remote.bottomsheet.BottomSheets
import com.vw.remote.edit.EditVehicleColorFragment
import com.vw.remote.edit.EditVehicleColorViewModel
import com.vw.remote.edit.EditVehicleNameFragment
import com.vw.remote.edit.EditVehicleNameViewModel
import com.vw.remote.navigation.AppNavigation
import com.vw.remote.pairing.PairingFragment
import com.vw.remote.pairing.PairingViewModel
import com.vw.remote.unpairing.DeleteVehicleFragment
import com.vw.remote.unpairing.DeleteVehicleViewModel
import com.vw.remote.bottomsheet.PopupManager
import com.vw.remote.bottomsheet.VWBottomSheetViewModel
import com.vw.remote.util.BluetoothUtil
import com.vw.remote.vehicle.Vehicle
import com.vw.remote.vehicle.VehicleManager
import de.ixmevex.ddamanagement.generated.GeneratedBluetoothState
import de.ixmevex.ddamanagement.generated.GeneratedDDA
import de.ixmevex.ddamanagement.generated.GeneratedDDAManagerWrapper
import de.ixmevex.ddamanagement.generated.GeneratedDDAManagerWrapperObserver
import de.ixmevex.ddamanagement.generated.GeneratedPairingError
import de.ixmevex.keychain.Keychain
import de.ixmevex.logger.L
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel
import de.ixmevex.remoteparkassist.generatedviewmodels.VehicleConfiguration
import de.ixmevex.remoteparkassist.util.PermissionManager

class VehicleDashboardViewModel(val generatedDDAManagerWrapper: GeneratedDDAManagerWrapper) : DefaultObservableViewModel<VehicleDashboardViewModel.Observer>() {

    /**
     * A single instance is kept so that the same object added in viewResumed is the one removed in
     * viewPaused.
     */
    private val ddaManagerWrapperObserver = DDAManagerWrapperObserver()
    private val stateManager = DashboardViewStateManager()

    /**
     * Stays UNKNOWN until the first updateViewState call, which viewResumed makes.
     */
    val viewState = ObservableField(DashboardViewState.UNKNOWN)
    /**
     * Copied once from VehicleManager when the view model is built. Nothing in this class sets it
     * again, so a later selection change is not reflected here.
     */
    val selectedVehicle = ObservableField<Vehicle>().also {
        it.set(VehicleManager.selectedVehicle.get())
    }

    /**
     * Stays false until a bluetoothStateChanged event or an outside call to updateBluetoothState
     * sets it.
     */
    val isBluetoothEnabled = ObservableBoolean(false)

    /**
     * Read from the state manager on each access, so it reflects the last status passed to
     * updateBluetoothPermissionStatus.
     */
    val isBluetoothPermissionsBlocked: ObservableBoolean
        get() = stateManager.isBluetoothPermissionsBlocked

    /**
     * Takes the first in-range DDA whose VIN matches the selected vehicle. It returns false when
     * no in-range DDA matches, and otherwise returns that DDA's parking flag.
     */
    fun getSelectedVehicleInParkingState(): Boolean {
        val vehicleDDA = generatedDDAManagerWrapper.ddasInRange().firstOrNull { it.isMatchForVin(VehicleManager.selectedVehicle.get()?.vin) }
        return vehicleDDA != null && vehicleDDA.isInParkingState
    }

    /**
     * Uses the same lookup as getSelectedVehicleInParkingState but checks pull-out availability.
     * It is recomputed on every read, so it tracks the current in-range list.
     */
    val selectedVehicleInPulloutState: Boolean
        get() {
            val vehicleDDA = generatedDDAManagerWrapper.ddasInRange().firstOrNull { it.isMatchForVin(VehicleManager.selectedVehicle.get()?.vin) }
            return vehicleDDA != null && vehicleDDA.isPulloutAvailable
        }

    /**
     * Scanning starts and the observer is attached before the first state computation, so events
     * from this scan reach updateViewState.
     */
    override fun viewResumed() {
        super.viewResumed()

        BluetoothUtil.startScanningForDDA(applicationContext, generatedDDAManagerWrapper)

        generatedDDAManagerWrapper.addObserver(ddaManagerWrapperObserver)

        updateViewState()
    }

    /**
     * Undoes viewResumed: scanning stops and the observer is detached before the base class
     * handles the pause.
     */
    override fun viewPaused() {
        BluetoothUtil.stopScanningForDDAs(generatedDDAManagerWrapper)
        generatedDDAManagerWrapper.removeObserver(ddaManagerWrapperObserver)

        super.viewPaused()
    }

    fun updateBluetoothState(enabled: Boolean) {
        isBluetoothEnabled.set(enabled)
    }

    fun updateBluetoothPermissionStatus(bluetoothPermissionStatus: PermissionManager.PermissionStatus) {
        // The status must reach the state manager before updateViewState, because getViewState
        // reads it there.
        stateManager.updateBluetoothPermissionStatus(bluetoothPermissionStatus)
        updateViewState()
    }

    fun updateViewState() {
        // The state manager derives the state from the wrapper's DDAs together with the Bluetooth
        // and permission status it holds.
        val newViewState = stateManager.getViewState(generatedDDAManagerWrapper, applicationContext)

        val selectedVehicle = VehicleManager.selectedVehicle.get()
        // Example: vehicle A is selected and the new state is NO_PAIRED_VEHICLE. Every vehicle in
        // the list is deleted, not only A, and the keychain is then cleared.
        if (selectedVehicle != null && newViewState == DashboardViewState.NO_PAIRED_VEHICLE) {
            // Paired DDA is no longer valid, delete paired vehicles and keychain
            L.d("Lost pairing for selected vehicle. Delete all paired vehicles and nuke the keychain.")
            val vehicles = VehicleManager.vehicleListObservable.get()
            vehicles?.forEach { VehicleManager.deleteVehicle(it) }
            Keychain.nuke(applicationContext)
        }

        // The field is written only when the state differs, so repeated events that give the same
        // state do not redraw the view.
        if (viewState.get() != newViewState) {
            viewState.set(newViewState)
            viewState.notifyChange()
        }
    }

    /**
     * Shows the paired vehicles in a bottom sheet, the selected one checked; a tap on a row closes
     * the sheet and selects that vehicle. The last row (no name) adds a vehicle.
     */
    fun showVehicleList() {
        // The selected VIN is read once when the sheet is built, so the checkmark shows the
        // selection at the moment the sheet opens.
        val selectedVin = VehicleManager.selectedVehicle.get()?.vin
        val items = VehicleManager.vehicleListObservable.get().orEmpty().map { vehicle ->
            BottomSheetItem.BottomSheetVehicleListItem(
                name = vehicle.name,
                vin = vehicle.vin,
                image = vehicle.color?.drawableRes(),
                isSelected = ObservableBoolean(vehicle.vin == selectedVin),
                onClick = {
                    PopupManager.dismissBottomSheet()
                    vehicle.vin?.let { VehicleManager.setSelectedVehicle(it) }
                }
            )
        }
        // Its null name and VIN mark it as the add-vehicle row. The `items + addVehicle` below
        // places it after all vehicle rows, including when the vehicle list is empty.
        val addVehicle = BottomSheetItem.BottomSheetVehicleListItem(name = null, vin = null, onClick = {
            PopupManager.dismissBottomSheet()
            openPairing()
        })
        PopupManager.showBottomSheet(
            VWBottomSheetViewModel.Builder()
                .type(VWBottomSheetViewModel.BottomSheetType.VEHICLE_LIST)
                .vehicleList(items + addVehicle)
                .build()
        )
    }

    /**
     * Opens the pairing of a new vehicle unit over the dashboard.
     */
    fun openPairing() {
        // The pairing screen gets this view model's wrapper, so pairing events also reach this
        // observer while it is attached.
        AppNavigation.showFragmentModal(PairingFragment.newInstance(PairingViewModel(generatedDDAManagerWrapper)))
    }

    /**
     * Shows what can be done with the selected vehicle: rename it, change its colour or remove it.
     */
    fun showVehicleConfiguration(context: Context) {
        // Each row opens its own modal editor. Only the delete screen is given the DDA wrapper.
        val items = listOf(
            BottomSheetItem.BottomSheetListItem(context.getString(R.string.dashboard_menu_rename_vehicle),
                onBottomSheetItemClick = {
                    AppNavigation.showFragmentModal(EditVehicleNameFragment.newInstance(EditVehicleNameViewModel()))
                }),
            BottomSheetItem.BottomSheetListItem(context.getString(R.string.dashboard_menu_change_color),
                onBottomSheetItemClick = {
                    AppNavigation.showFragmentModal(EditVehicleColorFragment.newInstance(EditVehicleColorViewModel()))
                }),
            BottomSheetItem.BottomSheetListItem(context.getString(R.string.dashboard_menu_remove_vehicle),
                onBottomSheetItemClick = {
                    AppNavigation.showFragmentModal(
                        DeleteVehicleFragment.newInstance(DeleteVehicleViewModel(generatedDDAManagerWrapper)))
                })
        )
        // The sheet gets a dismiss row, labelled from resources, that only closes it.
        PopupManager.showBottomSheet(
            BottomSheets.buildBottomSheetList(context.getString(R.string.menu_item_dismiss),
                { PopupManager.dismissBottomSheet() }, items)
        )
    }

    fun createVehicleConfiguration(): VehicleConfiguration {
        // Always returns a configuration built with true, whatever the current state is.
        return VehicleConfiguration(true)
    }

    private fun notifyObserversDDAStatesChanged() {
        // Forwards DDA changes to the view's observers, which need not be the same as a view-state
        // change.
        notifyObservers {
            it.ddaStatesChanged()
        }
    }

    /**
     * It is declared inner so its callbacks can reach the wrapper, updateViewState and the
     * observer list of the enclosing view model.
     */
    private inner class DDAManagerWrapperObserver : GeneratedDDAManagerWrapperObserver {
        override fun ddasInRangeChanged() {
            L.v("ddasInRangeChanged, pairedDDAs: ${generatedDDAManagerWrapper.pairedDdas().size}, ddasInRange: ${generatedDDAManagerWrapper.ddasInRange().size}")
            L.v("ddasInRangeChanged, pairedDDAs: ${generatedDDAManagerWrapper.ddasInRange().joinToString { it.deviceIdentifier() }}" +
                    ", ddasInRange: ${generatedDDAManagerWrapper.ddasInRange().joinToString { it.deviceIdentifier() }}")
            // Observers are told first, and then the dashboard state is recomputed from the new
            // in-range list.
            notifyObserversDDAStatesChanged()
            updateViewState()
        }

        override fun ddaStatesChanged() {
            L.d("ddaStatesChanged, pairedDDAs: ${generatedDDAManagerWrapper.pairedDdas().size}, ddasInRange: ${generatedDDAManagerWrapper.ddasInRange().size}")
            notifyObserversDDAStatesChanged()
            updateViewState()
        }

        override fun bluetoothStateChanged(generatedBluetoothState: GeneratedBluetoothState) {
            L.d("bluetoothStateChanged: %s", generatedBluetoothState.name)
            // Only the ON state counts as enabled. Every other Bluetooth state sets the flag to
            // false before the view state is recomputed.
            updateBluetoothState(generatedBluetoothState == GeneratedBluetoothState.ON)
            updateViewState()
        }

        @Deprecated("needsAppUpdate() and needsDDAUpdate() are methods of the corresponding GeneratedDDA object")
        override fun appUpdateNeeded() {
        }

        override fun displayPairingKey(key: String) {
            // no-op
        }

        /**
         * Success only logs. A failure logs the error's description, and both cases then recompute
         * the view state.
         */
        override fun ddaPairingCompleted(generatedDDA: GeneratedDDA, generatedPairingError: GeneratedPairingError?) {
            if (generatedPairingError == null) {
                L.d("ddaPairingCompleted")
            } else {
                L.e("ddaPairing failed. Error: %s", generatedPairingError.errorDescription())
            }

            updateViewState()
        }

        /**
         * The view state is recomputed whether or not the deletion succeeded, so a removed pairing
         * can lead to NO_PAIRED_VEHICLE.
         */
        override fun ddaDeletionCompleted(successfully: Boolean, ddaIdentifier: String) {
            if (successfully) {
                L.d("dda deletion completed for identifier: %s", ddaIdentifier)
            } else {
                L.e("dda deletion failed for identifier: %s", ddaIdentifier)
            }

            updateViewState()
        }

        /**
         * This event only logs the message and does not trigger updateViewState.
         */
        override fun didDeletePairingDueToError(errorMessage: String?) {
            L.e("didDeletePairingDueToError: $errorMessage")
        }
    }

    /**
     * Implemented by the dashboard view. Its ddaStatesChanged is called for both in-range and
     * state changes of DDAs.
     */
    interface Observer {
        fun ddaStatesChanged()
    }

}
