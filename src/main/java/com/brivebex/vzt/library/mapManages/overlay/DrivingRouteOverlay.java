package com.brivebex.vzt.library.mapManages.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.List;

/** A driving route: one line per step of the path, from the start through the steps to the end. */
public class DrivingRouteOverlay extends RouteOverlay {
    private final DrivePath drivePath;
    private final List<LatLonPoint> throughPointList;
    private boolean isColorfulline = true;

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPointList) {
        super(context, aMap, start, end);
        this.drivePath = path;
        this.throughPointList = throughPointList;
    }

    /** Whether the line is drawn in the traffic colour rather than the plain route colour. */
    public void setIsColorfulline(boolean colorful) {
        isColorfulline = colorful;
    }

    @Override
    protected int getLineColor() {
        return isColorfulline ? Color.parseColor("#05ae3c") : super.getLineColor();
    }

    public void addToMap() {
        if (drivePath == null || drivePath.getSteps() == null) {
            return;
        }
        for (DriveStep step : drivePath.getSteps()) {
            addPolyLine(toLatLngs(step.getPolyline()), getLineColor());
            if (!step.getPolyline().isEmpty()) {
                addStationMarker(toLatLng(step.getPolyline().get(0)), null);
            }
        }
        if (throughPointList != null) {
            for (LatLonPoint point : throughPointList) {
                addStationMarker(toLatLng(point), null);
            }
        }
    }
}
