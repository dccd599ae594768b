/*
 * Draws a walking path in its own green line colour. For each step it adds that step's line and,
 * when node icons are visible, a marker at the step's first point. Conversion, drawing and removal
 * are left to RouteOverlay. Call addToMap before zoomToSpan so that the view includes the lines.
 */
package com.brivebex.vzt.library.mapManages.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

/** A walking route: one line per step of the path. */
public class WalkRouteOverlay extends RouteOverlay {
    private final WalkPath walkPath;

    public WalkRouteOverlay(Context context, AMap aMap, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(context, aMap, start, end);
        this.walkPath = path;
    }

    @Override
    protected int getLineColor() {
        return Color.parseColor("#6db74d");
    }

    public void addToMap() {
        // With no path or no step list, nothing is drawn.
        if (walkPath == null || walkPath.getSteps() == null) {
            return;
        }
        for (WalkStep step : walkPath.getSteps()) {
            addPolyLine(toLatLngs(step.getPolyline()), getLineColor());
            // This check keeps get(0) from running on a step without points.
            if (!step.getPolyline().isEmpty()) {
                addStationMarker(toLatLng(step.getPolyline().get(0)), null);
            }
        }
    }
}
