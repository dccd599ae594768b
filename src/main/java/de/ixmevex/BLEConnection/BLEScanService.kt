/*
 * Runs a Bluetooth LE scan filtered by service UUIDs and turns every advertisement it hears into
 * an ACTION_DEVICE_DISCOVERED broadcast. The SDK level picks the path: below Lollipop it uses the
 * adapter's startLeScan with OldAPIBluetoothScanCallback, otherwise it uses the LE scanner with
 * NewAPIBluetoothScanCallback. Both callbacks call discoveredDevice, which builds an Intent from
 * the device and the parsed advertisement bytes. stopScan must get the same callback instance that
 * startScan got, so both callbacks live in fields for the service's lifetime. Unbinding stops the
 * scan.
 */
package de.ixmevex.BLEConnection

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Intent
import android.os.Build
import android.os.ParcelUuid

import de.ixmevex.BLEConnection.adparser.AdElement
import de.ixmevex.BLEConnection.adparser.AdParser
import de.ixmevex.BLEConnection.adparser.TypeManufacturerData
import de.ixmevex.BLEConnection.adparser.TypeTXPowerLevel
import de.ixmevex.BLEConnection.adparser.TypeUnknown
import de.ixmevex.logger.L

import java.util.UUID

internal class BLEScanService : BLEBaseService() {

    /**
     * Stops the scan before unbinding so no more discovery broadcasts are sent once the binding
     * ends.
     */
    override fun onUnbind(intent: Intent): Boolean {
        stopScan()
        return super.onUnbind(intent)
    }

