// Stands in for the Samsung Accessory SDK's com.samsung.android.sdk.accessory.SASocket (never public
// on any registry): a connection to a watch. Without the accessory framework no socket is connected,
// and sending on an unconnected socket fails.
package com.samsung.android.sdk.accessory;

import java.io.IOException;

public abstract class SASocket {
    private final String name;
    private SAPeerAgent peer;

    protected SASocket(String name) {
        this.name = name;
    }

    public abstract void onError(int channelId, String errorMessage, int errorCode);

    public abstract void onReceive(int channelId, byte[] data);

    protected abstract void onServiceConnectionLost(int reason);

    public boolean isConnected() {
        return peer != null;
    }

    public void secureSend(int channelId, byte[] data) throws IOException {
        if (!isConnected()) {
            throw new IOException(name + ": not connected");
        }
        throw new IOException(name + ": no transport to " + peer.getPeerId());
    }
}
