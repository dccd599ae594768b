/*
 * Adapts a gen1 vehicle to the remote park assist vehicle interface. Outgoing calls (connect,
 * disconnect, sendData) are forwarded to the wrapped gen1 vehicle. Incoming gen1 callbacks are
 * converted to the remote park assist types and passed on to the registered delegate. The instance
 * registers itself as the gen1 vehicle's delegate when constructed, so callbacks can arrive before
 * setDelegate is called.
 */
package com.vw.remote.pilotedparking

import com.vw.remote.vehicle.Vehicle
import de.ixmevex.gen1.ConnectionState
import de.ixmevex.gen1.SlidingWindowState
import de.ixmevex.gen1.VehicleDelegate
import de.ixmevex.remoteparkassist.RemoteVehicleConforming
import de.ixmevex.remoteparkassist.RemoteVehicleDelegate
import de.ixmevex.remoteparkassist.generatedviewmodels.ConnectionState as ConnectionState2
import de.ixmevex.remoteparkassist.generatedviewmodels.SlidingWindowState as SlidingWindowState2

/**
 * Implementation of the [RemoteVehicleConforming] interface.
 * It is used to connect and send data to vehicle
 */
class Gen1RPAVehicle(vehicle: Vehicle) : RemoteVehicleConforming, VehicleDelegate {

    /**
     * Created with the device identifier and this instance as its delegate, so connection, window
     * and data callbacks are delivered to the overrides below.
     */
    private val gen1Vehicle: de.ixmevex.gen1.Vehicle =
        de.ixmevex.gen1.Vehicle(vehicle.deviceIdentifier, this)
    /**
     * Stays null until setDelegate is called; callbacks that arrive while it is null are dropped
     * by the safe calls.
     */
    private var remoteVehicleDelegate: RemoteVehicleDelegate? = null

    /**
     * Disconnects from the vehicle
     */
    override fun disconnect() = gen1Vehicle.disconnect()

    /**
     * Connects to the vehicle
     */
    override fun connect() = gen1Vehicle.connect()

    /**
     * Sends data to the vehicle
     */
    override fun sendData(payload: ArrayList<Byte>, address: Long, priority: Byte) =
        gen1Vehicle.send(address, priority, payload.toByteArray())

    /**
     * Sets delegate class implementing [RemoteVehicleDelegate] interface
     */
    override fun setDelegate(delegate: RemoteVehicleDelegate?) {
        // Passing null stops all further callbacks from being forwarded.
        remoteVehicleDelegate = delegate
    }

    override fun onVehicleConnectionStateChanged(connectionState: ConnectionState) {
        remoteVehicleDelegate?.vehicleChangedConnectionState(connectionState.asRPAConnectionState())
    }

    override fun onVehicleSlidingWindowStateChanged(slidingWindowState: SlidingWindowState) {
        remoteVehicleDelegate?.vehicleChangedSlidingWindowState(
            slidingWindowState.asRPASlidingWindowState()
        )
    }

    /**
     * Copies the raw bytes into a new ArrayList and reorders the arguments so that data comes
     * before address and priority.
     */
    override fun onVehicleDidReceiveData(address: Long, priority: Byte, data: ByteArray) {
        remoteVehicleDelegate?.vehicleDidReceiveMessage(
            ArrayList(data.toList()), address, priority
        )
    }

    /**
     * Maps each gen1 connection state to the matching state one to one.
     */
    private fun ConnectionState.asRPAConnectionState(): ConnectionState2 = when (this) {
        ConnectionState.Init -> ConnectionState2.INIT
        ConnectionState.Connecting -> ConnectionState2.CONNECTING
        ConnectionState.Connected -> ConnectionState2.CONNECTED
        ConnectionState.Disconnected -> ConnectionState2.DISCONNECTED
    }

    /**
     * The gen1 sliding window has three states, each mapped to its counterpart.
     */
    private fun SlidingWindowState.asRPASlidingWindowState(): SlidingWindowState2 = when (this) {
        SlidingWindowState.Init -> SlidingWindowState2.INIT
        SlidingWindowState.AvailableForSending -> SlidingWindowState2.AVAILABLE_FOR_SENDING
        SlidingWindowState.WaitingForAcknowledgement -> SlidingWindowState2.WAITING_FOR_ACKNOWLEDGEMENT
    }
}
