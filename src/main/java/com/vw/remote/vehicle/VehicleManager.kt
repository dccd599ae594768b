/*
 * Keeps the app's vehicle list and the selected vehicle in memory, publishes both as data-binding
 * observables, and saves both to persistent storage. On first use it restores the saved list and
 * the saved selected VIN, and selects the first vehicle when that VIN matches nothing. Adding,
 * updating and deleting a vehicle, and the initial restore, all pass the new list to setVehicles,
 * which publishes it, schedules a background save and then replaces the in-memory copy. Property
 * changes on the selected vehicle are written back into the list through updateVehicle, so the
 * saved list follows them.
 */
package com.vw.remote.vehicle

import androidx.databinding.Observable
import androidx.databinding.ObservableField
import com.vw.remote.VWRemoteApplication
import com.vw.remote.persistence.Persistence
import de.ixmevex.utility.extensions.encode
import de.ixmevex.utility.extensions.jsonArray
import de.ixmevex.utility.extensions.list
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.concurrent.Executors

object VehicleManager {

    private const val SERIALIZATION_KEY_VEHICLE_LIST = "vehicleList"
    private const val PERSISTENCE_KEY_VEHICLE_LIST = "vehicleList"
    private const val PERSISTENCE_KEY_SELECTED_VEHICLE = "selectedVehicle"

    private val applicationContext = VWRemoteApplication.applicationContext

    val vehicleListObservable: ObservableField<List<Vehicle>> = ObservableField(emptyList())
    val selectedVehicle = ObservableField<Vehicle>()

    /**
     * Read-only snapshot: each change builds a new list instead of mutating this one, so lists
     * already given to the observable are not altered afterwards.
     */
    private var vehicles: List<Vehicle> = emptyList()

    private val vehicleListDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    private var observedVehicle: Vehicle? = null

