// Stand-in for the Google Maps for Business SDK's com.google.android.m4b.maps.GoogleMap: the map of a SupportMapFragment.
// Keeps the camera, markers, lines, circles and polygons, draws them on its view, turns taps into marker/POI/line/map clicks and
// tells its listeners (on the main thread).
package com.google.android.m4b.maps;

import android.app.ActivityThread;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.CircleOptions;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.MarkerOptions;
import com.google.android.m4b.maps.model.PointOfInterest;
import com.google.android.m4b.maps.model.PolygonOptions;
import com.google.android.m4b.maps.model.Polyline;
import com.google.android.m4b.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import standin.maps.Geo;
import standin.maps.MapSurface;
import standin.maps.Overlays;
import standin.maps.Places;

public final class GoogleMap implements Overlays, MapSurface.Scene {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_HYBRID = 4;
    static final float MIN_ZOOM = 2f, MAX_ZOOM = 21f;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnPoiClickListener {
        void onPoiClick(PointOfInterest poi);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    private MapSurface view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<CircleOptions> circles = new ArrayList<>();
    private final List<PolygonOptions> polygons = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0f, 0f);
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private float maxZoom = MAX_ZOOM;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private OnCameraChangeListener cameraListener;
    private OnMarkerClickListener markerListener;
    private OnMapClickListener clickListener;
    private OnMapLongClickListener longClickListener;
    private OnPoiClickListener poiListener;
    private OnPolylineClickListener polylineListener;

    GoogleMap() {
    }

    /** Shows this map on a view (a fragment's map exists before its view). */
    void attach(MapSurface view) {
        this.view = view;
        view.setScene(this);
    }

    private void invalidate() {
        if (view != null) view.invalidate();
    }

    private Geo.Camera geoCamera() {
        Geo.Camera c = new Geo.Camera(camera.target.latitude, camera.target.longitude, camera.zoom, camera.bearing,
                camera.tilt, view == null ? 0 : view.getWidth(), view == null ? 0 : view.getHeight());
        c.centerX = paddingLeft + (c.width - paddingLeft - paddingRight) / 2.0;
        c.centerY = paddingTop + (c.height - paddingTop - paddingBottom) / 2.0;
        return c;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(geoCamera());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        // The type is only stored and never drawn, so every type looks the same here, while the
        // SDK shows satellite or hybrid imagery.
        mapType = type;
        invalidate();
    }


