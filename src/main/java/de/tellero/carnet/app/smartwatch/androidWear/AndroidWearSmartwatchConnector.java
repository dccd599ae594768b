/*
 * Links the phone app to Android Wear through a GoogleApiClient. Outgoing JSON is sent as a
 * message path to every connected node. Incoming watch data arrives as a
 * WearableInputDataReceivedEvent on the EventBus and is handed to the base class for dispatch. The
 * context field must be set before init runs: init builds and connects the client and registers
 * for events, and onDestroy undoes both. sendData does its work off the calling thread because
 * node lookup blocks, and onConnected announces readiness by posting
 * SmartwatchConnectionEstablishedEvent.
 */
package de.tellero.carnet.app.smartwatch.androidWear;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import de.tellero.carnet.app.BuildConfig;
import de.tellero.carnet.app.smartwatch.base.BaseSmartwatchConnector;
import de.tellero.carnet.app.smartwatch.event.SmartwatchConnectionEstablishedEvent;
import de.tellero.carnet.app.smartwatch.event.WearableInputDataReceivedEvent;
import de.tellero.carnet.app.utils.L;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class AndroidWearSmartwatchConnector extends BaseSmartwatchConnector implements
        GoogleApiClient.ConnectionCallbacks {

    private static final String TAG = AndroidWearSmartwatchConnector.class.getName();
    private GoogleApiClient mGoogleApiClient;

    /**
     * Must be assigned before init is called, since the GoogleApiClient is built from it.
     */
    Context context;

    public AndroidWearSmartwatchConnector() {
    }

    /**
     * Can run more than once: any previous client is disconnected before it is replaced. connect
     * is asynchronous, so onConnected fires later.
     */
    public void init() {
        L.i("Init GoogleApiClient");

        // Initialize the GoogleApiClient for Android Wear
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
                        // Request access only to the Wearable API
                .addApi(Wearable.API)
                .build();
        mGoogleApiClient.connect();

        // The guard matters because init runs again on rebind, and EventBus rejects registering
        // the same subscriber twice.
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
        return true;
    }

    @Override
    public void sendData(final JSONObject jsonObject) {
        if (jsonObject != null) {
            // A new thread is started for each call because getNodes waits on await, which must
            // not run on the main thread. A null object sends nothing.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    List<Node> nodes = getNodes();
                    L.i("nodes size: " + nodes.size());

                    // With no connected nodes the loop runs zero times and nothing is sent.
                    for (Node node : nodes) {

                        if (BuildConfig.DEBUG) {
                            String logMessage = getNodeLogMessage(node);
                            L.i(logMessage);
                        }

                        // The JSON text travels as the message path with no payload bytes, which
                        // is the same convention the listener service uses when it parses incoming
                        // paths as JSON.
                        String jsonString = jsonObject.toString();
                        Wearable.MessageApi.sendMessage(mGoogleApiClient, node.getId(), jsonString,
                                null);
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



        // Just for logging purpose
        final PendingResult<NodeApi.GetConnectedNodesResult> nodes = Wearable.NodeApi
                .getConnectedNodes(mGoogleApiClient);
        // The node query completes asynchronously, so the connection event below is posted without
        // waiting for this result.
        nodes.setResultCallback(new ResultCallback<NodeApi.GetConnectedNodesResult>() {
            @Override
            public void onResult(NodeApi.GetConnectedNodesResult result) {
                if (BuildConfig.DEBUG) {
                    final List<Node> nodes = result.getNodes();
                    final StringBuilder sb = new StringBuilder();
                    sb.append("Connected Wear Nodes: ");
                    // A null or empty node list is logged as none.
                    if (nodes != null && !nodes.isEmpty()) {
                        for (Node node : nodes) {
                            sb.append("\n- ").append(node.getDisplayName())
                                    .append(
                                            " -> ").append(node.getId()).append(", nearby=").append(node.isNearby());
                        }
                    } else {
                        sb.append("\nnone");
                    }
                    L.w(sb.toString());
                }
            }
        });

        EventBus.getDefault().post(new SmartwatchConnectionEstablishedEvent());

    }


    @Override
    public void onConnectionSuspended(int i) {
    }

    // Get list of connected nodes (blocking, call off the main thread)
    private List<Node> getNodes() {
        // Collects the connected nodes into a new ArrayList for the sending loop to iterate.
        List<Node> result = new ArrayList<Node>();

        NodeApi.GetConnectedNodesResult rawNodes =
                Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).await();

        for (Node node : rawNodes.getNodes()) {
            result.add(node);
        }

        return result;


    }

    /**
     * Builds a debug line for one node and handles a null node or a null id, so this logging step
     * does not throw on them.
     */
    private String getNodeLogMessage(Node node) {
        final StringBuilder sb = new StringBuilder();
        sb.append("send message to node: ");

        if (node == null) {
            sb.append("warning node is null");
        } else {
            sb.append("with id: ").append((node.getId() != null) ? node.getId() : "null");
            sb.append(", with display name: ").append(node.getDisplayName());
            sb.append(", is nearby: ").append(node.isNearby());
        }

        return sb.toString();
    }

    /**
     * Under EventBus's default mode this runs on the posting thread. Only events that carry JSON
     * reach handleInputData, and its IO or JSON failures are logged here instead of propagated.
     */
    @Subscribe
    public void onEvent(WearableInputDataReceivedEvent wearableInputDataReceivedEvent) {
        if (wearableInputDataReceivedEvent != null &&
                wearableInputDataReceivedEvent.getJsonData() != null) {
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