    /**
     * Fires when a property of the selected vehicle changes. Passing that vehicle to updateVehicle
     * replaces the entry with the same VIN and schedules another save.
     */
    private val selectedVehicleChangedCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            selectedVehicle.get()?.let {
                updateVehicle(it)
            }
        }
    }

    init {
        // Moves the property callback from the previously selected vehicle to the new one, so only
        // one vehicle at a time reports its edits into the list.
        selectedVehicle.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                observedVehicle?.removeOnPropertyChangedCallback(selectedVehicleChangedCallback)
                observedVehicle = selectedVehicle.get()
                observedVehicle?.addOnPropertyChangedCallback(selectedVehicleChangedCallback)
            }
        })

        // Runs after the callback above is registered, so the selection made during restore is
        // already observed.
        setVehicles(restoreVehicles())
    }

    private fun setVehicles(newVehicles: List<Vehicle>) {
        vehicleListObservable.set(newVehicles)
        persistVehicles(newVehicles)
        vehicles = newVehicles
    }

    private fun persistVehicles(vehicles: List<Vehicle>?) {
        // Storage writes run one at a time on a background thread, so callers return before the data is saved.
        CoroutineScope(vehicleListDispatcher).launch {
            vehicles?.let {
                Persistence.persistJSONObject(
                    context = applicationContext,
                    objectKey = PERSISTENCE_KEY_VEHICLE_LIST
                ) {
                    JSONObject().encode(it, SERIALIZATION_KEY_VEHICLE_LIST)
                }
            }
        }
    }

    private fun restoreVehicles(): List<Vehicle> {
        val restoredVehicles = Persistence.restoreJSONObject(
            context = applicationContext,
            objectKey = PERSISTENCE_KEY_VEHICLE_LIST
        )?.let {
            // The list falls back to empty when nothing is stored or the list helper returns null;
            // null entries are dropped.
            it.jsonArray(SERIALIZATION_KEY_VEHICLE_LIST).list { json ->
                Vehicle(json)
            }?.filterNotNull()

        } ?: emptyList()

        restoreSelectedVehicle(restoredVehicles)

        return restoredVehicles
    }

    private fun persistSelectedVehicle(vin: String?) {
        // Uses the shared IO dispatcher rather than the single-thread one used for list saves. A
        // null VIN deletes the stored key instead of writing a value.
        CoroutineScope(Dispatchers.IO).launch {
            vin?.let {
                Persistence.persistString(
                    context = applicationContext,
                    objectKey = PERSISTENCE_KEY_SELECTED_VEHICLE,
                    objectValue = it
                )
            } ?: kotlin.run {
                Persistence.remove(
                    context = applicationContext,
                    objectKey = PERSISTENCE_KEY_SELECTED_VEHICLE
                )
            }
        }
    }

    private fun restoreSelectedVehicle(vehicles: List<Vehicle>) {
        val selectedVehicleVin = Persistence.restoreString(
            context = applicationContext,
            objectKey = PERSISTENCE_KEY_SELECTED_VEHICLE
        )

        // Example: saved VIN "A" and vehicles [B, C] give no match, so B becomes selected below;
        // an empty list leaves the selection null.
        var newSelectedVehicle: Vehicle? = vehicles.find { it.vin == selectedVehicleVin }

        //If the old selected vehicle was deleted, new selected is first in list
        if (newSelectedVehicle == null) {
            newSelectedVehicle = if (vehicles.isNotEmpty()) vehicles.first() else null
        }

        // notifyChange below fires whether or not the value was replaced, so observers and the
        // callback above always see the restored selection.
        if (selectedVehicle.get()?.vin != newSelectedVehicle?.vin) {
            selectedVehicle.set(newSelectedVehicle)
        }
        selectedVehicle.notifyChange()
    }

    /**
     * VINs not in the list are ignored, and the stored VIN changes only when a vehicle is found.
     */
    fun setSelectedVehicle(vin: String) {
        vehicles.find { it.vin == vin }?.let {
            selectedVehicle.set(it)
            persistSelectedVehicle(vin)
        }
    }

    /**
     * Called after setVehicles, so firstOrNull sees the list without the deleted vehicle; with no
     * vehicles left, the selection is cleared and the stored VIN removed.
     */
    private fun selectedVehicleWasRemoved() {
        val newSelectedVehicle = vehicles.firstOrNull()

        selectedVehicle.set(newSelectedVehicle)
        persistSelectedVehicle(newSelectedVehicle?.vin)
    }

    /**
     * A vehicle whose VIN is already listed is ignored. A newly added vehicle becomes selected
     * only if its vin is non-null.
     */
    fun addVehicle(vehicle: Vehicle) {
        if (!vehicles.any { it.vin == vehicle.vin }) {
            vehicles.toMutableList().apply {
                add(vehicle)
                setVehicles(this.toList())
            }

            vehicle.vin?.let {
                setSelectedVehicle(it)
            }
        }
    }

    fun updateVehicle(vehicle: Vehicle) {
        if (vehicles.isNotEmpty()) {
            if (vehicles.any { it.vin == vehicle.vin }) {
                // Replaces only the first entry with this VIN, keeping its position in the list.
                val index = vehicles.indexOfFirst { it.vin == vehicle.vin }
                vehicles.toMutableList().apply {
                    set(index, vehicle)
                    setVehicles(this.toList())
                }
            }
        }
    }

    fun deleteVehicle(vehicle: Vehicle) {
        if (vehicles.isNotEmpty()) {
            if (vehicles.any { it.vin == vehicle.vin }) {
                vehicles.toMutableList().apply {
                    // Removal matches the passed object by equals, while the guard above matches
                    // by VIN.
                    remove(vehicle)
                    setVehicles(this.toList())
                }
                // Deleting the selected vehicle moves the selection to the first remaining vehicle.
                if (selectedVehicle.get()?.vin == vehicle.vin) {
                    selectedVehicleWasRemoved()
                }
            }
        }
    }
}
