// Stands in for play-services-wearable's com.google.android.gms.wearable.Node (no version of it is
// served): a connected wear device.
package com.google.android.gms.wearable;

public interface Node {
    String getId();

    String getDisplayName();

    boolean isNearby();
}
