/*
 * Decides which single dashboard state to show for the currently selected vehicle. Permission
 * status is pushed in through updateBluetoothPermissionStatus and kept in observable flags, so
 * that call has to happen before getViewState for the result to reflect the latest permission
 * answer. getViewState matches the selected vehicle's device identifier against the wrapper's
 * in-range and paired DDA lists. It then samples Bluetooth and location service state into the
 * shared flags. Finally it hands everything to getCurrentState, whose ordered checks pick the
 * first matching state.
 */
package com.vw.remote.vehicledashboard

import android.content.Context
import androidx.databinding.ObservableBoolean
import com.vw.remote.util.BluetoothUtil
import com.vw.remote.util.LocationUtil
import com.vw.remote.vehicle.Vehicle
import com.vw.remote.vehicle.VehicleManager
import de.ixmevex.ddamanagement.generated.GeneratedDDAManagerWrapper
import de.ixmevex.logger.L
import de.ixmevex.remoteparkassist.util.PermissionManager

class DashboardViewStateManager {

    /**
     * Starts true while granted starts false, so before any status is pushed in, getCurrentState
     * yields BLUETOOTH_PERMISSION_BLOCKED unless an update is needed.
     */
    val isBluetoothPermissionsBlocked = ObservableBoolean(true)

    private val isBluetoothPermissionsGranted = ObservableBoolean(false)
    private val isBluetoothEnabled = ObservableBoolean(false)
    private val isLocationEnabled = ObservableBoolean(false)

    /**
     * GRANTED and DENIED both clear the blocked flag and only BLOCKED sets it. Any other status
     * leaves both flags as they were and only logs a warning.
     */
    fun updateBluetoothPermissionStatus(bluetoothPermissionStatus: PermissionManager.PermissionStatus) {
        when (bluetoothPermissionStatus) {
            PermissionManager.PermissionStatus.GRANTED -> {
                isBluetoothPermissionsGranted.set(true)
                isBluetoothPermissionsBlocked.set(false)
            }

            PermissionManager.PermissionStatus.DENIED -> {
                isBluetoothPermissionsGranted.set(false)
                isBluetoothPermissionsBlocked.set(false)
            }

            PermissionManager.PermissionStatus.BLOCKED -> {
                isBluetoothPermissionsGranted.set(false)
                isBluetoothPermissionsBlocked.set(true)
                L.w { "@PermissionManager.PermissionStatus: ${bluetoothPermissionStatus.name}" }
            }

            else -> L.w { "Unknown @PermissionManager.PermissionStatus: ${bluetoothPermissionStatus.name}" }
        }
    }
        /**
         * With no selected vehicle this returns NO_PAIRED_VEHICLE at once, without reading the DDA
         * lists or refreshing the Bluetooth and location flags.
         */
        fun getViewState(ddaManagerWrapper: GeneratedDDAManagerWrapper, context: Context): DashboardViewState {
        val isVehiclei: Vehicle? = VehicleManager.selectedVehicle.get()
        if (isVehiclei == null) return DashboardViewState.NO_PAIRED_VEHICLE
        else {
            // Each lookup and log below calls ddasInRange() or pairedDdas() again rather than
            // reusing one fetched list.
            val isVehicleInRange =
                ddaManagerWrapper.ddasInRange().any {
                    it.deviceIdentifier() ==isVehiclei.deviceIdentifier
                }
            val devices = ddaManagerWrapper.ddasInRange().joinToString(", ") {
                it.deviceIdentifier() }
            L.v(
                "getViewState, pairedDDAs: $devices, " +
                        "ddasInRange: ${ddaManagerWrapper.ddasInRange().joinToString(", ") { it.deviceIdentifier() }}"
            )
            val isVehiclePaired =
                ddaManagerWrapper.pairedDdas().any {
                    it.deviceIdentifier() == isVehiclei.deviceIdentifier
                }
            val pairedDevices = ddaManagerWrapper.pairedDdas().joinToString(", ") {
                it.deviceIdentifier() }
            L.v(
                "getViewState, pairedDDAs: ${pairedDevices}, " +
                        "selectedVehicle: ${isVehiclei.deviceIdentifier}"
            )
            // A DDA that is not in range gives false here, so play protection only counts for an
            // in-range device.
            val isVehiclesPlayProtectionActive =
                ddaManagerWrapper.ddasInRange().find {
                    it.deviceIdentifier() == isVehiclei.deviceIdentifier
                }?.isPlayProtectionActive()
                    ?: false
            // Both stay false when the vehicle's DDA is not in range, so update states can only
            // come from an in-range device.
            var isDDAUpdateNeeded = false
            var isAppUpdateNeeded = false
            ddaManagerWrapper.ddasInRange().find {
                it.deviceIdentifier() == isVehiclei.deviceIdentifier
            }?.let {
                isDDAUpdateNeeded = it.needsDDAUpdate()
                isAppUpdateNeeded = it.needsAppUpdate()
            }

            // Refreshed on every call so the values read just below match the current system
            // state.
            isBluetoothEnabled.set(BluetoothUtil.isBluetoothEnabled())
            isLocationEnabled.set(LocationUtil.isLocationServiceEnabled(context))

            return getCurrentState(
                isDDAUpdateNeeded,
                isAppUpdateNeeded,
                isBluetoothPermissionsGranted.get(),
                isBluetoothPermissionsBlocked.get(),
                isBluetoothEnabled.get(),
                isLocationEnabled.get(),
                isVehicleInRange,
                isVehiclePaired,
                isVehiclesPlayProtectionActive) }
    }

