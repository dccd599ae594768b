/*
 * A socket for one accessory peer. Incoming bytes are decoded into a JSON object and handed to the
 * SmartwatchConnector, and a lost connection is reported to that same connector. The agent sets
 * the connector and the id only after the connection succeeds, so data that arrives while no
 * connector is set is dropped without a log.
 */
package de.tellero.carnet.app.smartwatch.samsungGear;

import com.samsung.android.sdk.accessory.SASocket;

import de.tellero.carnet.app.smartwatch.base.SmartwatchConnector;
import de.tellero.carnet.app.utils.L;

import org.json.JSONObject;

public class AccessoryProviderConnection extends SASocket {

	private static final String TAG = "WEAR_" + AccessoryProviderConnection.class.getSimpleName();
	private SmartwatchConnector smartwatchConnector;
	private int mConnectionId;


	public AccessoryProviderConnection() {
		super(AccessoryProviderConnection.class.getName());
	}

	@Override
	public void onError(int channelId, String errorString, int arg2) {
		L.e("Connection is not alive ERROR: " + errorString + "  " + arg2);
		L.e("Connection is not alive ERROR: " + errorString + "  " + arg2);
	}

	@Override
	public void onReceive(int channelId, byte[] data) {
		L.d("onReceive");

		if (smartwatchConnector != null) {
			// Decodes with the platform default charset. Each payload must be one complete JSON
			// object, because any parse failure, or any exception thrown by handleInputData, is
			// only logged and the message is lost.
			String receivedString = new String(data);
			try {
				JSONObject jsonObject = new JSONObject(receivedString);
				smartwatchConnector.handleInputData(jsonObject);

			} catch (Exception e) {
				L.e(e, "ERROR: " + e.getLocalizedMessage());
			}
		}
	}

	@Override
	protected void onServiceConnectionLost(int reason) {
		L.e("onServiceConectionLost  for peer = " + mConnectionId + "error code =" + reason);
		L.e("onServiceConectionLost  for peer = " + mConnectionId + "error code =" + reason);

		if (smartwatchConnector != null) {
			smartwatchConnector.onConnectionLost();
		}
	}

	/**
	 * Widens the int id to long so it matches the Long keys of the agent's connection map.
	 */
	public long getConnectionId() {
		return mConnectionId;
	}

	public void setConnectionId(int mConnectionId) {
		this.mConnectionId = mConnectionId;
	}


	protected void setSmartwatchConnector(SmartwatchConnector smartwatchConnector) {
		this.smartwatchConnector = smartwatchConnector;
	}
}
