/*
 * Socket for one accessory peer connection from the Samsung Accessory SDK: incoming bytes are
 * parsed as JSON and forwarded to the attached smartwatch connector, and loss of the service
 * connection is reported to that connector. The connector and the numeric id are set from outside
 * after the SDK creates the socket, and until the connector is set, received data is dropped.
 */
package de.tellero.carnet.oldapp.smartwatch.samsungGear;

import com.samsung.android.sdk.accessory.SASocket;

import de.tellero.carnet.oldapp.smartwatch.base.SmartwatchConnector;
import de.tellero.carnet.oldapp.utils.L;

import org.json.JSONObject;

public class AccessoryProviderConnection extends SASocket {

    private static final String TAG = "WEAR_" + AccessoryProviderConnection.class.getSimpleName();
    private SmartwatchConnector smartwatchConnector;

    private int mConnectionId;

    public AccessoryProviderConnection() {
        super(AccessoryProviderConnection.class.getName());
    }

    @Override
    public void onError(int channelId, String errorString, int error) {
        L.e("Connection is not alive ERROR: " + errorString + "  " + error);
        L.e("Connection is not alive ERROR: " + errorString + "  " + error);
    }

    @Override
    public void onReceive(int channelId, byte[] data) {
        L.d("onReceive");
        if (smartwatchConnector != null) {
            // Bytes are decoded with the platform default charset; a parse error or any exception
            // from the connector is caught and logged, so one bad message does not escape the
            // callback.
            String received = new String(data);
            try {
                JSONObject jsonObject = new JSONObject(received);
                smartwatchConnector.handleInputData(jsonObject);
            } catch (Exception e) {
                L.e(e, "ERROR: " + e.getLocalizedMessage());
            }
        }
    }

    @Override
    protected void onServiceConnectionLost(int errorCode) {
        L.e("onServiceConectionLost  for peer = " + mConnectionId
                + "error code =" + errorCode);
        L.e("onServiceConectionLost  for peer = " + mConnectionId
                + "error code =" + errorCode);
        // Without an attached connector the loss is only logged.
        if (smartwatchConnector != null) {
            smartwatchConnector.onConnectionLost();
        }
    }

    /**
     * The int id is widened to long, matching the Long keys of the agent's connection map.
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
