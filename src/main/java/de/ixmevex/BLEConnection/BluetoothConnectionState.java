/*
 * Keeps the device's Bluetooth adapter state as a GeneratedARCBluetoothState value and notifies
 * observers when it changes. startObserving takes the initial state straight from the adapter and
 * registers the receiver. Each later state broadcast goes through update, which notifies only on a
 * real change. stopObserving must follow startObserving on the same context, since unregistering a
 * receiver that is not registered throws.
 */
package de.ixmevex.BLEConnection;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import de.ixmevex.arcbleconnection.generated.GeneratedARCBluetoothState;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the device's Bluetooth state through the adapter's state broadcasts and tells its
 * observers when it changes.
 */
public class BluetoothConnectionState {
    /**
     * Copy-on-write so update can iterate while observers are added or removed from another thread
     * or from inside a callback.
     */
    private final CopyOnWriteArrayList<BluetoothConnectionStateObserver> observers = new CopyOnWriteArrayList<>();
    private GeneratedARCBluetoothState bluetoothState = GeneratedARCBluetoothState.UNKNOWN;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the state extra falls back to ERROR, which fromAdapterState maps
            // to UNKNOWN.
            update(fromAdapterState(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)));
        }
    };

    /** Reads the current state and registers for its changes. */
    public void startObserving(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Assigned directly rather than through update, so the initial state is not reported to
        // observers.
        bluetoothState = adapter == null
                ? GeneratedARCBluetoothState.UNSUPPORTED
                : fromAdapterState(adapter.getState());
        context.registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    public void stopObserving(Context context) {
        context.unregisterReceiver(receiver);
    }

    public GeneratedARCBluetoothState getBluetoothState() {
        return bluetoothState;
    }

    public void addObserver(BluetoothConnectionStateObserver observer) {
        observers.addIfAbsent(observer);
    }

    public void removeObserver(BluetoothConnectionStateObserver observer) {
        observers.remove(observer);
    }

    private void update(GeneratedARCBluetoothState newState) {
        // Both transitional adapter states map to RESETTING, so TURNING_OFF arriving right after
        // TURNING_ON notifies nobody.
        if (newState != bluetoothState) {
            bluetoothState = newState;
            for (BluetoothConnectionStateObserver observer : observers) {
                observer.onBluetoothStateDidChange(newState);
            }
        }
    }

    private static GeneratedARCBluetoothState fromAdapterState(int state) {
        switch (state) {
            case BluetoothAdapter.STATE_ON:
                return GeneratedARCBluetoothState.POWEREDON;
            case BluetoothAdapter.STATE_OFF:
                return GeneratedARCBluetoothState.POWEREDOFF;
            case BluetoothAdapter.STATE_TURNING_ON:
            case BluetoothAdapter.STATE_TURNING_OFF:
                return GeneratedARCBluetoothState.RESETTING;
            default:
                return GeneratedARCBluetoothState.UNKNOWN;
        }
    }
}
