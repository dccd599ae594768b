// Stands in for the Samsung Accessory SDK's com.samsung.android.sdk.SsdkUnsupportedException (never
// public on any registry): the device or its software cannot run the SDK.
package com.samsung.android.sdk;

public class SsdkUnsupportedException extends Exception {
    public static final int LIBRARY_NOT_INSTALLED = 2;

    public SsdkUnsupportedException(String message, int type) {
        super(message + " (type " + type + ")");
    }
}
