/*
 * Vehicle link interface that connects, disconnects, sends addressed payloads with a priority
 * byte, and accepts a delegate for reports.
 */
package de.ixmevex.remoteparkassist.generated;

import java.util.ArrayList;

/**
 * The vehicle link the core drives.
 */
public interface GeneratedRemoteVehicleConforming {
    public void connect();

    public void disconnect();

    public void sendData(long address, byte priority, ArrayList<Byte> payload);

    public void setDelegate(GeneratedRemoteVehicleDelegate delegate);
}
