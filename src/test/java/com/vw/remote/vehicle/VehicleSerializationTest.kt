package com.vw.remote.vehicle

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A paired vehicle as the vehicle list stores it: its name and chosen colour come back from the
 * stored JSON; a vehicle stored without a colour comes back without one.
 */
@RunWith(RobolectricTestRunner::class)
class VehicleSerializationTest {

    @Test
    fun nameAndColourSurviveStoring() {
        val vehicle = Vehicle("unit-1").apply {
            vin = "WVWZZZ00000000001"
            name = "My car"
            color = VehicleColor.MALBEC_RED
        }

        val restored = Vehicle(vehicle.serialize())

        assertEquals("My car", restored.name)
        assertEquals(VehicleColor.MALBEC_RED, restored.color)
        assertEquals(vehicle.vin, restored.vin)
    }

    @Test
    fun aVehicleStoredWithoutColourHasNone() {
        assertNull(Vehicle(Vehicle("unit-2").serialize()).color)
    }
}
