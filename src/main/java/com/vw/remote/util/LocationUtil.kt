package com.vw.remote.util

import android.content.Context
import android.location.LocationManager

object LocationUtil {

    /**
     * Whether the device's location service is switched on (pairing needs it for the Bluetooth
     * scan).
     */
    fun isLocationServiceEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            ?: return false
        return locationManager.isLocationEnabled
    }
}
