/*
 * Bundles the app's Bluetooth tasks: watching adapter state, scheduling scans for DDAs, asking for
 * permissions or for Bluetooth to be switched on, and clearing stored key values. It holds one
 * BLEAdapter taken from the ARCBLEManager singleton when the object is first used, and state
 * observation and the power check go through it. Scanning is only scheduled when Bluetooth is on
 * and a location permission is held.
 */
package com.vw.remote.util

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.provider.Settings
import androidx.fragment.app.Fragment
import com.vw.remote.VWRemoteApplication
import de.ixmevex.BLEConnection.ARCBLEManager
import de.ixmevex.BLEConnection.BLEAdapter
import de.ixmevex.BLEConnection.BluetoothConnectionStateObserver
import de.ixmevex.arcbleconnection.generated.GeneratedARCBluetoothState
import de.ixmevex.ddamanagement.generated.GeneratedDDAManagerWrapper
import de.ixmevex.logger.L
import de.ixmevex.remoteparkassist.util.PermissionManager

object BluetoothUtil {

    private const val BLUETOOTH_PERMISSION_REQUEST_CODE = 8
    /**
     * Milliseconds between a passed availability check and the scan call in startScanningForDDA.
     */
    private const val SCANNING_DELAY = 2000
    private val bluetoothPermissions =
        arrayOf(
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

    /**
     * Differs from the permission request code so the fragment can tell the two result callbacks
     * apart.
     */
    private const val BLUETOOTH_ENABLE_REQUEST = 6

    private val bluetoothAdapter: BLEAdapter

    init {
        bluetoothAdapter = ARCBLEManager.getInstance(VWRemoteApplication.applicationContext).adapter
    }

    fun startObserving(observer: BluetoothConnectionStateObserver) {
        bluetoothAdapter.addBluetoothStateObserver(observer)
    }

    fun stopObserving(observer: BluetoothConnectionStateObserver) {
        bluetoothAdapter.removeBluetoothStateObserver(observer)
    }

    /**
     * Returns true once the scan is scheduled, not once it starts; the scan runs 2000 ms later on
     * the calling thread's looper, with no second check of Bluetooth or permission.
     */
    fun startScanningForDDA(context: Context, ddaManagerWrapper: GeneratedDDAManagerWrapper): Boolean {
        var started = false
        if (isBluetoothAvailable(context)) {
            // start scanning after a short delay
            val delay = Handler()
            delay.postDelayed({
                ddaManagerWrapper.startScanningForDDAs()
            }, SCANNING_DELAY.toLong())
            started = true
        } else {
            L.w("start observing scanning for DDAs not possible, because no bluetooth disabled or no permission granted!")
        }
        return started
    }

    fun stopScanningForDDAs(ddaManagerWrapper: GeneratedDDAManagerWrapper) {
        ddaManagerWrapper.stopScanningForDDAs()
    }

    fun requestBluetoothPermissions(fragment: Fragment) {
        PermissionManager.requestPermissions(fragment, BLUETOOTH_PERMISSION_REQUEST_CODE, bluetoothPermissions)
    }

    fun requestToEnableBluetooth(fragment: Fragment) {
        val enableBTIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        fragment.startActivityForResult(enableBTIntent, BLUETOOTH_ENABLE_REQUEST)
    }

    fun openBluetoothSettings(fragment: Fragment) {
        val enableBTIntent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
        fragment.startActivity(enableBTIntent)
    }

    fun bluetoothPermissionStatus(activity: Activity): PermissionManager.PermissionStatus {
        return when {
            PermissionManager.hasAllRequestedPermissions(activity, bluetoothPermissions) -> PermissionManager.PermissionStatus.GRANTED
            // Checks run in order: all granted gives GRANTED, then any blocked permission gives
            // BLOCKED, otherwise DENIED; for example, two granted and one refused but not blocked
            // yields DENIED.
            !PermissionManager.noPermissionIsBlocked(activity, bluetoothPermissions) -> PermissionManager.PermissionStatus.BLOCKED
            else -> PermissionManager.PermissionStatus.DENIED
        }
    }

    fun isBluetoothEnabled(): Boolean {
        return bluetoothAdapter.bluetoothState() == GeneratedARCBluetoothState.POWEREDON
    }

    private fun isBluetoothAvailable(context: Context): Boolean {
        // Either location permission is enough here, although the request and the GRANTED status
        // cover all three permissions.
        val locationIsPermissionGranted =
            PermissionManager.isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
                    PermissionManager.isPermissionGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        return locationIsPermissionGranted && isBluetoothEnabled()
    }

    fun deleteAllKeychainValues() {
        ARCBLEManager.getInstance(VWRemoteApplication.applicationContext).deleteAllKeyStoreValues()
    }
}