    /**
     * The first true check wins, so order sets priority: update prompts beat permission problems,
     * which beat radio and location problems, which beat range. For example, granted=false and
     * blocked=true gives BLUETOOTH_PERMISSION_BLOCKED even with the vehicle in range, while
     * granted=false and blocked=false gives BLUETOOTH_PERMISSION_DENIED.
     */
    private fun getCurrentState(
        isDDAUpdateNeeded: Boolean,
        isAppUpdateNeeded: Boolean,
        isBluetoothPermissionsGranted: Boolean,
        isBluetoothPermissionsBlockedByUser: Boolean,
        isBluetoothEnabled: Boolean,
        isLocationEnabled: Boolean,
        isVehicleInRange: Boolean,
        isVehiclePaired: Boolean,
        isVehiclesPlayProtectionActive: Boolean,
    ): DashboardViewState =
        when {
            isDDAUpdateNeeded -> DashboardViewState.DDA_UPDATE_NEEDED
            isAppUpdateNeeded -> DashboardViewState.APP_UPDATE_NEEDED
            isBluetoothPermissionsGranted.not() && isBluetoothPermissionsBlockedByUser
            -> DashboardViewState.BLUETOOTH_PERMISSION_BLOCKED
            isBluetoothPermissionsGranted.not() -> DashboardViewState.BLUETOOTH_PERMISSION_DENIED
            isBluetoothEnabled.not() -> DashboardViewState.BLUETOOTH_DISABLED
            isLocationEnabled.not() -> DashboardViewState.LOCATION_DISABLED
            // Only a paired, in-range vehicle with active play protection reaches this state; the
            // same vehicle without it falls through to VEHICLE_IN_RANGE.
            isVehicleInRange && isVehiclePaired && isVehiclesPlayProtectionActive ->
                DashboardViewState.VEHICLE_IN_PLAY_PROTECTION

            isVehicleInRange && isVehiclePaired -> DashboardViewState.VEHICLE_IN_RANGE
            isVehicleInRange.not() && isVehiclePaired -> DashboardViewState.VEHICLE_NOT_IN_RANGE
            // An unpaired vehicle lands here whether or not its DDA is in range.
            isVehiclePaired.not() -> DashboardViewState.NO_PAIRED_VEHICLE
            else -> DashboardViewState.UNKNOWN
        }
}
