// Stands in for the Samsung Accessory SDK's com.samsung.android.sdk.accessory.SA (never public on any
// registry). Samsung Gear watches are a device: here the accessory framework is not installed, so
// initialising reports the SDK as unsupported, which the app handles.
package com.samsung.android.sdk.accessory;

import android.content.Context;
import android.content.pm.PackageManager;

import com.samsung.android.sdk.SsdkUnsupportedException;

public class SA {
    static final String FRAMEWORK_PACKAGE = "com.samsung.accessory";

    public void initialize(Context context) throws SsdkUnsupportedException {
        try {
            context.getPackageManager().getPackageInfo(FRAMEWORK_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new SsdkUnsupportedException("Samsung Accessory framework is not installed",
                    SsdkUnsupportedException.LIBRARY_NOT_INSTALLED);
        }
    }
}
