/*
 * Runs a GATT client for one BLE device inside a service and reports GATT events to a registered
 * delegate. connect() stores the address and service filter and posts connectGatt to the main
 * looper. The inner callback then drives the session: it requests service discovery once connected
 * and passes each GATT event to updateConnectionDelegate, which calls the matching delegate
 * method. Notification subscriptions run one at a time through registerNotifyOperations: the head
 * executes, and each successful descriptor write removes it and starts the next. Characteristic
 * writes go through a BLEQueue that is started in onCreate and destroyed in onDestroy. The
 * bluetoothGatt field is the handle shared by the public methods, the callback and close(), and
 * isReconnectEnabled decides whether GATT errors, empty discoveries and failed writes open a fresh
 * connection.
 */
package de.ixmevex.BLEConnection;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import de.ixmevex.BLEConnection.operations.BLEQueue;
import de.ixmevex.BLEConnection.operations.BLERegisterNotifyOperation;
import de.ixmevex.BLEConnection.operations.BLEWriteCharacteristicOperation;
import de.ixmevex.logger.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * BLEDeviceConnectionService is an android Service. It is responsible for connecting to a BLE device.
 * In order to pair with a device call pairWithDevice(). You can use setDelegate() in order to
 * receive updates from the connection state or the data transfers.
 */
public class BLEDeviceConnectionService extends BLEBaseService {

    /*---------------------------------------------------------------
        ---------------------- ATTRIBUTES ---------------------
     ---------------------------------------------------------------*/

    /* Intent Constants */
    public final static String EXTRA_DEVICE_ADDRESS = "de.ixmevex.bleconnection.EXTRA_DEVICE_ADDRESS";
    /**
     * This class puts only EXTRA_DEVICE_ADDRESS and EXTRA_CHARACTERISTIC_UUID into an intent, and
     * only in subscribeToCharacteristicNotPossible.
     */
    public final static String EXTRA_SERVICE_AND_CHARACTERISTICS = "de.ixmevex.bleconnection.EXTRA_SERVICE_AND_CHARACTERISTICS";
    public final static String EXTRA_CHARACTERISTIC_UUID = "de.ixmevex.bleconnection.EXTRA_CHARACTERISTIC_UUID";
    public final static String EXTRA_DESCRIPTOR_UUID = "de.ixmevex.bleconnection.EXTRA_DESCRIPTOR_UUID";
    public final static String EXTRA_DATA = "de.ixmevex.bleconnection.EXTRA_DATA";
    /**
     * The ACTION_ strings also act as switch keys in updateConnectionDelegate, which turns each
     * into a case number. ACTION_DESCRIPTOR_WRITE is additionally the broadcast action sent when a
     * subscription target is not found.
     */
    public final static String ACTION_GATT_CONNECTED = "de.ixmevex.bleconnection.ACTION_GATT_CONNECTED";
    public final static String ACTION_GATT_DISCONNECTED = "de.ixmevex.bleconnection.ACTION_GATT_DISCONNECTED";
    public final static String ACTION_GATT_SERVICES_DISCOVERED = "de.ixmevex.bleconnection.ACTION_GATT_SERVICES_DISCOVERED";
    public final static String ACTION_DESCRIPTOR_WRITE = "de.ixmevex.bleconnection.ACTION_DESCRIPTOR_WRITE";
    public final static String ACTION_DATA_CHANGED = "de.ixmevex.bleconnection.ACTION_DATA_CHANGED";
    public final static String ACTION_CHARACTERISTIC_WRITE = "de.ixmevex.bleconnection.ACTION_CHARACTERISTIC_WRITE";
    public final static String ACTION_DATA_READ = "de.ixmevex.bleconnection.ACTION_DATA_READ";

    /* GATT Connection Code implementation in logging */
    private static final Map<Integer, String> GATT_STATUS_MAP = new HashMap<>();
    /**
     * Sentinel status passed by the three-argument updateConnectionDelegate for events that carry
     * no status; it maps to GATT_STATUS_UNKNOWN, so the disconnect branch treats it like success.
     */
    private static final int GATT_STATUS_UNKNOWN = -1;

