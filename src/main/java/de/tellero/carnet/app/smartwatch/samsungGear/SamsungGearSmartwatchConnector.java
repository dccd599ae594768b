/*
 * Links the app's connector base class to the accessory agent service. init binds to the service
 * through the context, the binding returns the agent, and the agent is given this connector so
 * that incoming data reaches it. The context field must be set before init is called. Data is sent
 * only while the agent reports a live socket; otherwise the JSON is logged and dropped.
 */
package de.tellero.carnet.app.smartwatch.samsungGear;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import de.tellero.carnet.app.smartwatch.base.BaseSmartwatchConnector;
import de.tellero.carnet.app.utils.L;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class SamsungGearSmartwatchConnector extends BaseSmartwatchConnector {


	Context context;

	private MODSAAgent modAgent;
	public static final String TAG = SamsungGearSmartwatchConnector.class.getName();


	/* Binds this instance to the MODSAAgent service. */
	public void init() {
		Intent intent = new Intent(context, MODSAAgent.class);
		// BIND_AUTO_CREATE starts the service if it is not running. The agent becomes available
		// only in onServiceConnected, so isConnected returns false until then.
		context.bindService(intent, mAccessoryConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void onDestroy() {

		if (null != mAccessoryConnection) {
			context.unbindService(mAccessoryConnection);
		}
	}



	private ServiceConnection mAccessoryConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName componentName, IBinder obj) {

			L.i("Accessory service connected");

			if (obj != null) {
				// getService returns null when the SDK is unsupported; modAgent then stays null
				// and isConnected returns false.
				modAgent = ((MODSAAgent.LocalBinder) obj).getService();

				if (modAgent != null) {
					modAgent.setSmartwatchConnector(SamsungGearSmartwatchConnector.this);
				}
			} else {
				L.e("Connected with null Service. This should only happen in automated Testing");
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			L.i("Accessory service connection lost");

			if (modAgent != null) {
				// Once the agent is dropped, isConnected and sendData treat the connector as
				// disconnected until the service connects again.
				modAgent = null;
			}
		}

	};

	@Override
	public boolean isConnected() {
		if (null == modAgent) return false;
		return modAgent.hasConnection();
	}

	@Override
	public void onConnectionLost() {

	}

	@Override
	public void sendData(JSONObject jsonObject) throws IOException, JSONException {

		if (isConnected() && jsonObject != null) {
			L.i("Sending: \n" + jsonObject.toString(2));

			// The two-space indented text is what gets sent, not only what gets logged; an
			// IOException from the agent passes to the caller.
			String data = jsonObject.toString(2);
			modAgent.sendData(data);

		} else {
			String jsonString=(jsonObject!=null)?jsonObject.toString():"null";
			L.i("Not connected, not sending data:\n"+jsonString);
		}

	}


}
