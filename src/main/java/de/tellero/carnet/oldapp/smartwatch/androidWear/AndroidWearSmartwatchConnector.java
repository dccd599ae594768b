/*
 * Links the phone to Wear OS watches through a GoogleApiClient in both directions. Outgoing JSON
 * goes to every connected node as a message path, matching how AndroidWearListenerService reads
 * it. Incoming JSON arrives as a WearableInputDataReceivedEvent on EventBus and goes to the base
 * class parser via handleInputData. The context field must be set before init() runs. init()
 * builds and connects the client and subscribes to EventBus, and onDestroy undoes both. A
 * successful connection posts a SmartwatchConnectionEstablishedEvent.
 */
package de.tellero.carnet.oldapp.smartwatch.androidWear;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import de.tellero.carnet.app.BuildConfig;
import de.tellero.carnet.oldapp.smartwatch.base.BaseSmartwatchConnector;
import de.tellero.carnet.oldapp.smartwatch.event.SmartwatchConnectionEstablishedEvent;
import de.tellero.carnet.oldapp.smartwatch.event.WearableInputDataReceivedEvent;
import de.tellero.carnet.oldapp.utils.L;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class AndroidWearSmartwatchConnector extends BaseSmartwatchConnector implements GoogleApiClient.ConnectionCallbacks {
    private static final String TAG = AndroidWearSmartwatchConnector.class.getName();
    /**
     * This client is replaced on each init() call.
     */
    private GoogleApiClient mGoogleApiClient;

    /**
     * The client builder reads this field, so it must be assigned before init() is called.
     */
    Context context;

    public void init() {
        L.i("Init GoogleApiClient");
        // When init() runs again, for example through rebind, the earlier client is disconnected
        // so that two connections are not left open.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        L.d("onConnectionFailed: " + connectionResult);
                    }
                })
                .addApi(Wearable.API)
                .build();

        mGoogleApiClient.connect();

        // The check keeps repeated init() calls from registering the same subscriber twice, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public boolean isConnected() {
        // Returns true every time; the state of mGoogleApiClient is not checked.
        return true;
    }

    @Override
    public void sendData(final JSONObject jsonObject) {
        // A null object is ignored. Sending runs on a new thread because getNodes blocks on
        // await(), which is not allowed on the main thread.
        if (jsonObject != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<Node> nodes = getNodes();
                    L.i("nodes size: " + nodes.size());
                    for (Node node : nodes) {
                        if (BuildConfig.DEBUG) {
                            String logMessage = getNodeLogMessage(node);
                            L.i(logMessage);
                        }

                        // The JSON text is sent as the message path with a null payload, since the
                        // receiving side parses the path.
                        String s = jsonObject.toString();
                        Wearable.MessageApi.sendMessage(mGoogleApiClient, node.getId(), s, null);
                    }
                }
            }).start();
        }
    }


    @Override
    public void onConnectionLost() {

    }

    @Override
    public void onConnected(Bundle bundle) {
        L.i("Wear Connected");
        // The node query is asynchronous and only logs in debug builds. The established event
        // below is posted without waiting for it.
        Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).setResultCallback(new ResultCallback<NodeApi.GetConnectedNodesResult>() {
            @Override
            public void onResult(NodeApi.GetConnectedNodesResult getConnectedNodesResult) {
                if (BuildConfig.DEBUG) {
                    List<Node> nodes = getConnectedNodesResult.getNodes();
                    StringBuilder sb = new StringBuilder();
                    sb.append("Connected Wear Nodes: ");
                    if (nodes == null || nodes.isEmpty()) {
                        sb.append("\nnone");
                    } else {
                        for (Node node : nodes) {
                            sb.append("\n- ");
                            sb.append(node.getDisplayName());
                            sb.append(" -> ");
                            sb.append(node.getId());
                            sb.append(", nearby=");
                            sb.append(node.isNearby());
                        }
                    }
                    L.w(sb.toString());
                }
            }
        });

        SmartwatchConnectionEstablishedEvent smartwatchConnectionEstablishedEvent = new SmartwatchConnectionEstablishedEvent();
        EventBus.getDefault().post(smartwatchConnectionEstablishedEvent);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Blocks until the connected nodes are known and copies them into a new list. An empty list
     * means sendData sends nothing.
     */
    private List<Node> getNodes() {
        List<Node> nodes = new ArrayList<>();
        NodeApi.GetConnectedNodesResult rawNodes = Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).await();
        for (Node node : rawNodes.getNodes()) {
            nodes.add(node);
        }
        return nodes;
    }

    /**
     * Builds a log line that tolerates a null node or a null id.
     */
    private String getNodeLogMessage(Node node) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("send message to node: ");
        if (node == null) {
            stringBuilder.append("warning node is null");
            return stringBuilder.toString();
        }

        stringBuilder.append("with id: ");
        if (node.getId() != null) {
            stringBuilder.append(node.getId());
        } else {
            stringBuilder.append("null");
        }

        stringBuilder.append(", with display name: ");
        stringBuilder.append(node.getDisplayName());
        stringBuilder.append(", is nearby: ");
        stringBuilder.append(node.isNearby());
        return stringBuilder.toString();
    }


    /**
     * With the default thread mode this runs on the thread that posted the event. A null event or
     * missing JSON is ignored, and parse errors are logged rather than rethrown.
     */
    @Subscribe
    @SuppressWarnings("unused")
    public void onEvent(WearableInputDataReceivedEvent wearableInputDataReceivedEvent) {
        if (wearableInputDataReceivedEvent != null && wearableInputDataReceivedEvent.getJsonData() != null) {
            try {
                handleInputData(wearableInputDataReceivedEvent.getJsonData());
            } catch (IOException e) {
                L.e(e, e.getMessage());
            } catch (JSONException e) {
                L.e(e, e.getMessage());
            }
        }
    }
}