    /**
     * This is the only disconnect status that makes onConnectionStateChange call tryReconnect
     * instead of notifying the delegate.
     */
    private static final int GATT_ERROR = 133;

    static {
        // Labels are looked up by raw status code in updateConnectionDelegate. A code missing from
        // this table yields null there, which the disconnect case turns into an empty string.
        GATT_STATUS_MAP.put(GATT_STATUS_UNKNOWN, "GATT_STATUS_UNKNOWN");
        GATT_STATUS_MAP.put(BluetoothGatt.GATT_SUCCESS, "GATT_SUCCESS");
        GATT_STATUS_MAP.put(BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION, "GATT_INSUF_AUTHENTICATION");

        GATT_STATUS_MAP.put(0x0008, "GATT_CONN_TIMEOUT | GATT_INSUF_AUTHENTICATION");

        // The connection has terminated because the peer user has terminated the connection
        GATT_STATUS_MAP.put(0x0013, "GATT_CONN_TERMINATE_PEER_USER");

        // The connection has terminated because the Bluetooth stack terminated the connection
        GATT_STATUS_MAP.put(0x0016, "GATT_CONN_TERMINATE_LOCAL_HOST");

        // The connection has failed to be established
        GATT_STATUS_MAP.put(0x003E, "GATT_CONN_FAIL_ESTABLISH");

        GATT_STATUS_MAP.put(0x0022, "GATT_CONN_LMP_TIMEOUT");

        GATT_STATUS_MAP.put(0x0081, "GATT_INTERNAL_ERROR");

        GATT_STATUS_MAP.put(GATT_ERROR, "GATT_ERROR");

        // Authentication fail
        GATT_STATUS_MAP.put(0x0089, "GATT_AUTH_FAIL");
    }

    // GATT client
    private final BluetoothGattCallback bluetoothGattCallback = new BLEConnectionServiceGattCallback();

    /**
     * Set by connect(), which refuses a null list, and read during discovery to decide which
     * services are reported.
     */
    private List<String> serviceFilter;
    /**
     * Address reported to the delegate and reused by tryReconnect; pairWithDevice overwrites it
     * too, before any check and even when bonding fails.
     */
    private String deviceAddress;
    /**
     * Characteristic writes are handed to this queue rather than issued directly on the handle;
     * its lifetime follows onCreate and onDestroy.
     */
    private BLEQueue bleQueue = new BLEQueue();
    /**
     * Pending subscriptions in call order. The head is the operation in progress, and it is
     * removed only when its descriptor write succeeds in onDescriptorWrite.
     */
    private ConcurrentLinkedQueue<BLERegisterNotifyOperation> registerNotifyOperations = new ConcurrentLinkedQueue<>();
    /**
     * Current GATT handle. It is assigned on the main looper by the task posted in
     * establishNewGattConnection and set to null by close(), so some readers copy it to a local
     * first.
     */
    private BluetoothGatt bluetoothGatt;

    /* Delegate that is notified when a response from the device is received */
    private BLEConnectionDelegate bleConnectionDelegate;

    /* Whether a lost or failed GATT connection should be re-established.
       It is enabled by connect() and disabled by disconnect(). */
    private boolean isReconnectEnabled = false;

    /*---------------------------------------------------------------
        ---------------------- LIFECYCLE ---------------------
     ---------------------------------------------------------------*/

    @Override
    public void onCreate() {
        super.onCreate();
        // Started here so that writeCharacteristic can enqueue operations for the whole life of
        // the service.
        bleQueue.start();
    }

    @Override
    public void onDestroy() {
        bleQueue.destroyQueue();
        close();

        super.onDestroy();
    }

    /*---------------------------------------------------------------
        ---------------------- PUBLIC FUNCTIONS ---------------------
     ---------------------------------------------------------------*/

