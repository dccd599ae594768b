/*
 * Holds the data of one advertisement, as passed to didDiscoverDeviceWithAdvertisement. Every
 * field is set once in the constructor and read through a getter, and the fields are
 * package-visible.
 */
package de.ixmevex.arcbleconnection.generated;

import java.util.ArrayList;

public final class GeneratedARCBLEAdvertisement {

    final String localName;

    final byte[] manufacturerData;

    /**
     * Stored as a signed byte, so it can hold values from -128 to 127.
     */
    final byte txPower;

    final byte[] customData;

    final ArrayList<String> serviceUUIDs;

    public GeneratedARCBLEAdvertisement(String localName, byte[] manufacturerData, byte txPower, byte[] customData, ArrayList<String> serviceUUIDs) {
        this.localName = localName;
        this.manufacturerData = manufacturerData;
        this.txPower = txPower;
        this.customData = customData;
        this.serviceUUIDs = serviceUUIDs;
    }

    public String getLocalName() {
        return localName;
    }

    /**
     * Returns the stored array itself, not a copy, so changes made by the caller show up in this
     * object.
     */
    public byte[] getManufacturerData() {
        return manufacturerData;
    }

    public byte getTxPower() {
        return txPower;
    }

    public byte[] getCustomData() {
        return customData;
    }

    public ArrayList<String> getServiceUUIDs() {
        // Returns the same list instance that was passed to the constructor.
        return serviceUUIDs;
    }

    @Override
    public String toString() {
        // The byte arrays are joined with their default toString, so the text shows a type and
        // identity hash rather than the bytes.
        return "GeneratedARCBLEAdvertisement{" +
                "localName=" + localName + "," +
                "manufacturerData=" + manufacturerData + "," +
                "txPower=" + txPower + "," +
                "customData=" + customData + "," +
                "serviceUUIDs=" + serviceUUIDs +
        "}";
    }
}
