package com.vw.remote

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import androidx.databinding.DataBindingUtil
import androidx.databinding.MergedDataBinderMapper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Data binding in the module's screen tests: while the app's own mapper (which adds this module's)
 * is not in the build, the module's mapper serves DataBindingUtil directly.
 */
fun useModuleDataBinding() {
    if (runCatching { Class.forName("androidx.databinding.DataBinderMapperImpl") }.isSuccess) return
    val mapper = MergedDataBinderMapper().apply { addMapper(DataBinderMapperImpl()) }
    DataBindingUtil::class.java.getDeclaredField("sMapper").apply { isAccessible = true }.set(null, mapper)
}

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
