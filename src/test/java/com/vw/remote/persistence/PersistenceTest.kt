package com.vw.remote.persistence

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The module's storage (vehicles, terms agreement): writes are queued, and a read of the same key
 * runs the queued work first, so it sees the latest write or removal.
 */
@RunWith(RobolectricTestRunner::class)
class PersistenceTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aReadRightAfterAWriteSeesTheWrittenObject() {
        Persistence.persistJSONObject(context, "vehicleList") { JSONObject().put("vin", "VIN0000000000001") }

        assertEquals("VIN0000000000001", Persistence.restoreJSONObject(context, "vehicleList")?.getString("vin"))
    }

    @Test
    fun aReadRightAfterARemovalFindsNothing() {
        Persistence.persistJSONObject(context, "selectedVehicle") { JSONObject().put("vin", "VIN0000000000002") }
        Persistence.removeJSONObject(context, "selectedVehicle")

        assertNull(Persistence.restoreJSONObject(context, "selectedVehicle"))
    }
}
