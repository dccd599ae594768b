/*
 * Pairs and unpairs a unit through DDAHandler on a simulated DDA manager, recording the manager's
 * callbacks in fields through one observer. setUp creates the wrapper with its last flag true,
 * wraps it in the handler and registers the observer, and only then starts scanning, so callbacks
 * from the scan onwards reach the observer. pairFirstUnitInRange holds the shared steps: take the
 * single pairable unit, start pairing, check the displayed key, then answer it. The tests read the
 * recorded fields straight after each handler call with no waiting, so the callbacks arrive within
 * those calls.
 */
package de.ixmevex.ddamanagement

import de.ixmevex.ddamanagement.generated.GeneratedBluetoothState
import de.ixmevex.ddamanagement.generated.GeneratedDDA
import de.ixmevex.ddamanagement.generated.GeneratedDDAManagerWrapper
import de.ixmevex.ddamanagement.generated.GeneratedDDAManagerWrapperObserver
import de.ixmevex.ddamanagement.generated.GeneratedDeviceParameters
import de.ixmevex.ddamanagement.generated.GeneratedManufacturerFilterPredicate
import de.ixmevex.ddamanagement.generated.GeneratedPairingError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Pairing and unpairing a vehicle unit through the DDA handler, on the simulated DDA manager. */
@RunWith(RobolectricTestRunner::class)
class DDAPairingTest {

    /**
     * Set by displayPairingKey; if pairing never shows a key it stays null, and the !! in
     * pairFirstUnitInRange fails the test.
     */
    private var pairingKey: String? = null
    /**
     * Device and error from ddaPairingCompleted; a success has a device and a null error, a
     * rejection the reverse.
     */
    private var pairingResult: Pair<GeneratedDDA?, GeneratedPairingError?>? = null
    /**
     * Success flag and device identifier from ddaDeletionCompleted, compared as one pair.
     */
    private var deletionResult: Pair<Boolean, String>? = null

    private val observer = object : GeneratedDDAManagerWrapperObserver {
        override fun appUpdateNeeded() {}
        override fun bluetoothStateChanged(bluetoothState: GeneratedBluetoothState) {}
        override fun ddaDeletionCompleted(success: Boolean, deviceIdentifier: String) {
            deletionResult = success to deviceIdentifier
        }
        override fun ddaPairingCompleted(connectedDda: GeneratedDDA?, error: GeneratedPairingError?) {
            pairingResult = connectedDda to error
        }
        override fun ddaStatesChanged() {}
        override fun ddasInRangeChanged() {}
        override fun didDeletePairingDueToError(deletedDdaName: String) {}
        override fun displayPairingKey(pairingKey: String) {
            this@DDAPairingTest.pairingKey = pairingKey
        }
    }

    private lateinit var wrapper: GeneratedDDAManagerWrapper
    private lateinit var handler: DDAHandler

    @Before
    fun setUp() {
        wrapper = GeneratedDDAManagerWrapper.create(
            GeneratedDeviceParameters("Robolectric", "host", "15", 35.toShort()),
            "[]",
            GeneratedManufacturerFilterPredicate.VW,
            true
        )
        handler = DDAHandler(wrapper)
        handler.registerObserver(observer)
        wrapper.startScanningForDDAs()
    }

    private fun pairFirstUnitInRange(confirmKey: Boolean): String {
        // single() requires exactly one pairable unit in range after scanning.
        val unit = handler.pairableDDAsInRange.single()
        handler.pairToDDA(unit)
        // The key must be exactly six digits, such as "048213".
        assertTrue(pairingKey!!.matches(Regex("[0-9]{6}")))
        handler.handlePairingKeyUserResponse(confirmKey)
        return unit.deviceIdentifier()
    }

    @Test
    fun confirmedKeyPairsTheVehicleUnit() {
        val id = pairFirstUnitInRange(confirmKey = true)

        assertNull(pairingResult!!.second)
        assertEquals(id, pairingResult!!.first!!.deviceIdentifier())
        assertTrue(handler.isVehiclePaired(id))
        // A paired unit is no longer offered as pairable, so the single simulated unit leaves the
        // list empty.
        assertTrue(handler.pairableDDAsInRange.isEmpty())
    }

    @Test
    fun rejectedKeyLeavesTheVehicleUnitUnpaired() {
        val id = pairFirstUnitInRange(confirmKey = false)

        // A rejected key reports an error that carries a description, and no pairing is kept.
        assertNotNull(pairingResult!!.second!!.errorDescription())
        assertFalse(handler.isVehiclePaired(id))
    }

    @Test
    fun unpairingRemovesThePairing() {
        val id = pairFirstUnitInRange(confirmKey = true)
        handler.unpairDDA(id)

        // Deletion reports success together with the identifier it removed, matching the paired
        // unit.
        assertEquals(true to id, deletionResult)
        assertFalse(handler.isVehiclePaired(id))
        assertTrue(handler.pairedDDAs.isEmpty())
    }
}
