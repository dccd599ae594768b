/*
 * Loads four native libraries, in this order, for the gen1 Vehicle class.
 */
@file:JvmName("VehicleKt")

package de.ixmevex.gen1

internal fun loadNativeLibraries() {
    System.loadLibrary("scheduler")
    System.loadLibrary("DDABluetooth")
    System.loadLibrary("DDAManagement")
    System.loadLibrary("Gen1")
}
