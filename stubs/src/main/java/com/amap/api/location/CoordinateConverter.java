// Stand-in for the AMap SDK's com.amap.api.location.CoordinateConverter: converts coordinates of other map systems to
// the one the AMap stand-in uses. Google's China maps already use it, so GOOGLE coordinates pass unchanged.
package com.amap.api.location;

import android.content.Context;

public class CoordinateConverter {
    public enum CoordType { GOOGLE }

    private CoordType from = CoordType.GOOGLE;
    private DPoint point;

    public CoordinateConverter(Context context) {
    }

    public CoordinateConverter from(CoordType type) {
        from = type;
        return this;
    }

    public CoordinateConverter coord(DPoint point) {
        this.point = point;
        return this;
    }

    public DPoint convert() {
        if (point == null) throw new IllegalArgumentException("no coordinate to convert");
        return new DPoint(point.getLatitude(), point.getLongitude());
    }
}
