/*
 * Writes one byte array to a GATT characteristic when the queue runs it: the data is set on the
 * characteristic first, then writeCharacteristic is called until the Bluetooth stack accepts the
 * request.
 */
package de.ixmevex.BLEConnection.operations;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import de.ixmevex.logger.L;

public class BLEWriteCharacteristicOperation implements BLEOperation {
    private BluetoothGatt bluetoothGatt;
    private BluetoothGattCharacteristic characteristic;
    private byte[] data;

    public BLEWriteCharacteristicOperation(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, byte[] data) {
        this.bluetoothGatt = bluetoothGatt;
        this.characteristic = characteristic;
        this.data = data;
    }

    @Override
    public void execute() {
        // With a null characteristic nothing is sent and nothing is logged; only a null GATT is
        // reported.
        if (characteristic != null) {
            // The value must be stored before writeCharacteristic, which sends whatever the
            // characteristic currently holds.
            characteristic.setValue(data);
            if (bluetoothGatt != null) {
                // Retries almost without pause until the stack accepts the write or the thread is
                // interrupted. The queue thread is blocked until then.
                while (bluetoothGatt != null && !bluetoothGatt.writeCharacteristic(characteristic)) {
                    try {
                        Thread.sleep(0, 1);
                    } catch (InterruptedException e) {
                        L.w(e, "The thread %s was interrupted while waiting!", Thread.currentThread().getName());
                        // Sets the interrupt flag again, because catching the exception cleared
                        // it, so code further up can still detect it.
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            } else {
                L.e("bluetoothGatt is null");
            }
        }
    }
}
