/*
 * Bound service that obtains the system BluetoothAdapter when a client fetches it through
 * LocalBinder. It also provides static helpers that hold back work until a service reference
 * exists. addServiceBindCallback runs a callback at once when the given service is non-null and
 * otherwise queues it. invokeBindCallbacks later runs the queue in insertion order and empties it.
 */
package de.ixmevex.BLEConnection;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import de.ixmevex.logger.L;

import java.util.List;

public class BLEBaseService extends Service
{
	/**
	 * The same binder is returned for every bind.
	 */
	protected final IBinder         localBinder = new LocalBinder();
	protected       BluetoothManager   bluetoothManager;
	protected       BluetoothAdapter   bluetoothAdapter;

	/**
	 * Callback invoked once a service is bound.
	 */
	interface ServiceBindCallback
	{
		void serviceDidBind();
	}

	/**
	 * Needed in {@link de.ixmevex.BLEConnection.BLEAdapter} to get a reference to the service
	 */
	public class LocalBinder extends Binder
	{
		public BLEBaseService getService()
		{
			// Runs on every getService call and its result is ignored, so the service is returned
			// even when Bluetooth is off or unavailable.
			initialize();
			return BLEBaseService.this;
		}
	}

	public boolean bluetoothIsEnabled()
	{
		boolean bluetoothIsEnabled = false;
		if (bluetoothAdapter != null) {
			bluetoothIsEnabled = bluetoothAdapter.isEnabled();
		}
		return bluetoothIsEnabled;
	}

	public static void addServiceBindCallback(ServiceBindCallback serviceBindCallback, List<ServiceBindCallback> serviceBindCallbacks, BLEBaseService bleService )
	{
		// A non-null service means binding already happened, so the callback runs immediately
		// instead of waiting in the list.
		boolean runCallbackInstantly = bleService != null;
		addCallbackToList(serviceBindCallbacks, serviceBindCallback, runCallbackInstantly);
	}

	private static void addCallbackToList(List<ServiceBindCallback> serviceBindCallbacks, ServiceBindCallback serviceBindCallback, boolean runCallbackInstantly)
	{
		if (runCallbackInstantly) {
			serviceBindCallback.serviceDidBind();
		}
		else {
			serviceBindCallbacks.add(serviceBindCallback);
		}
	}

	public static void invokeBindCallbacks(List<ServiceBindCallback> serviceBindCallbacks)
	{
		for (ServiceBindCallback serviceBindCallback : serviceBindCallbacks) {
			serviceBindCallback.serviceDidBind();
		}
		// Cleared after the loop so each queued callback runs only once.
		serviceBindCallbacks.clear();
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return localBinder;
	}

	/**
	 * Initializes a reference to the local Bluetooth adapter.
	 *
	 * @return Return true if the initialization is successful.
	 */
	protected boolean initialize()
	{
		boolean initializedSuccessfully = true;
		// Get a reference to BluetoothAdapter through BluetoothManager.
		if (bluetoothManager == null) {
			bluetoothManager = (BluetoothManager)getSystemService(Context.BLUETOOTH_SERVICE);
			if (bluetoothManager == null) {
				L.e("Unable to initialize BluetoothManager!");
				return false;
			}
		}

		// The manager is cached after its first lookup, but the adapter is fetched again on each
		// call.
		bluetoothAdapter = bluetoothManager.getAdapter();
		if (bluetoothAdapter == null) {
			L.e("Unable to obtain a BluetoothAdapter!");
			return false;
		}

		// When Bluetooth is off, bluetoothAdapter is still set, so bluetoothIsEnabled can read the
		// live state later.
		if (!bluetoothAdapter.isEnabled()) {
			L.e("Bluetooth is not enabled at the moment!");
			initializedSuccessfully = false;
		}

		return initializedSuccessfully;
	}


}
