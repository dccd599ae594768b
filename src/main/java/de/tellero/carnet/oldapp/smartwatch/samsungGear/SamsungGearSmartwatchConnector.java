/*
 * Smartwatch connector that talks to the watch through MODSAAgent: init binds the agent service
 * using the context field, the connection callback stores the agent and registers this connector
 * with it, and sending goes through the agent only while it reports a live socket. The context
 * field must be set before init, and until the bind completes isConnected is false and outgoing
 * data is only logged.
 */
package de.tellero.carnet.oldapp.smartwatch.samsungGear;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import de.tellero.carnet.oldapp.smartwatch.base.BaseSmartwatchConnector;
import de.tellero.carnet.oldapp.utils.L;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class SamsungGearSmartwatchConnector extends BaseSmartwatchConnector {

    public static final String TAG = SamsungGearSmartwatchConnector.class.getName();

    private MODSAAgent modAgent;
    Context context;

    public void init() {
        Intent intent = new Intent(context, MODSAAgent.class);
        // BIND_AUTO_CREATE starts the service if it is not running; the bind completes
        // asynchronously in mAccessoryConnection.
        context.bindService(intent, mAccessoryConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        // Un-register your call back interface from the service
        if (mAccessoryConnection != null) {
            // modAgent is left set here; only onServiceDisconnected clears it.
            context.unbindService(mAccessoryConnection);
        }
    }

    @Override
    public boolean isConnected() {
        if (modAgent == null) {
            return false;
        }
        return modAgent.hasConnection();
    }

    @Override
    public void sendData(JSONObject jsonObject) throws IOException, JSONException {
        // Null data is logged as the text null instead of being sent.
        if (isConnected() && jsonObject != null) {
            L.i("Sending: \n" + jsonObject.toString(2));
            // toString(2) pretty-prints with two-space indentation, and that indented text is what
            // the agent sends.
            String jsonString = jsonObject.toString(2);
            modAgent.sendData(jsonString);
        } else {
            String message = (jsonObject != null) ?jsonObject.toString() : "null";
            L.i("Not connected, not sending data:\n" + message);
        }
    }

    @Override
    public void onConnectionLost() {

    }

    private ServiceConnection mAccessoryConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            L.i("Accessory service connected");
            if (service != null) {
                // getService returns null when the SDK was unsupported, leaving modAgent null and
                // the connector reporting disconnected.
                modAgent = ((MODSAAgent.LocalBinder) service).getService();

                if (modAgent != null) {
                    // Registration lets the agent hand this connector to sockets accepted from now
                    // on.
                    modAgent.setSmartwatchConnector(SamsungGearSmartwatchConnector.this);
                }
            } else {
                L.e("Connected with null Service. This should only happen in automated Testing");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            L.i("Accessory service connection lost");
            if (modAgent != null) {
                modAgent = null;
            }
        }
    };
}
