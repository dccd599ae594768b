/*
 * Holds a characteristic's UUID string and property bit mask, copied from a
 * BluetoothGattCharacteristic or read back from a Parcel, so the pair can be passed between
 * Android components. toARCBLEBridge turns it into the generated bridge type: it shortens the UUID
 * and reduces the property bits to a single GeneratedARCBLEPermission chosen by a fixed priority.
 */
package de.ixmevex.BLEConnection;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Parcel;
import android.os.Parcelable;

import de.ixmevex.arcbleconnection.generated.GeneratedARCBLECharacteristicBridge;
import de.ixmevex.arcbleconnection.generated.GeneratedARCBLEPermission;

public class BluetoothCharacteristic implements Parcelable {

    private String uuid;
    private int properties;

    public BluetoothCharacteristic(String uuid, int properties) {
        this.uuid = uuid;
        this.properties = properties;
    }

    /**
     * Reads fields in the same order that writeToParcel writes them; changing one order without
     * the other would mismatch uuid and properties.
     */
    protected BluetoothCharacteristic(Parcel in) {
        uuid = in.readString();
        properties = in.readInt();
    }

    public static final Creator<BluetoothCharacteristic> CREATOR = new Creator<BluetoothCharacteristic>() {
        @Override
        public BluetoothCharacteristic createFromParcel(Parcel in) {
            return new BluetoothCharacteristic(in);
        }

        @Override
        public BluetoothCharacteristic[] newArray(int size) {
            return new BluetoothCharacteristic[size];
        }
    };

    public BluetoothCharacteristic(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        uuid = bluetoothGattCharacteristic.getUuid().toString();
        properties = bluetoothGattCharacteristic.getProperties();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeInt(properties);
    }

    public String getUuid() {
        return uuid;
    }

    public int getProperties() {
        return properties;
    }

    public GeneratedARCBLECharacteristicBridge toARCBLEBridge() {
        // The stored long UUID is passed through UUIDUtils.toShortUUID before it reaches the
        // bridge.
        return new GeneratedARCBLECharacteristicBridge(UUIDUtils.toShortUUID(uuid), getARCBLEPermissions());
    }

    /**
     * priority of permissions
     *
     * @return GeneratedARCBLEPermission.INDICATE  0x20
     * or GeneratedARCBLEPermission.NOTIFY  0x10
     * or GeneratedARCBLEPermission.WRITEABLE_WITHOUT_RESPONSE  0x4
     * or GeneratedARCBLEPermission.WRITEABLE  0x8
     * or GeneratedARCBLEPermission.READABLE  0x2
     * or GeneratedARCBLEPermission.UNSUPPORTED  0
     */
    private GeneratedARCBLEPermission getARCBLEPermissions() {
        // Only one permission is returned even when several bits are set. Example: properties 0x1A
        // (notify 0x10, write 0x08, read 0x02) yields NOTIFY, because notify is tested before
        // write and read.
        if (propertyIsOfType(BluetoothGattCharacteristic.PROPERTY_INDICATE)) {
            // indicate
            return GeneratedARCBLEPermission.INDICATE;
        } else if (propertyIsOfType(BluetoothGattCharacteristic.PROPERTY_NOTIFY)) {
            // notify
            return GeneratedARCBLEPermission.NOTIFY;
        } else if (propertyIsOfType(BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) {
            // writable without response
            return GeneratedARCBLEPermission.WRITEABLE_WITHOUT_RESPONSE;
        } else if (propertyIsOfType(BluetoothGattCharacteristic.PROPERTY_WRITE)) {
            // writable
            return GeneratedARCBLEPermission.WRITEABLE;
        } else if (propertyIsOfType(BluetoothGattCharacteristic.PROPERTY_READ)) {
            // readable
            return GeneratedARCBLEPermission.READABLE;
        }
        // Reached when none of the five tested bits is set, for example with properties 0 or with
        // only broadcast 0x01.
        return GeneratedARCBLEPermission.UNSUPPORTED;
    }

    // Checks whether the given property bit is set on this characteristic
    private boolean propertyIsOfType(int type) {
        // Example: properties 0x0A with type 0x08 gives 0x08, so true; with type 0x10 the AND is
        // 0, so false.
        return (properties & type) != 0;
    }

}