    /**
     * Each string goes through UUIDUtils.stringToUUID. On the old path the adapter's own boolean
     * is returned. On the new path true only means the scan was requested, because errors arrive
     * later in onScanFailed.
     */
    fun startScanWithServiceUUIDs(serviceIDs: List<String>): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return bluetoothAdapter.startLeScan(Array<UUID>(serviceIDs.size) { UUIDUtils.stringToUUID(serviceIDs[it]) }, oldAPIScanCallback)
        } else {
            if (bluetoothAdapter.isEnabled) {
                // One filter per UUID, and Android reports a result that matches any one filter,
                // so with two UUIDs a device advertising either of them is reported.
                val serviceIDFilters = ArrayList<ScanFilter>()
                for (serviceID: String in serviceIDs) {
                    val scanFilter = ScanFilter.Builder().setServiceUuid(ParcelUuid(UUIDUtils.stringToUUID(serviceID))).build()
                    serviceIDFilters.add(scanFilter)
                }
                // Low-latency mode scans with the highest duty cycle, which finds devices fastest
                // but uses the most power.
                val settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
                bluetoothAdapter.bluetoothLeScanner.startScan(serviceIDFilters, settings , newAPIScanCallback)
                return true
            } else {
                L.w("start scanning not possible, because Bluetooth is disabled!")
                return false
            }
        }
    }

    /**
     * Returns false and stops nothing while Bluetooth is disabled. Otherwise the stop call is made
     * and true is returned.
     */
    fun stopScan(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return if (bluetoothAdapter.isEnabled) {
                bluetoothAdapter.stopLeScan(oldAPIScanCallback)
                true
            } else {
                L.w("stop scanning not possible, because Bluetooth is disabled!")
                false
            }
        } else {
            return if (bluetoothAdapter.isEnabled) {
                bluetoothAdapter.bluetoothLeScanner.stopScan(newAPIScanCallback)
                true
            } else {
                L.w("stop scanning not possible, because Bluetooth is disabled!")
                false
            }
        }
    }

    /**
     * Both API callbacks end here, so old and new scans produce identical broadcasts.
     */
    private fun discoveredDevice(foundDevice: BluetoothDevice, scanRecord: ByteArray) {
        broadcastUpdate(BLEScanService.ACTION_DEVICE_DISCOVERED, foundDevice, scanRecord)
    }

    private fun broadcastUpdate(action: String, foundDevice: BluetoothDevice, advertisementData: ByteArray) {
        val foundBLEDeviceIntent = Intent(action)

        // add address & name of discovered device to intent
        foundBLEDeviceIntent.putExtra(EXTRA_DEVICE_ADDRESS, foundDevice.address)
        // The name can be null for a device whose name is not known, and the extra then holds
        // null.
        foundBLEDeviceIntent.putExtra(EXTRA_DEVICE_NAME, foundDevice.name)

        // add advertisement data to intent
        parseAdvertisementDataAndPutToIntent(foundBLEDeviceIntent, advertisementData)

        sendBroadcast(foundBLEDeviceIntent)
    }

    /**
     * Every extra is always written. A missing element leaves its default: an empty array, or a TX
     * power of 0. If the same element type appears more than once, the last one wins. Service
     * UUIDs come from the raw bytes through BLECppHelper, not from the parsed elements.
     */
    private fun parseAdvertisementDataAndPutToIntent(intent: Intent,
                                                     advertisementData: ByteArray) {
        val advertisementElements = AdParser.parseAdData(advertisementData)
        var manufacturerData: ByteArray = byteArrayOf()
        var txPowerLevel: Byte = 0x00.toByte()
        var customData: ByteArray = byteArrayOf()

        // parse service uuids
        val serviceUUIDs = BLECppHelper.getServiceUuidsFromData(advertisementData)

        for (element: AdElement in advertisementElements) {
            if (element is TypeManufacturerData)
                manufacturerData = element.bytesWithIdentifier

            if (element is TypeTXPowerLevel)
                txPowerLevel = element.txPowerLevel

            if (element is TypeUnknown)
                customData = element.bytes
        }
        intent.putExtra(EXTRA_MANUFACTURER_DATA, manufacturerData)
        intent.putExtra(EXTRA_TX_POWER, txPowerLevel)
        intent.putExtra(EXTRA_CUSTOM_DATA, customData)
        intent.putStringArrayListExtra(EXTRA_SERVICE_UUIDS, serviceUUIDs)
    }

    /**
     * Turns ScanCallback failure codes into names for the log. Code 0 gives NO_ERROR, and any code
     * not listed gives "unknown".
     */
    private fun convertErrorCode(errorCode: Int): String {
        return when (errorCode) {
            ScanCallback.SCAN_FAILED_ALREADY_STARTED -> "SCAN_FAILED_ALREADY_STARTED"
            ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED -> "SCAN_FAILED_APPLICATION_REGISTRATION_FAILED"
            ScanCallback.SCAN_FAILED_INTERNAL_ERROR -> "SCAN_FAILED_INTERNAL_ERROR"
            ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED -> "SCAN_FAILED_FEATURE_UNSUPPORTED"
            ScanCallback.SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES -> "SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES"
            ScanCallback.SCAN_FAILED_SCANNING_TOO_FREQUENTLY -> "SCAN_FAILED_SCANNING_TOO_FREQUENTLY"
            0 -> "NO_ERROR"
            else -> "unknown"
        }
    }

    /**
     * Action and extra keys that receivers of the discovery broadcast read.
     */
    companion object {
        const val ACTION_DEVICE_DISCOVERED = "de.ixmevex.bleconnection.ACTION_DEVICE_DISCOVERED"
        const val EXTRA_DEVICE_NAME = "de.ixmevex.bleconnection.EXTRA_DEVICE_NAME"
        const val EXTRA_DEVICE_ADDRESS = "de.ixmevex.bleconnection.EXTRA_DEVICE_ADDRESS"
        const val EXTRA_MANUFACTURER_DATA = "de.ixmevex.bleconnection.EXTRA_MANUFACTURER_DATA"
        const val EXTRA_TX_POWER = "de.ixmevex.bleconnection.EXTRA_TX_POWER"
        const val EXTRA_CUSTOM_DATA = "de.ixmevex.bleconnection.EXTRA_CUSTOM_DATA"
        const val EXTRA_SERVICE_UUIDS = "de.ixmevex.bleconnection.EXTRA_SERVICE_UUIDS"
    }

    /**
     * Pre-Lollipop callback. It passes on the raw scan record and drops the RSSI.
     */
    private inner class OldAPIBluetoothScanCallback : BluetoothAdapter.LeScanCallback {
        override fun onLeScan(foundDevice: BluetoothDevice, rssi: Int, scanRecord: ByteArray) {
            discoveredDevice(foundDevice, scanRecord)
        }
    }

    /**
     * Lollipop-and-later callback. It drops results that have no scan record.
     */
    private inner class NewAPIBluetoothScanCallback : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            val foundDevice = result.device
            val foundDeviceScanRecord = result.scanRecord
            if (foundDeviceScanRecord != null) {
                discoveredDevice(foundDevice, foundDeviceScanRecord.bytes)
            }
        }

        /**
         * A failure is only logged. The caller of startScanWithServiceUUIDs has already received
         * true.
         */
        override fun onScanFailed(errorCode: Int) {
            val error = this@BLEScanService.convertErrorCode(errorCode)
            L.e("onScanFailed(errorCode %d: %s)", errorCode, error)
        }

    }

    /**
     * The same instances must be used to start and to stop, because the platform identifies a
     * running scan by its callback object.
     */
    private val oldAPIScanCallback = OldAPIBluetoothScanCallback()
    private val newAPIScanCallback = NewAPIBluetoothScanCallback()
}
