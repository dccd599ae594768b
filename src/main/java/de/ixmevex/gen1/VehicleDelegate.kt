/*
 * Callbacks for connection-state, received-data and sliding-window changes; Vehicle hands this to
 * nativeCreate.
 */
package de.ixmevex.gen1

interface VehicleDelegate {
    fun onVehicleConnectionStateChanged(connectionState: ConnectionState)
    fun onVehicleDidReceiveData(address: Long, priority: Byte, data: ByteArray)
    fun onVehicleSlidingWindowStateChanged(slidingWindowState: SlidingWindowState)
}
