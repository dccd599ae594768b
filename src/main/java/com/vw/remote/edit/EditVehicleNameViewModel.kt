/*
 * Holds the editable vehicle name and whether it is empty, both seeded from the selected vehicle,
 * and writes the name back on save.
 */
package com.vw.remote.edit

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.vw.remote.vehicle.Vehicle
import com.vw.remote.vehicle.VehicleManager
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel

class EditVehicleNameViewModel : DefaultViewModel() {

    val vehicleName: ObservableField<String>

    val isVehicleNameEmpty: ObservableBoolean

    init {
        val vehicle: Vehicle? = VehicleManager.selectedVehicle.get()
        // A missing vehicle or name starts the field as an empty string.
        vehicleName = ObservableField<String>(vehicle?.name ?: "")
        isVehicleNameEmpty = ObservableBoolean(this.vehicleName.get().isNullOrEmpty())
    }

    fun saveVehicleName() {
        // A null name, as left by emptyVehicleName, saves nothing.
        vehicleName.get()?.let {
            VehicleManager.selectedVehicle.get()?.name = it
        }
    }

    fun emptyVehicleName() {
        vehicleName.set(null)
    }
}
