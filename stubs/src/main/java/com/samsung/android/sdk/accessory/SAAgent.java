// Stands in for the Samsung Accessory SDK's com.samsung.android.sdk.accessory.SAAgent (never public on
// any registry): the service an app's side of a watch connection runs in. Without the accessory
// framework no watch asks to connect; a connection accepted anyway is answered as failed.
package com.samsung.android.sdk.accessory;

import android.app.Service;
import android.os.Handler;
import android.os.Looper;

public abstract class SAAgent extends Service {
    /** Log tag. */
    static final String a = "SAAgent";
    public static final int CONNECTION_SUCCESS = 0;
    public static final int CONNECTION_FAILURE_DEVICE_UNREACHABLE = 1028;

    private final String name;
    private final Class<? extends SASocket> socketClass;
    /** Where peer answers are delivered; set in onCreate. */
    Handler c_3;
    private boolean findPeerPending;

    protected SAAgent(String name, Class<? extends SASocket> socketClass) {
        this.name = name;
        this.socketClass = socketClass;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        c_3 = new Handler(Looper.getMainLooper());
    }

    /** Clears the pending peer search before its answer is delivered. */
    static void access$5500(SAAgent agent) {
        agent.findPeerPending = false;
    }

    protected void onServiceConnectionRequested(SAPeerAgent peerAgent) {
    }

    protected abstract void onFindPeerAgentResponse(SAPeerAgent peerAgent, int result);

    protected abstract void onServiceConnectionResponse(SASocket socket, int result);

    protected void onPeerAgentUpdated(SAPeerAgent peerAgent, int result) {
    }

    protected void acceptServiceConnectionRequest(SAPeerAgent peerAgent) {
        onServiceConnectionResponse(null, CONNECTION_FAILURE_DEVICE_UNREACHABLE);
    }
}
