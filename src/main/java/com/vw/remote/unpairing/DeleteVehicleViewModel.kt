/*
 * Drives a three-page vehicle removal flow: a page index picks the displayed ViewState, and
 * removeVehicle first unpairs the device whose VIN matches the selected vehicle, then deletes that
 * vehicle. The vehicle field is VehicleManager's shared selected-vehicle field, so both steps act
 * on whatever is selected when removeVehicle runs.
 */
package com.vw.remote.unpairing

import androidx.databinding.ObservableField
import com.vw.remote.vehicle.Vehicle
import com.vw.remote.vehicle.VehicleManager
import de.ixmevex.ddamanagement.DDAHandler
import de.ixmevex.ddamanagement.generated.GeneratedDDAManagerWrapper
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel

class DeleteVehicleViewModel(generatedDDAManagerWrapper: GeneratedDDAManagerWrapper) : DefaultViewModel() {

    private val ddaHandler = DDAHandler(generatedDDAManagerWrapper)
    val vehicle: ObservableField<Vehicle> = VehicleManager.selectedVehicle
    val viewState = ObservableField<ViewState?>(ViewState.DELETE_PAIRING_IN_VEHICLE)

    enum class ViewState {
        DELETE_PAIRING_IN_VEHICLE,
        DELETE_VEHICLE_FROM_DEVICE_LIST,
        DELETE_VEHICLE
    }

    private fun setCurrentViewState(currentViewState: ViewState) {
        viewState.set(currentViewState)
    }

    internal fun setCurrentViewState(pageIndex: Int) {
        // Indexes 0, 1 and 2 map to the enum in order; any other index, such as -1 or 3, falls
        // back to the first page.
        val state: ViewState = when (pageIndex) {
            0 -> ViewState.DELETE_PAIRING_IN_VEHICLE
            1 -> ViewState.DELETE_VEHICLE_FROM_DEVICE_LIST
            2 -> ViewState.DELETE_VEHICLE
            else -> ViewState.DELETE_PAIRING_IN_VEHICLE
        }
        setCurrentViewState(state)
    }

    fun removeVehicle() {
        deleteVehiclePairing()
        deleteVehicle()
    }

    private fun deleteVehiclePairing() {
        val pairedDDAs = ddaHandler.getPairedDDAs()
        val pairedDDA = pairedDDAs.firstOrNull { it.vin() == vehicle.get()?.vin }

        // With no paired device for this VIN, nothing is unpaired and the vehicle deletion still
        // proceeds.
        if (pairedDDA != null) {
            ddaHandler.unpairDDA(pairedDDA.deviceIdentifier())
        }
    }

    private fun deleteVehicle() {
        vehicle.get()?.let { VehicleManager.deleteVehicle(it) }
    }
}
