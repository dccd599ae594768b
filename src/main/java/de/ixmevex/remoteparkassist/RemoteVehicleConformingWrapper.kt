/*
 * Bridges a vehicle implementation to the generated vehicle interface. Outgoing connect,
 * disconnect and send calls go straight to the vehicle. Callbacks from the vehicle pass through a
 * private delegate wrapper, are converted with toGenerated and then reach the generated delegate.
 * Nothing is forwarded until setDelegate has been called with a non-null delegate.
 */
package de.ixmevex.remoteparkassist

import de.ixmevex.logger.L
import de.ixmevex.remoteparkassist.generated.GeneratedRemoteVehicleConforming
import de.ixmevex.remoteparkassist.generated.GeneratedRemoteVehicleDelegate
import de.ixmevex.remoteparkassist.generatedviewmodels.ConnectionErrorType
import de.ixmevex.remoteparkassist.generatedviewmodels.ConnectionState
import de.ixmevex.remoteparkassist.generatedviewmodels.SlidingWindowState
import java.lang.ref.WeakReference

/**
 * Adapts a [RemoteVehicleConforming] to [GeneratedRemoteVehicleConforming] and forwards the
 * vehicle's callbacks to the [GeneratedRemoteVehicleDelegate].
 */
class RemoteVehicleConformingWrapper(private val remoteVehicleConforming: RemoteVehicleConforming):GeneratedRemoteVehicleConforming {
    /**
     * Strong reference to the wrapper currently handed to the vehicle; replaced on each non-null
     * setDelegate call.
     */
    private var delegateWrapper: RemoteVehicleDelegateWrapper? = null
    /**
     * Target of all forwarded callbacks; while it is null, every vehicle event is ignored.
     */
    private var delegate: GeneratedRemoteVehicleDelegate? = null

    // Holds the wrapper weakly so the vehicle's delegate does not keep it alive.
    private class RemoteVehicleDelegateWrapper(remoteVehicleConformingWrapper: RemoteVehicleConformingWrapper) :
        RemoteVehicleDelegate {
        private val wrapperReference: WeakReference<RemoteVehicleConformingWrapper> =
            WeakReference(remoteVehicleConformingWrapper)

        override fun vehicleChangedConnectionState(connectionState: ConnectionState) {
            // If the outer wrapper has been collected, get() returns null and the event is dropped
            // without notice.
            wrapperReference.get()?.vehicleChangedConnectionState(connectionState)
        }

        override fun vehicleChangedSlidingWindowState(slidingWindowState: SlidingWindowState) {
            wrapperReference.get()?.vehicleChangedSlidingWindowState(slidingWindowState)
        }

        override fun vehicleDidDetectConnectionError(connectionErrorType: ConnectionErrorType, connectionErrorDescription: String) {
            wrapperReference.get()?.vehicleDidDetectConnectionError(connectionErrorType, connectionErrorDescription)
        }

        override fun vehicleDidReceiveMessage(payload: ArrayList<Byte>, address: Long, priority: Byte) {
            wrapperReference.get()?.vehicleDidReceiveMessage(payload, address, priority)
        }
    }

    override fun connect() {
        remoteVehicleConforming.connect()
    }

    override fun disconnect() {
        remoteVehicleConforming.disconnect()
    }

    /**
     * The vehicle takes the payload first, so the arguments are reordered here; a null payload
     * only logs a warning.
     */
    override fun sendData(address: Long, priority: Byte, payload: ArrayList<Byte>?) {
        if (payload != null) {
            remoteVehicleConforming.sendData(payload, address, priority)
        } else {
            L.w { "sendData(address: $address, priority: $priority): payload is null, nothing to transmit!" }
        }
    }

    override fun setDelegate(delegate: GeneratedRemoteVehicleDelegate?) {
        if (delegate != null) {
            this.delegate = delegate
            // A fresh wrapper on every call; older wrappers the vehicle may still hold point to
            // this same object and reach the current delegate.
            delegateWrapper = RemoteVehicleDelegateWrapper(this)
            remoteVehicleConforming.setDelegate(delegateWrapper!!)
        } else {
            // The vehicle is not told; it keeps its last wrapper, whose callbacks now stop at the
            // null delegate.
            this.delegate = null
            delegateWrapper = null
        }
    }

    fun vehicleChangedConnectionState(connectionState: ConnectionState) {
        delegate?.vehicleChangedConnectionState(connectionState.toGenerated())
    }

    fun vehicleChangedSlidingWindowState(slidingWindowState: SlidingWindowState) {
        delegate?.vehicleChangedSlidingWindowState(slidingWindowState.toGenerated())
    }

    fun vehicleDidDetectConnectionError(
        connectionErrorType: ConnectionErrorType,
        connectionErrorDescription: String
    ) {
        delegate?.vehicleDidDetectConnectionError(
            connectionErrorType.toGenerated(),
            connectionErrorDescription
        )
    }

    fun vehicleDidReceiveMessage(payload: ArrayList<Byte>, address: Long, priority: Byte) {
        // The priority is discarded because the generated delegate takes only the address and the
        // payload, in that order.
        delegate?.vehicleDidReceiveMessage(address, payload)
    }
}
