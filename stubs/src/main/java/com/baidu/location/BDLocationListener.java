// Stands in for the Baidu location SDK's com.baidu.location.BDLocationListener (never public on any
// registry): hears location fixes.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation location);
}
