@file:JvmName("RemoteParkAssistNative")

package de.ixmevex.remoteparkassist

/** Loads the native libraries of the park-assist core and its vehicle link, in dependency order. */
internal fun initRemoteParkAssist() {
    System.loadLibrary("scheduler")
    System.loadLibrary("ARCBLEConnection")
    System.loadLibrary("DDABluetooth")
    System.loadLibrary("DDAManagement")
    System.loadLibrary("Gen1")
}
