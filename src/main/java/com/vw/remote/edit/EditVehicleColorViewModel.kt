/*
 * Holds the color picked on the edit screen, starting from the selected vehicle's color, and
 * writes it back to that vehicle when saveVehicleColor is called.
 */
package com.vw.remote.edit

import com.vw.remote.vehicle.Vehicle
import com.vw.remote.vehicle.VehicleColor
import com.vw.remote.vehicle.VehicleManager
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel

class EditVehicleColorViewModel : DefaultViewModel() {
    private val currentVehicleColor: VehicleColor
    var pickedColor: VehicleColor

    init {
        val vehicle: Vehicle? = VehicleManager.selectedVehicle.get()
        // With no selected vehicle, both values start as PURE_WHITE.
        val vehicleColor = vehicle?.color ?: VehicleColor.PURE_WHITE
        currentVehicleColor = vehicleColor
        pickedColor = vehicleColor
    }

    fun saveVehicleColor() {
        val vehicle: Vehicle? = VehicleManager.selectedVehicle.get()
        vehicle?.color = pickedColor
    }
}
