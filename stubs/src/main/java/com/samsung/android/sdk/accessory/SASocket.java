// Stands in for the Samsung Accessory SDK's com.samsung.android.sdk.accessory.SASocket (never public
// on any registry): a connection to a watch. A socket the agent accepted is linked to the watch
// (StandInWatch) while that stays attached; sending on an unlinked socket fails.
package com.samsung.android.sdk.accessory;

import java.io.IOException;

public abstract class SASocket {
    private final String name;
    private StandInWatch watch;

    protected SASocket(String name) {
        this.name = name;
    }

    public abstract void onError(int channelId, String errorMessage, int errorCode);

    public abstract void onReceive(int channelId, byte[] data);

    protected abstract void onServiceConnectionLost(int reason);

    void link(StandInWatch watch) {
        this.watch = watch;
        watch.linked(this);
    }

    /** Closes the connection: the watch no longer hears from or sends to this socket. */
    public void close() {
        if (watch != null) {
            watch.unlinked(this);
            watch = null;
        }
    }

    public boolean isConnected() {
        return watch != null && watch.isAttached();
    }

    public void secureSend(int channelId, byte[] data) throws IOException {
        if (!isConnected()) {
            throw new IOException(name + ": not connected");
        }
        watch.keep(data);
    }
}
