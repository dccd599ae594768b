// Stands in for the Samsung Accessory SDK's com.samsung.android.sdk.accessory.SA (never public on any
// registry). Samsung Gear watches are a device: the accessory framework comes with a paired watch
// (StandInWatch.attach, a test's own call); without one, initialising reports the SDK as unsupported,
// which the app handles.
package com.samsung.android.sdk.accessory;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

public class SA {
    public void initialize(Context context) throws SsdkUnsupportedException {
        if (!StandInWatch.anyAttached()) {
            throw new SsdkUnsupportedException("Samsung Accessory framework is not installed",
                    SsdkUnsupportedException.LIBRARY_NOT_INSTALLED);
        }
    }
}
