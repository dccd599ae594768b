// Stands in for the Samsung Accessory SDK's com.samsung.android.sdk.accessory.SAAgent (never public on
// any registry): the service an app's side of a watch connection runs in. Without the accessory
// framework no watch asks to connect. With a watch attached (StandInWatch), the watch asks the agent for a
// service connection a moment after the agent comes up; accepting it makes a socket of the agent's socket
// class linked to the watch, handed to onServiceConnectionResponse.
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
        for (final StandInWatch watch : StandInWatch.attached()) {
            c_3.postDelayed(() -> {
                if (watch.isAttached()) {
                    onServiceConnectionRequested(watch.peer);
                }
            }, StandInWatch.REQUEST_DELAY);
        }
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
        StandInWatch watch = StandInWatch.of(peerAgent);
        if (watch == null) {
            onServiceConnectionResponse(null, CONNECTION_FAILURE_DEVICE_UNREACHABLE);
            return;
        }
        SASocket socket;
        try {
            socket = socketClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name + ": cannot make a " + socketClass.getName(), e);
        }
        socket.link(watch);
        onServiceConnectionResponse(socket, CONNECTION_SUCCESS);
    }
}
