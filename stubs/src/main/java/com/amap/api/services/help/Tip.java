// Stand-in for the AMap SDK's com.amap.api.services.help.Tip: one completion of typed text (a place).
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

/**
 * Only name and address can be set from outside this package.
 */
public class Tip {
    private String name;
    private String address;
    String poiID, district;
    LatLonPoint point;

    public String getPoiID() {
        return poiID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
