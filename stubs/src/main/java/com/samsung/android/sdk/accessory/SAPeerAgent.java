// Stands in for the Samsung Accessory SDK's com.samsung.android.sdk.accessory.SAPeerAgent (never
// public on any registry): the app on a watch that a connection goes to.
package com.samsung.android.sdk.accessory;

public class SAPeerAgent {
    private final String peerId;

    public SAPeerAgent(String peerId) {
        this.peerId = peerId;
    }

    public String getPeerId() {
        return peerId;
    }
}
