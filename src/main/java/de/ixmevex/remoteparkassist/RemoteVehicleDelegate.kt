/*
 * Callbacks through which a vehicle link reports to the delegate given to its setDelegate:
 * connection and send-window state changes, link errors, and received messages.
 */
package de.ixmevex.remoteparkassist

import de.ixmevex.remoteparkassist.generatedviewmodels.ConnectionErrorType
import de.ixmevex.remoteparkassist.generatedviewmodels.ConnectionState
import de.ixmevex.remoteparkassist.generatedviewmodels.SlidingWindowState

/** Receives what a [RemoteVehicleConforming] reports. */
interface RemoteVehicleDelegate {
    fun vehicleChangedConnectionState(connectionState: ConnectionState)
    fun vehicleChangedSlidingWindowState(slidingWindowState: SlidingWindowState)
    fun vehicleDidDetectConnectionError(connectionErrorType: ConnectionErrorType, connectionErrorDescription: String)
    /**
     * Received messages have the same payload, address and priority shape that sendData takes.
     */
    fun vehicleDidReceiveMessage(payload: ArrayList<Byte>, address: Long, priority: Byte)
}
