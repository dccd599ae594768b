package com.vw.remote

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The BLE layer's two local services bind as on a device: a bind hands out the service's own binder. */
fun bindBleServices() {
    val application = RuntimeEnvironment.getApplication()
    for (name in listOf("BLEScanService", "BLEDeviceConnectionService")) {
        @Suppress("UNCHECKED_CAST")
        val serviceClass = Class.forName("de.ixmevex.BLEConnection.$name") as Class<Service>
        val intent = Intent(application, serviceClass)
        val service = Robolectric.buildService(serviceClass, intent).create().get()
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(application, serviceClass), service.onBind(intent)
        )
    }
}
