// Stand-in for the AMap SDK's com.amap.api.services.geocoder.AoiItem: a named area (park, campus, mall) around a point.
package com.amap.api.services.geocoder;

public class AoiItem {
    private final String aoiName;

    AoiItem(String aoiName) {
        this.aoiName = aoiName;
    }

    public String getAoiName() {
        return aoiName;
    }
}
