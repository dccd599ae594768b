/*
 * Receives vehicle-link reports: connection and sliding-window state changes, connection errors
 * with a type and description, and incoming payloads tagged with their address, matching the
 * address and payload form that sendData uses.
 */
package de.ixmevex.remoteparkassist.generated;

import java.util.ArrayList;

/**
 * Receives what the vehicle link reports.
 */
public interface GeneratedRemoteVehicleDelegate {
    public void vehicleChangedConnectionState(GeneratedConnectionState connectionState);

    public void vehicleChangedSlidingWindowState(GeneratedSlidingWindowState slidingWindowState);

    public void vehicleDidDetectConnectionError(GeneratedConnectionErrorType connectionErrorType, String connectionErrorDescription);

    public void vehicleDidReceiveMessage(long address, ArrayList<Byte> payload);
}
