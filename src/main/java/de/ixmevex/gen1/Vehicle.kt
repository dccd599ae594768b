/*
 * Wraps a native vehicle object. The constructor creates it from the identifier and delegate,
 * connect, disconnect and send forward to native calls, and finalize destroys it. The companion's
 * init loads the Gen1 native libraries before any external method can run.
 */
package de.ixmevex.gen1

import de.ixmevex.logger.L

class Vehicle(val ddaDeviceIdentifier: String, private val delegate: VehicleDelegate) : Finalizable, Referencing {
    companion object {
        init {
            loadNativeLibraries()
        }

    }

    override val nativeReference: Long = nativeCreate(ddaDeviceIdentifier, delegate)

    init {
        // A result of -1 only logs an error; the object is still constructed.
        if (nativeReference == -1L) {
            L.e { "init() - could not create native vehicle, nativeReference = $nativeReference" }
        }
    }

    fun connect() {
        nativeConnect()
    }

    private external fun nativeConnect()

    fun disconnect() {
        nativeDisconnect()
    }

    private external fun nativeDisconnect()

    fun send(address: Long, priority: Byte, data: ByteArray) {
        nativeSend(address, priority, data)
    }

    private external fun nativeSend(address: Long, priority: Byte, data: ByteArray)

    private external fun nativeCreate(ddaDeviceIdentifier: String, delegate: VehicleDelegate): Long

    override fun finalize() {
        nativeDestroy()
    }

    private external fun nativeDestroy()
}
