/*
 * Accessory service agent that accepts every peer connection request and keeps the connected
 * sockets in a map keyed by a rising id. It sends string data to all of them on one fixed channel.
 * On each successful connection it hands the current SmartwatchConnector to the new socket, prunes
 * dead sockets and posts a SmartwatchConnectionEstablishedEvent on EventBus.
 * setSmartwatchConnector must be called before connections arrive, because the connector is copied
 * into a socket only at the moment it connects.
 */
package de.tellero.carnet.app.smartwatch.samsungGear;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.accessory.SA;
import com.samsung.android.sdk.accessory.SAAgent;
import com.samsung.android.sdk.accessory.SAPeerAgent;
import com.samsung.android.sdk.accessory.SASocket;

import de.tellero.carnet.app.smartwatch.base.SmartwatchConnector;
import de.tellero.carnet.app.smartwatch.event.SmartwatchConnectionEstablishedEvent;
import de.tellero.carnet.app.utils.L;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

public class MODSAAgent extends SAAgent {

	private final IBinder mBinder = new LocalBinder();

	public static final String TAG = "GEAR_" + MODSAAgent.class.getSimpleName();

	/**
	 * Created lazily on the first successful connection, so it is null until then; sendData and
	 * hasConnection both treat null as having no connections.
	 */
	private HashMap<Long, AccessoryProviderConnection> mConnectionsMap = null;
	/**
	 * The next id to hand out: it starts at 1000, grows by one for each accepted connection, and
	 * ids are never reused.
	 */
	private int connectionID = 1000;
	/**
	 * Cleared only when the SDK reports that it is unsupported; LocalBinder then returns null
	 * instead of the service.
	 */
	private boolean saPresent = true;

	public static final int ACCESSORY_CHANNEL_ID = 104;



	private SmartwatchConnector smartwatchConnector;

	public MODSAAgent() {
		super(TAG, AccessoryProviderConnection.class);

	}


	/**
	 * Sends the same bytes, encoded with the platform default charset, to every connected socket.
	 * An IllegalArgumentException from one socket is logged and the loop goes on, but an
	 * IOException ends the loop and reaches the caller, so later sockets miss the message.
	 */
	public void sendData(String message) throws IOException {
        if (null != mConnectionsMap) {

            for (AccessoryProviderConnection connection : mConnectionsMap.values()) {
                if (connection != null && connection.isConnected()) {
                    try {
                        L.i("Sending data to connection:" + connection.getConnectionId());
                        connection.secureSend(ACCESSORY_CHANNEL_ID, message.getBytes());
                    } catch (IllegalArgumentException e) {
                        L.e(e, "Error while sending data: " + e.getLocalizedMessage());
                    }
                }
            }
		}
	}

	public boolean hasConnection() {
        if (null != mConnectionsMap) {
            for (AccessoryProviderConnection connection : mConnectionsMap.values()) {
                if(connection != null && connection.isConnected())
                    return true;
            }
        }
		return false;
	}

	@Override
	public void onCreate() {

		L.i("onCreate of smart view Provider Service");

		SA mAccessory = new SA();
		try {
			// super.onCreate runs only if initialization succeeds. With an unsupported SDK the
			// service keeps running but is flagged through saPresent, while any other failure
			// stops the service.
			mAccessory.initialize(this);


			super.onCreate();
		} catch (SsdkUnsupportedException e) {
			// try to handle SsdkUnsupportedException
			L.d(e.getMessage() + "\n" + Arrays.toString(e.getStackTrace()));
			saPresent = false;
		} catch (Exception e1) {
			L.e(e1, "Cannot initialize Accessory package.");
			/**
			 * Without the Accessory SDK the service cannot operate, so it stops itself.
			 */

			stopSelf();
		}
	}

	@Override
	protected void onServiceConnectionRequested(SAPeerAgent peerAgent) {
		acceptServiceConnectionRequest(peerAgent);
	}

	@Override
	protected void onFindPeerAgentResponse(SAPeerAgent arg0, int arg1) {
		L.d("onFindPeerAgentResponse  arg1 =" + arg1);
	}


	@Override
	protected void onServiceConnectionResponse(SASocket thisConnection, int result) {

		L.i("Connection result: " + result);


		// Only 0 counts as success. The code logs 1029 as the already-exists case and every other
		// code as an error, and stores no socket in either case.
		if (result == 0) {

			if (thisConnection != null) {
				AccessoryProviderConnection myConnection = (AccessoryProviderConnection) thisConnection;

				myConnection.setSmartwatchConnector(smartwatchConnector);
				if (mConnectionsMap == null) {
					mConnectionsMap = new HashMap<Long, AccessoryProviderConnection>();
				}
				// Sockets that are no longer connected are closed and dropped before the new one is stored.
				Iterator<AccessoryProviderConnection> iterator = mConnectionsMap.values().iterator();
				while (iterator.hasNext()) {
					AccessoryProviderConnection existing = iterator.next();
					if (existing == null || !existing.isConnected()) {
						if (existing != null) {
							existing.close();
						}
						// Removing through the iterator avoids a ConcurrentModificationException
						// while the map is being pruned.
						iterator.remove();
					}
				}

				// Post-increment: the first connection gets 1000 and the next 1001, and the id
				// goes into the map as a Long key through getConnectionId.
				myConnection.setConnectionId(connectionID++);
				mConnectionsMap.put(myConnection.getConnectionId(), myConnection);
				L.i("onServiceConnection connectionID = " + myConnection.getConnectionId());

				// inform all sub systems about the connection
                EventBus.getDefault().post(new SmartwatchConnectionEstablishedEvent());
			} else {
				L.e("SASocket object is null");
			}
		} else if (result == 1029) {
			L.e("onServiceConnectionResponse, CONNECTION_ALREADY_EXIST");
		} else {
			L.e("onServiceConnectionResponse result error =" + result);
		}
	}


	public class LocalBinder extends Binder {
		public MODSAAgent getService() {
			// A binding client receives null when the SDK is unsupported and must check for it
			// before use.
			if (saPresent)
				return MODSAAgent.this;
			else
				return null;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}


	protected SmartwatchConnector getSmartwatchConnector() {
		return smartwatchConnector;
	}

	protected void setSmartwatchConnector(SmartwatchConnector smartwatchConnector) {
		this.smartwatchConnector = smartwatchConnector;
	}
}
