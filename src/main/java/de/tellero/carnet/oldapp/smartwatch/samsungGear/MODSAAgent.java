/*
 * Background service that accepts Samsung accessory connections from watch peers, keeps each
 * successful socket in a map keyed by an increasing id, and sends string data to every connected
 * socket. Local clients bind to it and get the instance through LocalBinder, or null if accessory
 * initialization reported the SDK as unsupported. The smartwatch connector set by a client is
 * handed to each socket as it connects, so sockets accepted before it is set keep a null
 * connector. Each accepted socket also posts an established event on the default EventBus.
 */
package de.tellero.carnet.oldapp.smartwatch.samsungGear;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.accessory.SA;
import com.samsung.android.sdk.accessory.SAAgent;
import com.samsung.android.sdk.accessory.SAPeerAgent;
import com.samsung.android.sdk.accessory.SASocket;

import de.tellero.carnet.oldapp.smartwatch.base.SmartwatchConnector;
import de.tellero.carnet.oldapp.smartwatch.event.SmartwatchConnectionEstablishedEvent;
import de.tellero.carnet.oldapp.utils.L;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

public class MODSAAgent extends SAAgent {

    public static final String TAG = "GEAR_" + MODSAAgent.class.getSimpleName();
    /**
     * Channel id passed to secureSend for every outgoing message.
     */
    public static final int ACCESSORY_CHANNEL_ID = 104;
    private final IBinder mBinder = new LocalBinder();
    /**
     * Created on the first successful connection; until then sending does nothing and
     * hasConnection reports false.
     */
    private HashMap<Long, AccessoryProviderConnection> mConnectionsMap = null;
    private SmartwatchConnector smartwatchConnector;
    /**
     * Next id to hand out: the first socket gets 1000, the next 1001, and so on.
     */
    private int connectionID = 1000;
    /**
     * Cleared only when initialization throws SsdkUnsupportedException, after which LocalBinder
     * returns null.
     */
    private boolean saPresent = true;

    public MODSAAgent() {
        super(TAG, AccessoryProviderConnection.class);
    }

    /**
     * Writes the same bytes to each connected socket, skipping null or disconnected entries; an
     * IllegalArgumentException from one socket is logged and the loop moves on, while an
     * IOException ends the loop and reaches the caller.
     */
    public void sendData(String data) throws IOException {
        if (mConnectionsMap != null) {
            for (AccessoryProviderConnection connection : mConnectionsMap.values()) {
                if (connection != null) {
                    if (connection.isConnected()) {
                        try {
                            L.i("Sending data to connection:" + connection.getConnectionId());
                            // getBytes encodes with the platform default charset.
                            connection.secureSend(ACCESSORY_CHANNEL_ID, data.getBytes());
                        } catch (IllegalArgumentException e) {
                            L.e(e, "Error while sending data: " + e.getLocalizedMessage());
                        }
                    }
                }
            }
        }
    }

    public boolean hasConnection() {
        // True as soon as one non-null socket reports connected; null entries are skipped.
        boolean hasConnection = false;
        if (mConnectionsMap != null) {
            for (AccessoryProviderConnection connection : mConnectionsMap.values()) {
                if (connection != null) {
                    hasConnection = connection.isConnected();
                    if (hasConnection) {
                        break;
                    }
                }
            }
        }

        return hasConnection;
    }

    @Override
    public void onCreate() {
        L.i("onCreate of smart view Provider Service");
        SA mAccessory = new SA();
        try {
            // super.onCreate runs only if initialize does not throw.
            mAccessory.initialize(this);
            super.onCreate();
        } catch (SsdkUnsupportedException ssdkUnsupportedException) {
            L.d(ssdkUnsupportedException.getMessage() + "\n" + Arrays.toString(ssdkUnsupportedException.getStackTrace()));
            // The service keeps running, but binders receive null from LocalBinder from now on.
            saPresent = false;
        } catch (Exception e) {
            L.e(e, "Cannot initialize Accessory package.");
            // Any other initialization failure stops the service.
            stopSelf();
        }
    }

    @Override
    protected void onServiceConnectionRequested(SAPeerAgent peerAgent) {
        // Every peer request is accepted without any check on the peer.
        acceptServiceConnectionRequest(peerAgent);
    }

    @Override
    protected void onFindPeerAgentResponse(SAPeerAgent arg0, int arg1) {
        L.d("onFindPeerAgentResponse  arg1 =" + arg1);
    }

    @Override
    protected void onServiceConnectionResponse(SASocket SASocketConnection, int result) {
        L.i("Connection result: " + result);
        // Result 0 is handled as success; 1029 is logged as an existing connection and any other
        // value as an error.
        if (result == 0) {
            if (SASocketConnection != null) {

                // The cast holds because the constructor registered AccessoryProviderConnection as
                // the socket class with the SDK.
                AccessoryProviderConnection accessoryProviderConnection = (AccessoryProviderConnection) SASocketConnection;
                accessoryProviderConnection.setSmartwatchConnector(smartwatchConnector);

                if (mConnectionsMap == null) {
                    mConnectionsMap = new HashMap<>();
                }
                // Sockets that are no longer connected are closed and dropped before the new one is stored.
                Iterator<AccessoryProviderConnection> iterator = mConnectionsMap.values().iterator();
                while (iterator.hasNext()) {
                    AccessoryProviderConnection existing = iterator.next();
                    if (existing == null || !existing.isConnected()) {
                        if (existing != null) {
                            existing.close();
                        }
                        iterator.remove();
                    }
                }
                // Pruning ran before this put, so the new socket is never checked or closed there;
                // its id comes from the post-increment.
                accessoryProviderConnection.setConnectionId(connectionID++);
                mConnectionsMap.put(accessoryProviderConnection.getConnectionId(), accessoryProviderConnection);

                L.i("onServiceConnection connectionID = " + accessoryProviderConnection.getConnectionId());

                // Subscribers hear of each accepted socket, including one that replaces a dropped
                // connection.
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

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    protected SmartwatchConnector getSmartwatchConnector() {
        return smartwatchConnector;
    }

    /**
     * Only sockets accepted after this call receive the connector; earlier sockets keep what they
     * were given.
     */
    protected void setSmartwatchConnector(SmartwatchConnector smartwatchConnector) {
        this.smartwatchConnector = smartwatchConnector;
    }

    /**
     * getService checks saPresent on each call, so it reflects the state at that moment.
     */
    public class LocalBinder extends Binder {

        public MODSAAgent getService() {
            if (saPresent) {
                return MODSAAgent.this;
            }
            return null;
        }
    }
}
