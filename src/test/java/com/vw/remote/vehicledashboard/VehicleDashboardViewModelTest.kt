/*
 * Builds a dashboard view model over a simulated DDA manager and checks one case. A stored vehicle
 * whose unit is in range but not paired gives the NO_PAIRED_VEHICLE state and empties the stored
 * vehicle list. Before the view model is built, the BLE services are bound, and location and
 * Bluetooth are switched on through Robolectric shadows. Scanning starts before the vehicle is
 * taken from the units in range, and the permission is marked granted before the state is
 * recomputed.
 */
package com.vw.remote.vehicledashboard

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.location.LocationManager
import com.vw.remote.VWRemoteApplication
import com.vw.remote.bindBleServices
import com.vw.remote.vehicle.Vehicle
import com.vw.remote.vehicle.VehicleManager
import de.ixmevex.ddamanagement.generated.GeneratedDDAManagerWrapper
import de.ixmevex.ddamanagement.generated.GeneratedDeviceParameters
import de.ixmevex.ddamanagement.generated.GeneratedManufacturerFilterPredicate
import de.ixmevex.remoteparkassist.util.PermissionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The dashboard's state for the selected vehicle, on the simulated vehicle units. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VWRemoteApplication::class)
class VehicleDashboardViewModelTest {

    @Test
    fun aSelectedVehicleWhoseUnitIsNoLongerPairedIsForgottenWithTheStoredVehicles() {
        bindBleServices()
        val application = RuntimeEnvironment.getApplication()
        shadowOf(application.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON)
        val ddaManager = GeneratedDDAManagerWrapper.create(
            GeneratedDeviceParameters("", "", "", 0), "", GeneratedManufacturerFilterPredicate.VW, true
        )
        // Scanning must begin before ddasInRange is read below; first() throws if no simulated
        // unit is in range.
        ddaManager.startScanningForDDAs()
        val dashboard = VehicleDashboardViewModel(ddaManager)
        dashboard.updateBluetoothPermissionStatus(PermissionManager.PermissionStatus.GRANTED)
        // stored from an earlier pairing, but the unit in range no longer knows this phone
        VehicleManager.addVehicle(Vehicle(ddaManager.ddasInRange().first()))

        // Recomputes viewState from the permission, the stored vehicle and the units set up above.
        dashboard.updateViewState()

        assertEquals(DashboardViewState.NO_PAIRED_VEHICLE, dashboard.viewState.get())
        // isNullOrEmpty treats both an absent list and an empty one as the vehicles having been
        // forgotten.
        assertTrue(VehicleManager.vehicleListObservable.get().isNullOrEmpty())
    }
}
