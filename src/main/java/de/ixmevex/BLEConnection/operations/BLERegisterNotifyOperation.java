/*
 * Switches notifications for one GATT characteristic on or off as a queued operation. It first
 * sets the local notification flag with setCharacteristicNotification, then writes the matching
 * value into the characteristic's client configuration descriptor so the remote device starts or
 * stops sending updates. The descriptor write is retried until the stack accepts it, and another
 * thread can end the retries early through stop().
 */
package de.ixmevex.BLEConnection.operations;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import de.ixmevex.BLEConnection.UUIDUtils;
import de.ixmevex.logger.L;

import java.util.UUID;

public class BLERegisterNotifyOperation implements BLEOperation {
    private final BluetoothGatt bluetoothGatt;
    private final BluetoothGattCharacteristic characteristic;
    private final boolean enableNotification;
    /**
     * Volatile so that a false written by stop() on another thread is seen by the retry loop in
     * execute().
     */
    private volatile boolean shouldRetryWriteDescriptor = true;

    /**
     * Standard Bluetooth UUID of the Client Characteristic Configuration descriptor (0x2902),
     * whose two-byte value selects notifications or indications.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID
            .fromString("00002902-0000-1000-8000-00805f9b34fb");

    public BLERegisterNotifyOperation(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic,
                                      boolean enableNotification) {
        this.bluetoothGatt = bluetoothGatt;
        this.characteristic = characteristic;
        this.enableNotification = enableNotification;
    }

    /**
     * Only ends the retry loop after the current sleep; a write the stack has already accepted is
     * not undone.
     */
    public void stop() {
        shouldRetryWriteDescriptor = false;
    }

    @Override
    public void execute() {
        String shortCharacteristicUUID = UUIDUtils.toShortUUID(characteristic.getUuid().toString());
        // A false return is only logged, and the descriptor write below still runs.
        if (!bluetoothGatt.setCharacteristicNotification(characteristic, enableNotification)) {
            L.e("Could not set notification to characteristic %s!", shortCharacteristicUUID);
        }
        // The characteristic must expose this descriptor, since getDescriptor returns null when it
        // is absent.
        BluetoothGattDescriptor characteristicDescriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        byte[] notificationFlagOnDescriptor;
        if (enableNotification) {
            notificationFlagOnDescriptor = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
        } else {
            // Two zero bytes clear both the notify and indicate bits, so the device stops sending
            // updates.
            notificationFlagOnDescriptor = new byte[]{0x00, 0x00};
        }
        // setValue only stores the bytes on the local descriptor object; writeDescriptor below
        // sends them.
        characteristicDescriptor.setValue(notificationFlagOnDescriptor);
        // writeDescriptor returns false while another GATT request is still outstanding. The write
        // is retried every 100 ms until it is accepted, stop() is called or the thread is interrupted.
        while (!bluetoothGatt.writeDescriptor(characteristicDescriptor) && shouldRetryWriteDescriptor) {
            try {
                L.d("retry writeDescriptor");
                Thread.sleep(100, 1);
            } catch (InterruptedException e) {
                L.w("The thread %s was interrupted while waiting! %s", Thread.currentThread().getName());
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
