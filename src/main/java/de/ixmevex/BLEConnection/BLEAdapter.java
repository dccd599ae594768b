/*
 * Bridges the generated adapter interface to two bound Android services: BLEScanService for
 * discovery, and BLEDeviceConnectionService for pairing, connecting and characteristic reads,
 * writes and subscriptions. The constructor starts Bluetooth state observation and binds both
 * services asynchronously, and each service field stays null until its binding connects. Scan
 * commands are queued as bind callbacks until the scan service is bound. Connection commands made
 * before the connection service binds are only logged. Results come back from broadcast receivers
 * and from the connection service's delegate into the private did* methods, which forward them to
 * the registered GeneratedBLEConnectorDelegate.
 */
package de.ixmevex.BLEConnection;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import de.ixmevex.arcbleconnection.generated.GeneratedARCBLEAdapter;
import de.ixmevex.arcbleconnection.generated.GeneratedARCBLEAdvertisement;
import de.ixmevex.arcbleconnection.generated.GeneratedARCBLEError;
import de.ixmevex.arcbleconnection.generated.GeneratedARCBLEErrorType;
import de.ixmevex.arcbleconnection.generated.GeneratedARCBluetoothState;
import de.ixmevex.arcbleconnection.generated.GeneratedBLEConnectorDelegate;
import de.ixmevex.logger.L;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BLEAdapter implements GeneratedARCBLEAdapter {

	/**
	 * Passed to the delegate with successful callbacks, and with a disconnect that carries no
	 * error message.
	 */
	private final GeneratedARCBLEError                   NO_ERROR                   = new GeneratedARCBLEError(GeneratedARCBLEErrorType.NOERROR, "");
	private final BluetoothConnectionState               bluetoothConnectionState   = new BluetoothConnectionState();
	private final BluetoothBondingReceiver               bluetoothBondingReceiver   = new BluetoothBondingReceiver();
	/**
	 * Scan commands waiting for the scan service to bind; ScanServiceConnection runs them in order
	 * and then empties the list.
	 */
	private       List<BLEBaseService.ServiceBindCallback> bleScanServiceBindCallbacks= new ArrayList<>();
	private final BLEScanServiceReceiver                 bleScanServiceReceiver     = new BLEScanServiceReceiver();
	/**
	 * Filter and address from the last connectToDeviceWithFilter call, kept so
	 * handleBondStateChange can finish that connect once pairing completes.
	 */
	private       ArrayList<String>                      filter;
	private       String                                 requestedDeviceAddress;
	/**
	 * Held weakly; once the context is cleared, registering and unregistering receivers silently
	 * does nothing.
	 */
	private       WeakReference<Context>                 context;
	/**
	 * Every forward to the delegate checks it for null, so events arriving before
	 * setAdapterDelegate are dropped.
	 */
	private       GeneratedBLEConnectorDelegate          bleConnectorDelegate;
	/**
	 * Set when the matching binding connects and reset to null when it disconnects.
	 */
	private       BLEScanService                         bleScanService;
	private       BLEDeviceConnectionService             bleDeviceConnectionService;

	BLEAdapter(Context context)
	{
		this.context = new WeakReference<>(context);
		bluetoothConnectionState.startObserving(context);
		// Relays each Bluetooth state change to the delegate set at that moment, if any.
		bluetoothConnectionState.addObserver(new BluetoothConnectionStateObserver() {
			@Override
			public void onBluetoothStateDidChange(GeneratedARCBluetoothState generatedARCBluetoothState)
			{
				if (bleConnectorDelegate != null) {
					bleConnectorDelegate.didUpdateBluetoothState(generatedARCBluetoothState);
				}
			}
		});

		Intent intent = new Intent(context, BLEScanService.class);
		ServiceConnection scanServiceConnection = new ScanServiceConnection();
		// bindService returns before binding completes, which is why scan commands go through bind
		// callbacks rather than calling bleScanService directly.
		context.bindService(intent, scanServiceConnection, Context.BIND_AUTO_CREATE);

		Intent serviceIntent = new Intent(context, BLEDeviceConnectionService.class);
		ServiceConnection deviceConnectionServiceConnection = new DeviceConnectionServiceConnection();
		// Connection methods called before this binding completes only log and do nothing.
		context.bindService(serviceIntent, deviceConnectionServiceConnection, Context.BIND_AUTO_CREATE);
	}

	private void registerBroadcastService(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter)
	{
		try {
			Context appContext = context.get();
			if (appContext != null) {
				// From Android 13 (TIRAMISU) registerReceiver takes an export flag; receivers here
				// are registered as not exported, so other apps cannot send to them.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					appContext.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
				}
				else {
					appContext.registerReceiver(broadcastReceiver, intentFilter);
				}
			}
		}
		catch (IllegalArgumentException e) {
			L.w("Could not register broadcast service, IllegalArgumentException: %s", e.getMessage());
		}
	}

	private void unregisterBroadcastService(BroadcastReceiver broadcastReceiver)
	{
		try {
			Context appContext = context.get();
			if (appContext != null) {
				appContext.unregisterReceiver(broadcastReceiver);
			}
		}
		catch (IllegalArgumentException e) {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered, for example a disconnect when no pairing was started; that case is only
			// logged.
			L.w("Could not unregister broadcast service, IllegalArgumentException: %s", e.getMessage());
		}
	}

	@Override
	public void setAdapterDelegate(GeneratedBLEConnectorDelegate bleConnectorDelegate)
	{
		this.bleConnectorDelegate = bleConnectorDelegate;
	}

	@Override
	public void startScanForServiceIDs(final ArrayList<String> serviceIDs)
	{
		L.d("start scan for service IDs: %s", serviceIDs.toString());
		// The discovery receiver is registered before the scan starts, so broadcasts from the scan
		// are not missed.
		registerBroadcastService(bleScanServiceReceiver, scanServiceIntentFilter());
		// Runs at once if the scan service is bound, otherwise waits in
		// bleScanServiceBindCallbacks; the null check covers the service having unbound by then.
		BLEBaseService.addServiceBindCallback(new BLEBaseService.ServiceBindCallback() {
			@Override
			public void serviceDidBind()
			{
				if (bleScanService != null) {
					bleScanService.startScanWithServiceUUIDs(serviceIDs);
				}
			}
		}, bleScanServiceBindCallbacks, bleScanService);
	}

	@Override
	public void stopScan()
	{
		L.d("stop scan for service");
		// Unregistered first, so results arriving before the service actually stops are no longer
		// delivered to the delegate.
		unregisterBroadcastService(bleScanServiceReceiver);
		// If the service is still unbound, this stop is queued behind any pending start and runs
		// after it, in list order.
		BLEBaseService.addServiceBindCallback(new BLEBaseService.ServiceBindCallback() {
			@Override
			public void serviceDidBind()
			{
				if (bleScanService != null) {
					bleScanService.stopScan();
				}
			}
		}, bleScanServiceBindCallbacks, bleScanService);
	}

	@Override
	public void connectToDeviceWithFilter(String deviceAddress, ArrayList<String> filter)
	{
		L.d("connect to device (%s) with filter: %s", deviceAddress, filter);
		// Stored before branching so the bond receiver can finish the connect with the same
		// address and filter.
		this.filter = filter;
		this.requestedDeviceAddress = deviceAddress;
		if (bleDeviceConnectionService != null) {
			// A paired device is connected directly; an unpaired one is paired first, and
			// handleBondStateChange connects once the bond state becomes BOND_BONDED.
			if (bleDeviceConnectionService.isDevicePaired(deviceAddress)) {
				L.d("device is paired, try to connect");
				bleDeviceConnectionService.connect(deviceAddress, filter);
			}
			else {
				// Registered before pairWithDevice so the bond-state broadcasts produced by that
				// pairing are received.
				registerBroadcastService(bluetoothBondingReceiver, bluetoothBondingIntentFilter());
				L.d("device is not paired, try to pair");
				bleDeviceConnectionService.pairWithDevice(deviceAddress);
			}
		}
		else {
			L.d("can't connect to device, bleDeviceConnectionService is null");
		}
	}

	@Override
	public void disconnectFromDevice(String deviceAddress)
	{
		L.d("disconnect from device (%s)", deviceAddress);
		// Clears the filter and reuses the error path with a null error, so the delegate receives
		// NO_ERROR.
		filter = null;
		didDisconnectFromDeviceWithError(deviceAddress, null);
	}

	@Override
	public void readValueOfCharacteristic(String deviceAddress, String characteristicUUID)
	{
		// If the service is unbound or the lookup yields no characteristic, the read is only
		// logged and the delegate gets no callback.
		BluetoothGattCharacteristic characteristic = getBluetoothGattCharacteristic(characteristicUUID);
		if (bleDeviceConnectionService != null && characteristic != null) {
			bleDeviceConnectionService.readCharacteristic(characteristic);
		}
		else {
			L.d("can't read characteristics, bleDeviceConnectionService or characteristics is null");
		}
	}

	@Override
	public void subscribeToCharacteristicUpdates(String deviceAddress, String characteristicUUID)
	{
		if (bleDeviceConnectionService != null) {
			// Subscribe and unsubscribe call the same service method with true or false, and pass
			// the UUID in the form given, without the long-form conversion used for reads and
			// writes.
			bleDeviceConnectionService.subscribeToCharacteristicIfPossible(characteristicUUID, true);
		}
		else {
			L.d("can't subscribe to characteristics, bleDeviceConnectionService is null");
		}
	}

	@Override
	public void unsubscribeToCharacteristicUpdates(String deviceAddress, String characteristicUUID)
	{
		if (bleDeviceConnectionService != null) {
			bleDeviceConnectionService.subscribeToCharacteristicIfPossible(characteristicUUID, false);
		}
		else {
			L.d("can't unsubscribe from characteristics update, bleDeviceConnectionService or characteristics is null");
		}
	}

	@Override
	public void sendDataToDevice(String deviceAddress, byte[] data, String characteristicUUID)
	{
		BluetoothGattCharacteristic characteristic = getBluetoothGattCharacteristic(characteristicUUID);
		if (bleDeviceConnectionService != null && characteristic != null) {
			// The write type is set on the characteristic object before each write, so the
			// peripheral does not acknowledge individual writes.
			characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
			bleDeviceConnectionService.writeCharacteristic(characteristic, data);
		}
		else {
			L.d("can't send data to device, bleDeviceConnectionService or characteristics is null");
		}
	}

	@Override
	public GeneratedARCBluetoothState bluetoothState()
	{
		return bluetoothConnectionState.getBluetoothState();
	}

	private BluetoothGattCharacteristic getBluetoothGattCharacteristic(String characteristicUUID)
	{
		// Callers pass short UUIDs; they are expanded to the long form the service looks up. The
		// method returns null when the service is unbound or its lookup returns null.
		String              characteristicLongUuid = UUIDUtils.toLongUUID(characteristicUUID);
		BluetoothGattCharacteristic characteristic = null;
		if (bleDeviceConnectionService != null) {
			characteristic = bleDeviceConnectionService.getGattCharacteristic(characteristicLongUuid);
		}
		return characteristic;
	}

	public void addBluetoothStateObserver(BluetoothConnectionStateObserver observer)
	{
		bluetoothConnectionState.addObserver(observer);
	}

	public void removeBluetoothStateObserver(BluetoothConnectionStateObserver observer)
	{
		bluetoothConnectionState.removeObserver(observer);
	}

	private void didConnectToDevice(String deviceAddress)
	{
		if (bleDeviceConnectionService != null) {
			// The delegate hears of the connection only when the service's current device is
			// paired; otherwise the connection gets no delegate callback.
			if (bleDeviceConnectionService.isDevicePaired(bleDeviceConnectionService.getDeviceAddress())) {
				// The CONNECTION_PRIORITY_HIGH constant exists only from API 21 (LOLLIPOP), hence
				// the version check.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					bleDeviceConnectionService.setPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
				}

				if (bleConnectorDelegate != null) {
					bleConnectorDelegate.didConnectDevice(deviceAddress);
				}
			}
		}
	}

	private void didDisconnectFromDeviceWithError(String deviceAddress, String error)
	{
		// Both a remote disconnect and disconnectFromDevice end here: the bond receiver is
		// unregistered, the service disconnects, and the delegate is told. A non-null error string
		// becomes an UNKNOWN error, while null becomes NO_ERROR.
		unregisterBroadcastService(bluetoothBondingReceiver);
		if (bleDeviceConnectionService != null) {
			bleDeviceConnectionService.disconnect();
		}

		if (bleConnectorDelegate != null) {
			bleConnectorDelegate.didDisconnectFromDeviceWithError(deviceAddress, error != null ? new GeneratedARCBLEError(GeneratedARCBLEErrorType.UNKNOWN, error) : NO_ERROR);
		}
	}


	// Scan Service

	private static IntentFilter scanServiceIntentFilter()
	{
		final IntentFilter intentFilter = new IntentFilter();
		// Only the discovery action is subscribed, and it is the only action
		// BLEScanServiceReceiver handles.
		intentFilter.addAction("de.ixmevex.bleconnection.ACTION_DEVICE_DISCOVERED");
		return intentFilter;
	}

	private class BLEScanServiceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String       action;
			action = intent.getAction();
			switch (action) {
				case "de.ixmevex.bleconnection.ACTION_DEVICE_DISCOVERED":
					String              deviceAddress        = intent.getStringExtra("de.ixmevex.bleconnection.EXTRA_DEVICE_ADDRESS");
					String              deviceName           = intent.getStringExtra("de.ixmevex.bleconnection.EXTRA_DEVICE_NAME");
					byte[]              manufacturerData     = intent.getByteArrayExtra("de.ixmevex.bleconnection.EXTRA_MANUFACTURER_DATA");
					// txPower defaults to 0 when the extra is missing; missing array and list
					// extras come back null and are passed on as null.
					byte                txPower              = intent.getByteExtra("de.ixmevex.bleconnection.EXTRA_TX_POWER", (byte)0);
					byte[]              customData           = intent.getByteArrayExtra("de.ixmevex.bleconnection.EXTRA_CUSTOM_DATA");
					ArrayList<String> availableServiceUuids  = intent.getStringArrayListExtra("de.ixmevex.bleconnection.EXTRA_SERVICE_UUIDS");

					didDiscoverDevice(deviceAddress, deviceName, manufacturerData, txPower, customData, availableServiceUuids);
					break;
			}
		}
	}

	private void logBondingState(int bondState, String deviceName, String deviceAddress)
	{
		// Picks the log level by state: warning for BOND_NONE and for unknown values, verbose
		// while bonding, info once bonded.
		switch (bondState) {
			case BluetoothDevice.BOND_NONE:
				L.w("bond state of (%s, %s) changed to BOND_NONE", deviceName, deviceAddress);
				break;
			case BluetoothDevice.BOND_BONDING:
				L.v("bond state of (%s, %s) changed to BOND_BONDING", deviceName, deviceAddress);
				break;
			case BluetoothDevice.BOND_BONDED:
				L.i("bond state of (%s, %s) changed to BOND_BONDED", deviceName, deviceAddress);
				break;
			default:
				L.w("unknown bonding state of (%s, %s) change (%d)", deviceName, deviceAddress, bondState);
				break;
		}
	}

	private class ScanServiceConnection implements android.content.ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName componentName, IBinder service)
		{
			L.v("onServiceConnected, componentName: %s", componentName.getShortClassName());
			// getService on the binder also runs the service's initialize. Queued scan commands
			// run only after the field is set, because each one checks bleScanService.
			bleScanService = (BLEScanService)((BLEBaseService.LocalBinder)service).getService();

			BLEBaseService.invokeBindCallbacks(bleScanServiceBindCallbacks);
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName)
		{
			L.v("onServiceDisconnected, componentName: %s", componentName.getShortClassName());
			// With the field cleared, later scan commands queue again until the service rebinds.
			bleScanService = null;
		}
	}


	// Device Connection Service

	private class DeviceConnectionServiceConnection implements android.content.ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName componentName, IBinder service)
		{
			L.v("DeviceConnectionServiceConnection.onServiceConnected, componentName: %s", componentName.getShortClassName());
			// A new delegate is installed on each bind, so GATT events are routed into this
			// adapter's did* methods.
			bleDeviceConnectionService = (BLEDeviceConnectionService)((BLEBaseService.LocalBinder)service).getService();
			if (bleDeviceConnectionService != null) {
				BLEConnectionDelegate bleConnectionDelegate = new BLEConnectionDelegate();
				bleDeviceConnectionService.setDelegate(bleConnectionDelegate);
			}
			else {
				L.e("Unable to initialize Bluetooth connection service!");
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName)
		{
			L.v("DeviceConnectionServiceConnection.onServiceDisconnected(), componentName: %s", componentName.getShortClassName());
			if (bleDeviceConnectionService != null) {
				// The delegate is removed before the reference is dropped.
				bleDeviceConnectionService.removeDelegate();
				bleDeviceConnectionService = null;
			}
		}
	}

	/**
	 * Shares its name with the package class it extends and maps each GATT event onto a did*
	 * method here; one-off reads and change notifications both go to didReadCharacteristic.
	 */
	private class BLEConnectionDelegate extends de.ixmevex.BLEConnection.BLEConnectionDelegate {
		@Override
		public void onGattConnected(String deviceAddress)
		{
			didConnectToDevice(deviceAddress);
		}

		@Override
		public void onGattDisconnected(String deviceAddress, String error)
		{
			didDisconnectFromDeviceWithError(deviceAddress, error);
		}

		@Override
		public void onGattServiceDiscovered(String deviceAddress, ArrayList<BluetoothService> servicesAndCharacteristics)
		{
			didDiscoverServices(deviceAddress, servicesAndCharacteristics);
		}

		@Override
		public void onDataRead(String deviceAddress, String characteristicUUID, byte[] value)
		{
			didReadCharacteristic(deviceAddress, characteristicUUID, value);
		}

		@Override
		public void onDataChanged(String deviceAddress, String characteristicUUID, byte[] value)
		{
			didReadCharacteristic(deviceAddress, characteristicUUID, value);
		}

		@Override
		public void onDescriptorWrite(String deviceAddress, String characteristicUUID, String descriptorUUID)
		{
			// A completed descriptor write is reported as a finished subscription for that
			// characteristic.
			didSubscribeToCharacteristic(deviceAddress, characteristicUUID);
		}
	}

	private void didDiscoverDevice(String deviceAddress, String deviceName, byte[] manufacturerData, byte txPower, byte[] customData, ArrayList<String> availableServiceUuids)
	{
		// A missing name becomes an empty string, and discoveries without an address are not
		// forwarded.
		GeneratedARCBLEAdvertisement generatedARCBLEAdvertisement = new GeneratedARCBLEAdvertisement(deviceName != null ? deviceName : "", manufacturerData, txPower, customData, availableServiceUuids);
		if (bleConnectorDelegate != null && deviceAddress != null) {
			bleConnectorDelegate.didDiscoverDeviceWithAdvertisement(deviceAddress, generatedARCBLEAdvertisement);
		}
	}

	private void didDiscoverServices(String deviceAddress, ArrayList<BluetoothService> availableServiceUUIDs)
	{
		// Reports the short service IDs first, then each service's characteristics in its own
		// delegate call.
		ArrayList<String> services = new ArrayList<>();

		if (availableServiceUUIDs != null) {
			for (BluetoothService bluetoothService : availableServiceUUIDs) {
				services.add(bluetoothService.getShortServiceId());
			}
		}
		else {
			L.d("can't add service, availableServiceUUIDs is null");
		}

		if (bleConnectorDelegate != null && deviceAddress != null) {
			bleConnectorDelegate.didDiscoverServices(deviceAddress, services, NO_ERROR);
		}
		else {
			L.d("can't call didDiscoverServices, bleConnectorDelegate or devices address is null");
		}

		if (availableServiceUUIDs != null && bleConnectorDelegate != null) {
			for (BluetoothService service : availableServiceUUIDs) {
				// Example: two discovered services give one didDiscoverServices call with two IDs,
				// then two didDiscoverCharcteristicsFromDevice calls, one per service.
				bleConnectorDelegate.didDiscoverCharcteristicsFromDevice(deviceAddress, service.getShortServiceId(), service.getCharacteristicBridges(), NO_ERROR);
			}
		}
	}

	private void didReadCharacteristic(String deviceAddress, String characteristicUUID, byte[] value )
	{
		// The UUID is converted back to short form, the same form callers use when requesting
		// reads and subscriptions.
		String shortCharacteristicID = UUIDUtils.toShortUUID(characteristicUUID);
		if (bleConnectorDelegate != null) {
			bleConnectorDelegate.didReceiveValue(deviceAddress, value, shortCharacteristicID, NO_ERROR);
		}
	}

	private void didSubscribeToCharacteristic(String address, String characteristic)
	{
		String shortCharacteristicUuid = UUIDUtils.toShortUUID(characteristic);
		if (bleConnectorDelegate != null) {
			bleConnectorDelegate.didSubscribeToCharacteristic(address, shortCharacteristicUuid, NO_ERROR);
		}
	}


	// Bluetooth Bonding

	private class BluetoothBondingReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action;
			action = intent.getAction();
			switch (action) {
				case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
					// A missing EXTRA_BOND_STATE yields BluetoothDevice.ERROR, which
					// logBondingState reports as unknown and handleBondStateChange ignores.
					final int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
					final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
					final String deviceAddress = device.getAddress();
					logBondingState(bondState, device.getName(), deviceAddress);
					handleBondStateChange(bondState, deviceAddress);
					break;
			}
		}
	}

	private void handleBondStateChange(int bondState, String deviceAddress)
	{
		// Bond-state broadcasts are system-wide, so changes for any device other than the
		// requested one are ignored.
		if (deviceAddress == null || !deviceAddress.equals(requestedDeviceAddress)) {
			return;
		}
		// BOND_BONDED finishes the pending connect with the stored filter. BOND_NONE starts
		// pairing again, so pairing repeats until a bond forms or a disconnect unregisters this
		// receiver. BOND_BONDING is only logged.
		if (bondState == BluetoothDevice.BOND_BONDED) {
			if (bleDeviceConnectionService != null) {
				bleDeviceConnectionService.connect(deviceAddress, filter);
			}
		}
		else {
			if (bondState == BluetoothDevice.BOND_NONE) {
				if (bleDeviceConnectionService != null) {
					bleDeviceConnectionService.pairWithDevice(deviceAddress);
				}
			}
		}
	}

	private static IntentFilter bluetoothBondingIntentFilter()
	{
		final IntentFilter intentFilter = new IntentFilter();

		intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		// Pairing-request broadcasts pass the filter, but the receiver's switch acts only on
		// bond-state changes.
		intentFilter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);

		return intentFilter;
	}
}