    public boolean pairWithDevice(String deviceAddress) {
        L.v("pairWithDevice(), deviceAddress: " + "%s", deviceAddress);

        // Returns createBond's result. It is false when there is no adapter or no remote device;
        // bonding itself finishes later, outside this method.
        boolean result = false;

        this.deviceAddress = deviceAddress;
        if (bluetoothAdapter != null) {
            BluetoothDevice remoteDevice = bluetoothAdapter.getRemoteDevice(deviceAddress);
            if (remoteDevice != null) {
                result = remoteDevice.createBond();
            }
        }
        return result;
    }

    public synchronized boolean connect(String address, List<String> serviceFilter) {
        L.i("connect(): deviceAddress: %s", address);

        // Reconnection is enabled and pending subscriptions are stopped before the filter is
        // checked. A call with a null filter therefore still clears subscriptions and leaves
        // reconnection on, but returns false without connecting.
        isReconnectEnabled = true;
        this.clearAllNotifyOperations();

        boolean result = false;
        if (serviceFilter != null) {
            this.deviceAddress = address;
            this.serviceFilter = serviceFilter;

            // True only means a connect was scheduled; whether it worked arrives later in
            // onConnectionStateChange.
            result = establishNewGattConnection(address);
        }
        return result;
    }

    private boolean establishNewGattConnection(String address) {
        boolean result = false;
        if (bluetoothAdapter != null) {
            final BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(address);
            if (bluetoothDevice != null) {
                // The old handle is disconnected and closed; the new connectGatt result is stored
                // in the field when the posted task runs.
                if (bluetoothGatt != null) {
                    //connect already established? First disconnect, then release the handle
                    bluetoothGatt.disconnect();
                    close();
                }
                // connectGatt runs on the main looper, so bluetoothGatt stays null until the
                // posted task runs. A caller that reads the field straight after this method
                // returns can still see null, and getDeviceAddress then returns an empty string.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // From API 23 the LE transport is requested explicitly. autoConnect is
                        // false in both branches, so a direct connection attempt is made.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            bluetoothGatt = bluetoothDevice.connectGatt(BLEDeviceConnectionService.this, false, bluetoothGattCallback, BluetoothDevice.TRANSPORT_LE);
                        } else {
                            bluetoothGatt = bluetoothDevice.connectGatt(BLEDeviceConnectionService.this, false, bluetoothGattCallback);
                        }
                    }
                });
                result = true;
            }
        }
        return result;
    }

    public void disconnect() {
        // The flag is cleared before closing, so later error paths that call tryReconnect do
        // nothing. The handle is closed without a call to BluetoothGatt.disconnect().
        isReconnectEnabled = false;
        close();
    }

    private void close() {
        // If close() throws, the exception is only logged and the field keeps the old handle.
        if (bluetoothGatt != null) {
            try {
                bluetoothGatt.close();
                bluetoothGatt = null;
            } catch (Exception e) {
                L.e("Bluetooth Gatt close ignored: %s", e.toString());
            }
        }
    }

    public String getDeviceAddress() {
        // Reads the address from the live handle, not the stored deviceAddress, so an empty string
        // means no handle exists.
        String address = "";
        if (bluetoothGatt != null) {
            address = bluetoothGatt.getDevice().getAddress();
        }
        return address;
    }

    public boolean isDevicePaired(String address) {
        boolean isDevicePaired = false;
        // Scans the bonded devices for an exact, case-sensitive match of the address string. A
        // missing or disabled adapter yields false.
        if (bluetoothAdapter != null) {
            if (bluetoothAdapter.isEnabled()) {

                // Used to retrieve set of remote Bluetooth devices
                Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();

                // Check whether the given address is among the bonded devices
                if (bondedDevices != null) {
                    for (BluetoothDevice device : bondedDevices) {
                        if (device.getAddress().equals(address)) {
                            isDevicePaired = true;
                        }
                    }
                }
            } else {
                L.w("can't get bounded devices, bluetoothAdapter is not enabled");
            }
        }

        return isDevicePaired;
    }

    public boolean isDeviceDisconnected(String address) {
        boolean isDeviceDisconnected = true;
        // Asks the system for the GATT state of any address, independent of this service's handle.
        // Without an adapter or manager it reports disconnected, while connecting and
        // disconnecting states count as not disconnected.
        if (bluetoothAdapter != null && bluetoothManager != null) {
            BluetoothDevice remoteDevice = bluetoothAdapter.getRemoteDevice(address);
            int gattState = bluetoothManager.getConnectionState(remoteDevice, BluetoothProfile.GATT);
            isDeviceDisconnected = gattState == BluetoothProfile.STATE_DISCONNECTED;
        }

        return isDeviceDisconnected;
    }

    public boolean isDeviceConnected() {
        // Unlike isDeviceDisconnected, this checks only the device behind the current handle and
        // is false whenever no handle or manager exists.
        boolean isDeviceConnected = false;
        if (bluetoothGatt != null) {
            BluetoothDevice bluetoothDevice = bluetoothGatt.getDevice();
            if (bluetoothManager != null) {
                int connectionState = bluetoothManager.getConnectionState(bluetoothDevice,
                        BluetoothProfile.GATT);
                isDeviceConnected = connectionState == BluetoothProfile.STATE_CONNECTED;
            }
        }

        return isDeviceConnected;
    }

    public void setPriority(int priority) {
        // The value goes straight to requestConnectionPriority and is dropped without a log when
        // no handle exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (bluetoothGatt != null) {
                bluetoothGatt.requestConnectionPriority(priority);
            }
        } else {
            L.w("can't request connection priority, android version is lower than 21");
        }
    }

    /**
     * Set BLEConnectionDelegate that is notified of onGattConnected,
     * onGattDisconnected, onDescriptorWrite, onDataChanged
     */
    public void setDelegate(BLEConnectionDelegate bleConnectionDelegate) {
        this.bleConnectionDelegate = bleConnectionDelegate;
    }

    /**
     * Removes the BLEConnectionDelegate
     */
    public void removeDelegate() {
        this.bleConnectionDelegate = null;
    }

    /**
     * Copies each discovered service that passes the filter into a parcelable BluetoothService,
     * together with all of that service's characteristics.
     */
    private ArrayList<BluetoothService> getServicesAndCharacteristics(BluetoothGatt bluetoothGatt) {
        ArrayList<BluetoothService> arrayList = new ArrayList<>();
        List<BluetoothGattService> gattServices = bluetoothGatt.getServices(); // There is always a result

        BluetoothService bluetoothService;
        for (BluetoothGattService gattService : gattServices) {

            if (BLECppHelper.serviceIsContainedInFilter(gattService, serviceFilter)) {
                bluetoothService = new BluetoothService(gattService.getUuid().toString());
                arrayList.add(bluetoothService);
                List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
                for (BluetoothGattCharacteristic bluetoothGattCharacteristic : gattCharacteristics) {
                    bluetoothService.addCharacteristic(new BluetoothCharacteristic(bluetoothGattCharacteristic));
                }
            }
        }

        // An empty result calls tryReconnect, which replaces the connection when reconnection is
        // enabled. The empty list is still returned and passed to the delegate.
        if (arrayList.size() == 0) {
            L.e("No Bluetooth services found. This happens when the device was connected before.");
            tryReconnect();
        }
        return arrayList;
    }


    private void updateConnectionDelegate(String action, BluetoothGattCharacteristic characteristic, BluetoothGattDescriptor descriptor, int gattStatus) {
        // Null for any status missing from GATT_STATUS_MAP; only the disconnect case reads it.
        String gattStatusInfo = GATT_STATUS_MAP.get(gattStatus);

        int type;
        switch (action) {
            case ACTION_GATT_CONNECTED:
                type = 0;
                break;
            case ACTION_GATT_SERVICES_DISCOVERED:
                type = 1;
                break;
            case ACTION_GATT_DISCONNECTED:
                type = 2;
                break;
            case ACTION_DATA_READ:
                type = 3;
                break;
            case ACTION_DESCRIPTOR_WRITE:
                type = 4;
                break;
            case ACTION_CHARACTERISTIC_WRITE:
                type = 5;
                break;
            case ACTION_DATA_CHANGED:
                type = 6;
                break;
            default:
                type = -1;
                break;
        }

        switch (type) {
            case 0: {
                // Connected to GATT Server
                bleConnectionDelegate.onGattConnected(deviceAddress);
                break;
            }
            case 1: {
                // Discovered GATT Services
                BluetoothGatt bluetoothGatt = this.bluetoothGatt;
                // The field is copied to a local so that a concurrent close() cannot null it
                // between the check and the use.
                if (bluetoothGatt != null) {
                    bleConnectionDelegate.onGattServiceDiscovered(deviceAddress, getServicesAndCharacteristics(bluetoothGatt));
                } else {
                    L.e("ACTION_GATT_SERVICES_DISCOVERED: bluetoothGatt is null!");
                }

                break;
            }
            case 2: {
                // Disconnected from GATT Server

                String value;
                // Worked values: status 0 (GATT_SUCCESS) or the sentinel -1 passes null to the
                // delegate. A mapped error such as 0x13 passes GATT_CONN_TERMINATE_PEER_USER, and
                // a status missing from the map passes an empty string.
                if (gattStatusInfo == null) {
                    // Status code is not in the map
                    value = "";
                } else if (gattStatusInfo.equals("GATT_SUCCESS") || gattStatusInfo.equals("GATT_STATUS_UNKNOWN")) {
                    // No error to report
                    gattStatusInfo = null;
                    value = gattStatusInfo;
                } else {
                    // Disconnected with an error, the gattStatusInfo names it
                    value = gattStatusInfo;
                }
                bleConnectionDelegate.onGattDisconnected(deviceAddress, value);
                break;
            }
            case 3: {
                // Data read
                if (characteristic != null) {
                    // The bytes come from the characteristic object handed to the read callback
                    // and are forwarded unchanged.
                    byte[] data = characteristic.getValue();
                    bleConnectionDelegate.onDataRead(deviceAddress, characteristic.getUuid().toString(), data);
                }
                break;
            }
            case 4: {
                // descriptor changed
                if (descriptor != null && characteristic != null) {
                    // Only the characteristic and descriptor UUIDs are reported, not the value
                    // that was written.
                    bleConnectionDelegate.onDescriptorWrite(deviceAddress, characteristic.getUuid().toString(), descriptor.getUuid().toString());
                }
                break;
            }
            // Notification and indication payloads arrive here from onCharacteristicChanged.
            case 6:
                if (characteristic != null) {
                    byte[] data = characteristic.getValue();
                    bleConnectionDelegate.onDataChanged(deviceAddress, characteristic.getUuid().toString(), data);
                }
                break;
            default:
                break;
        }
    }

    private void updateConnectionDelegate(String action, BluetoothGattCharacteristic characteristic, BluetoothGattDescriptor descriptor) {
        // Used for events without a status code; the sentinel keeps the disconnect branch on its
        // success path.
        updateConnectionDelegate(action, characteristic, descriptor, GATT_STATUS_UNKNOWN);
    }

    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (bluetoothGatt == null) {
            L.w("The BluetoothGatt is not initialized! Could not read characteristic!");
            return;
        }
        // Issued directly on the handle, bypassing bleQueue and the subscription queue; the result
        // comes back through onCharacteristicRead.
        bluetoothGatt.readCharacteristic(characteristic);
    }

    public void writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] bytesToWrite) {
        // The handle passed is the one held at call time, which is still null before the posted
        // connect has run.
        BLEWriteCharacteristicOperation operation = new BLEWriteCharacteristicOperation(this.bluetoothGatt, characteristic, bytesToWrite);
        bleQueue.queue(operation);
    }

    /**
     * Tries to subscribe to a certain Characteristic but checks first if the requested characteristic is supported.
     */
    public void subscribeToCharacteristicIfPossible(String characteristicUUID, boolean enableNotification) {
        L.v("subscribeToCharacteristicIfPossible, characteristicUUID: " + "%s", characteristicUUID);
        // The lookup searches the services of the current handle, so it finds nothing before
        // discovery completes. In that case a broadcast carrying ACTION_DESCRIPTOR_WRITE and the
        // UUID is sent instead.
        BluetoothGattCharacteristic characteristic = getGattCharacteristic(characteristicUUID);
        if (characteristic != null) {
            subscribeToCharacteristicAsynchronously(characteristic, enableNotification);
        } else {
            subscribeToCharacteristicNotPossible(ACTION_DESCRIPTOR_WRITE, characteristicUUID);
        }
    }

    /**
     * Only an operation added to an empty queue is started here, on a background thread after a
     * one-second sleep. Later ones are just appended and are started one by one from
     * onDescriptorWrite as each predecessor succeeds. Synchronization on the service keeps the
     * emptiness check and the add consistent with the polling in onDescriptorWrite.
     */
    private synchronized void subscribeToCharacteristicAsynchronously(BluetoothGattCharacteristic characteristic, boolean enableNotification) {
        BLERegisterNotifyOperation registerOperation = new BLERegisterNotifyOperation(this.bluetoothGatt, characteristic, enableNotification);
        // Example: subscribing A and then B launches only A; B executes when A's descriptor write
        // reports GATT_SUCCESS.
        if (registerNotifyOperations.isEmpty()) {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    registerOperation.execute();
                }
            });
        }

        // The add follows the launch, but the task sleeps first, so the operation is already the
        // queue head when onDescriptorWrite polls it.
        registerNotifyOperations.add(registerOperation);
    }

    /**
     * Reports an unknown characteristic through a system broadcast rather than through the
     * delegate.
     */
    private void subscribeToCharacteristicNotPossible(String action, String characteristicUUID) {
        L.v("subscribeToCharacteristicNotPossible, characteristicUUID: " + "%s, action: " + "%s", characteristicUUID, action);
        final Intent intent = new Intent(action);
        intent.putExtra(EXTRA_DEVICE_ADDRESS, deviceAddress);
        intent.putExtra(EXTRA_CHARACTERISTIC_UUID, characteristicUUID);
        this.sendBroadcast(intent);
    }

    public BluetoothGattCharacteristic getGattCharacteristic(String characteristicUUID) {
        BluetoothGattCharacteristic tempCharacteristic = null;

        BluetoothGatt gatt = bluetoothGatt;
        if (gatt != null) {
            for (BluetoothGattService bgs : gatt.getServices()) {
                for (BluetoothGattCharacteristic characteristic : bgs.getCharacteristics()) {
                    // Both sides pass through UUIDUtils.toLongUUID before comparing, so the
                    // caller's string and the characteristic UUID are compared in the same form.
                    // The result is null when there is no handle or no match.
                    String longUUID = UUIDUtils.toLongUUID(characteristic.getUuid().toString());
                    if (longUUID.equals(UUIDUtils.toLongUUID(characteristicUUID))) {
                        tempCharacteristic = characteristic;
                        break;
                    }
                }
            }
        } else {
            L.w("gatt is null!");
        }

        return tempCharacteristic;
    }

    /*---------------------------------------------------------------
        ---------------------- PRIVATE FUNCTIONS ---------------------
     ---------------------------------------------------------------*/
    private synchronized void tryReconnect() {
        // Reconnects to the stored address only while isReconnectEnabled is set. The call first
        // disconnects and closes any current handle and then posts a new connectGatt.
        L.d("tryReconnect()");
        if (isReconnectEnabled) {
            establishNewGattConnection(this.deviceAddress);
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Closes the handle whenever a client unbinds, but leaves isReconnectEnabled unchanged.
        close();
        return super.onUnbind(intent);
    }

    private void clearAllNotifyOperations() {
        // Each pending operation is stopped before the queue is emptied; this runs on every
        // connect() and whenever the current handle disconnects.
        for (BLERegisterNotifyOperation operation : registerNotifyOperations) {
            operation.stop();
        }
        registerNotifyOperations.clear();
    }

    /*---------------------------------------------------------------
        ---------------------- BLUETOOTH GATT CALLBACK -----------------
     ---------------------------------------------------------------*/

    private class BLEConnectionServiceGattCallback extends BluetoothGattCallback {
        /**
         * On connect the delegate is told first and discovery is requested afterwards; the
         * discovery result arrives in onServicesDiscovered. Discovery is skipped while the field
         * is null.
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            L.v("onConnectionStateChange() called with gatt = [%s], status = [%s], newState = [%s]", gatt.toString(), status, newState);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Connect message is send to delegate
                updateConnectionDelegate(ACTION_GATT_CONNECTED, null, null);

                if (bluetoothGatt != null) {
                    bluetoothGatt.discoverServices(); // call onServicesDiscovered()
                } else {
                    L.w("can't discover services, bluetoothGatt is null");
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // After disconnect() or close() the field is null, so every later disconnect
                // callback takes this branch and the delegate is not notified.
                if (gatt != bluetoothGatt) {
                    // A replaced connection reports its disconnect late; release only that handle
                    gatt.close();
                    return;
                }
                // Close current connection, reconnect on GATT_ERROR
                close();
                clearAllNotifyOperations();
                // Status 133 leads to tryReconnect without a delegate call, while any other
                // status, including 0, reaches onGattDisconnected. With reconnection disabled, a
                // 133 disconnect therefore produces no reconnect and no delegate call.
                if (status == GATT_ERROR) {
                    tryReconnect();
                } else {
                    updateConnectionDelegate(ACTION_GATT_DISCONNECTED, null, null, status);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            L.v("onServicesDiscovered()" + ", gatt: %s, status: %s", gatt.toString(), status);
            // A failed discovery is only logged: the delegate receives nothing and no reconnect is
            // attempted.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                updateConnectionDelegate(ACTION_GATT_SERVICES_DISCOVERED, null, null);
            } else {
                L.e("Got Error discovering services, GATT_STATUS: %s", status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                updateConnectionDelegate(BLEDeviceConnectionService.ACTION_DATA_READ, characteristic, null);
            } else {
                L.e("Got Error while reading characteristic, GATT_STATUS: %s", status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            String characteristicUUID = null;
            if (characteristic != null) {
                characteristicUUID = characteristic.getUuid().toString();
            }
            updateConnectionDelegate(ACTION_DATA_CHANGED, characteristic, null);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Locks the same monitor as subscribeToCharacteristicAsynchronously, so advancing the
            // queue cannot interleave with an add.
            synchronized (BLEDeviceConnectionService.this) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    L.d("onDescriptorWrite(): subscribing on characteristic successfully: %s", UUIDUtils.toShortUUID(descriptor.getCharacteristic().getUuid().toString()));
                    updateConnectionDelegate(ACTION_DESCRIPTOR_WRITE, descriptor.getCharacteristic(), descriptor);

                    // foreach subscription
                    registerNotifyOperations.poll(); // remove current operation
                    // The next subscription runs on this callback thread, without the one-second
                    // delay used for the first one.
                    BLERegisterNotifyOperation newOperation = registerNotifyOperations.peek();
                    if (newOperation != null) {
                        newOperation.execute(); // execute next operation
                    } else {
                        L.d("BLERegisterNotifyOperation is null");
                    }
                } else {
                    L.e("Got Error while writing descriptor, GATT_STATUS: %s", status);
                    // On failure the operation stays at the head and the next one is not started;
                    // tryReconnect replaces the connection only when reconnection is enabled.
                    tryReconnect();
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            synchronized (BLEDeviceConnectionService.this) {
                // A failed write likewise replaces the connection when reconnection is enabled.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    updateConnectionDelegate(ACTION_CHARACTERISTIC_WRITE, characteristic, null);
                } else {
                    L.e("Got Error while writing characteristic, GATT_STATUS: %s", status);
                    tryReconnect();
                }
            }
        }
    }
}
