/*
 * Converts service-side LatLonPoint coordinates to map LatLng, draws polylines and markers on the
 * AMap, and keeps each map object it adds in its own fields so that removeFromMap can take them
 * off again. Subclasses supply the path, call addPolyLine and addStationMarker once per step, and
 * may override getLineColor and getRouteWidth. getLatLngBounds combines the start, the end and
 * every drawn line point into one box, which zoomToSpan hands to the camera. So zooming after the
 * lines are added covers the whole route, while zooming before covers only the two ends.
 */
package com.brivebex.vzt.library.mapManages.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * A planned route drawn on the map: one line per step, optional start and end pins, and a camera
 * move that shows the whole route.
 */
public class RouteOverlay {
    protected final Context mContext;
    protected final AMap mAMap;
    protected final LatLng startPoint;
    protected final LatLng endPoint;
    /**
     * Every polyline added through addPolyLine; getLatLngBounds reads their points and
     * removeFromMap removes and clears them.
     */
    protected final List<Polyline> allPolyLines = new ArrayList<>();
    /**
     * Step markers added through addStationMarker, removed and cleared by removeFromMap.
     */
    protected final List<Marker> stationMarkers = new ArrayList<>();
    /**
     * Null until addStartAndEndMarker sets them, and null again after removeFromMap.
     */
    protected Marker startMarker;
    protected Marker endMarker;
    /**
     * Read only when addStationMarker runs, so changing it later neither hides nor shows markers
     * already added.
     */
    protected boolean nodeIconVisible = true;

    public RouteOverlay(Context context, AMap aMap, LatLonPoint start, LatLonPoint end) {
        mContext = context;
        mAMap = aMap;
        // A null start or end stays null here; addStartAndEndMarker then skips that pin and
        // zoomToSpan does nothing.
        startPoint = toLatLng(start);
        endPoint = toLatLng(end);
    }

    protected static LatLng toLatLng(LatLonPoint point) {
        return point == null ? null : new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * Never returns null: a null list gives an empty list, and a null point inside the list
     * becomes a null entry.
     */
    protected static List<LatLng> toLatLngs(List<LatLonPoint> points) {
        List<LatLng> latLngs = new ArrayList<>();
        if (points != null) {
            for (LatLonPoint point : points) {
                latLngs.add(toLatLng(point));
            }
        }
        return latLngs;
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    protected void addPolyLine(List<LatLng> points, int color) {
        // An empty list, such as a step without points, draws nothing and adds nothing to
        // allPolyLines.
        if (points.isEmpty()) {
            return;
        }
        // The width comes from getRouteWidth, so a subclass override changes every line it draws.
        allPolyLines.add(mAMap.addPolyline(new PolylineOptions().addAll(points).color(color).width(getRouteWidth())));
    }

    /** Step markers, shown only when node icons are visible. */
    protected void addStationMarker(LatLng position, String title) {
        // A null position, as toLatLng gives for a null point, is skipped without a marker.
        if (nodeIconVisible && position != null) {
            stationMarkers.add(mAMap.addMarker(new MarkerOptions().position(position).title(title).anchor(0.5f, 0.5f)));
        }
    }

    protected float getRouteWidth() {
        return 18f;
    }

    protected int getLineColor() {
        return Color.parseColor("#537edc");
    }

    /** Pins at both ends; a resource id of 0 leaves that end without a pin. */
    public void addStartAndEndMarker(int startRes, int endRes) {
        if (startRes != 0 && startPoint != null) {
            startMarker = mAMap.addMarker(new MarkerOptions().position(startPoint)
                    .icon(BitmapDescriptorFactory.fromResource(startRes)));
        }
        if (endRes != 0 && endPoint != null) {
            endMarker = mAMap.addMarker(new MarkerOptions().position(endPoint)
                    .icon(BitmapDescriptorFactory.fromResource(endRes)));
        }
    }

    /**
     * Each object is removed from the map before its list is cleared, so the overlay can be drawn
     * again without leftovers; a second call finds empty lists and null markers and does nothing.
     */
    public void removeFromMap() {
        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
        for (Marker marker : stationMarkers) {
            marker.remove();
        }
        stationMarkers.clear();
        for (Polyline line : allPolyLines) {
            line.remove();
        }
        allPolyLines.clear();
    }

    protected LatLngBounds getLatLngBounds() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (startPoint != null) builder.include(startPoint);
        if (endPoint != null) builder.include(endPoint);
        for (Polyline line : allPolyLines) {
            for (LatLng point : line.getPoints()) {
                builder.include(point);
            }
        }
        return builder.build();
    }

    /** Moves the camera so that the whole route is in view. */
    public void zoomToSpan() {
        // Keeps a margin of 100 on every side.
        zoomToSpan(100, 100, 100, 100);
    }

    /** As zoomToSpan, keeping the given margins (pixels) free. */
    public void zoomToSpan(int left, int right, int top, int bottom) {
        // If either end is missing, the camera stays where it is, even when lines have been drawn.
        if (startPoint == null || endPoint == null) {
            return;
        }
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(getLatLngBounds(), left, right, top, bottom));
    }
}