    /** Keeps the camera target centred in the view less these paddings. */
    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        invalidate();
    }

    public void setMaxZoomPreference(float maxZoom) {
        this.maxZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, maxZoom));
        if (camera.zoom > this.maxZoom) setCamera(new CameraPosition(camera.target, this.maxZoom, camera.tilt, camera.bearing));
    }

    public void moveCamera(CameraUpdate update) {
        animateCamera(update);
    }

    /**
     * The camera jumps at once here with no animation, and it takes no duration or finish callback
     * as the SDK's animateCamera does.
     */
    public void animateCamera(CameraUpdate update) {
        Geo.Camera c = geoCamera();
        update.move.apply(c);
        float zoom = (float) Math.max(MIN_ZOOM, Math.min(maxZoom, c.zoom));
        setCamera(new CameraPosition(new LatLng(c.lat, c.lon), zoom, (float) c.tilt, (float) (((c.bearing % 360) + 360) % 360)));
    }

    private void setCamera(CameraPosition position) {
        camera = position;
        invalidate();
        main.post(() -> {
            if (cameraListener != null) cameraListener.onCameraChange(position);
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this);
        markers.add(marker);
        invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, this);
        polylines.add(polyline);
        invalidate();
        return polyline;
    }

    /**
     * Returns nothing here, unlike the SDK, which hands back a Circle or Polygon, so a circle or
     * polygon once added cannot be changed or removed.
     */
    public void addCircle(CircleOptions options) {
        circles.add(options);
        invalidate();
    }

    public void addPolygon(PolygonOptions options) {
        polygons.add(options);
        invalidate();
    }

    /**
     * Unlike the SDK, which throws SecurityException when location permission is missing, enabling
     * never throws here; without permission myLocation gives null and no dot is drawn.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        invalidate();
    }

    /** The host's last known location, shown while my-location is enabled. */
    private Location myLocation() {
        Context context = view != null ? view.getContext() : ActivityThread.currentApplication();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnPoiClickListener(OnPoiClickListener listener) {
        poiListener = listener;
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        polylineListener = listener;
    }

    @Override
    public void removeOverlay(Object overlay) {
        markers.remove(overlay);
        polylines.remove(overlay);
        invalidate();
    }

    @Override
    public void overlayChanged() {
        invalidate();
    }

    @Override
    public void laidOut() {
        invalidate();
    }

    private double[] screenLine(Geo.Camera c, List<LatLng> points) {
        double[] xy = new double[points.size() * 2];
        for (int i = 0; i < points.size(); i++) {
            double[] p = c.toScreen(points.get(i).latitude, points.get(i).longitude);
            xy[2 * i] = p[0];
            xy[2 * i + 1] = p[1];
        }
        return xy;
    }

    private List<Marker> markersTopFirst() {
        List<Marker> sorted = new ArrayList<>(markers);
        sorted.sort(Comparator.comparingDouble(Marker::getZIndex).reversed());
        return sorted;
    }

    @Override
    public void draw(MapSurface surface, Canvas canvas) {
        Geo.Camera c = geoCamera();
        for (PolygonOptions p : polygons) {
            surface.drawShape(canvas, screenLine(c, p.getPoints()), true, p.getFillColor(), p.getStrokeColor(), p.getStrokeWidth());
        }
        for (CircleOptions o : circles) {
            double[] xy = c.toScreen(o.getCenter().latitude, o.getCenter().longitude);
            surface.drawCircle(canvas, xy[0], xy[1], o.getRadius() / c.metresPerPixel(), o.getFillColor(), o.getStrokeColor(), o.getStrokeWidth());
        }
        for (Polyline l : polylines) {
            surface.drawShape(canvas, screenLine(c, l.getPoints()), false, 0, l.getColor(), l.getWidth());
        }
        List<Marker> sorted = markersTopFirst();
        for (int i = sorted.size() - 1; i >= 0; i--) {
            Marker m = sorted.get(i);
            double[] xy = c.toScreen(m.getPosition().latitude, m.getPosition().longitude);
            surface.drawMarker(canvas, m.getIcon() == null ? null : m.getIcon().getBitmap(), xy[0], xy[1], m.getAnchorU(), m.getAnchorV(), m.getAlpha());
        }
        Location l = myLocationEnabled ? myLocation() : null;
        if (l != null) {
            double[] xy = c.toScreen(l.getLatitude(), l.getLongitude());
            surface.drawCircle(canvas, xy[0], xy[1], 8, 0xff2f6fd3, Color.WHITE, 3f);
        }
    }

    @Override
    public void gesture(int kind, float a, float b) {
        // Only scroll, double-tap zoom, long press and single tap are handled; there is no pinch
        // zoom, rotate or tilt, so those UiSettings flags have no effect.
        Geo.Camera c = geoCamera();
        if (kind == SCROLL && uiSettings.scrollGestures) {
            c.scrollBy(a, b);
            setCamera(new CameraPosition(new LatLng(c.lat, c.lon), camera.zoom, camera.tilt, camera.bearing));
        } else if (kind == DOUBLE_TAP && uiSettings.zoomGestures) {
            setCamera(new CameraPosition(camera.target, Math.min(maxZoom, camera.zoom + 1), camera.tilt, camera.bearing));
        } else if (kind == LONG_PRESS && longClickListener != null) {
            double[] ll = c.fromScreen(a, b);
            longClickListener.onMapLongClick(new LatLng(ll[0], ll[1]));
        } else if (kind == SINGLE_TAP) {
            tap(c, a, b);
        }
    }

    private void tap(Geo.Camera c, float x, float y) {
        for (Marker m : markersTopFirst()) {
            double[] xy = c.toScreen(m.getPosition().latitude, m.getPosition().longitude);
            if (MapSurface.hits(m.getIcon() == null ? null : m.getIcon().getBitmap(), xy[0], xy[1], m.getAnchorU(), m.getAnchorV(), x, y)) {
                // The listener's result is ignored; the SDK centres the camera and opens the info
                // window when it returns false or is unset, which this stub never does.
                if (markerListener != null) markerListener.onMarkerClick(m);
                return;
            }
        }
        for (Polyline l : polylines) {
            if (l.isClickable() && MapSurface.distanceToLine(screenLine(c, l.getPoints()), x, y) <= Math.max(12, l.getWidth())) {
                if (polylineListener != null) polylineListener.onPolylineClick(l);
                return;
            }
        }
        double[] ll = c.fromScreen(x, y);
        Places.Place place = Places.nearest(ll[0], ll[1], 24 * c.metresPerPixel());
        if (place != null && poiListener != null) {
            poiListener.onPoiClick(new PointOfInterest(new LatLng(place.lat, place.lon), place.id, place.name));
        } else if (clickListener != null) {
            clickListener.onMapClick(new LatLng(ll[0], ll[1]));
        }
    }
}
