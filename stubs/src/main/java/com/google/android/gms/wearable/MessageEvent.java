// Stands in for play-services-wearable's com.google.android.gms.wearable.MessageEvent (no version of
// it is served): a message received from a wear device.
package com.google.android.gms.wearable;

public interface MessageEvent {
    String getPath();
}
