/*
 * Loads three native libraries, in this fixed order, through System.loadLibrary.
 */
@file:JvmName("DDAManagementKt")

package de.ixmevex.ddamanagement

internal fun loadNativeLibraries() {
    System.loadLibrary("ARCBLEConnection")
    System.loadLibrary("DDABluetooth")
    System.loadLibrary("DDAManagement")
}
