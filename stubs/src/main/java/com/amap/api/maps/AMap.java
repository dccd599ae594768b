// Stand-in for the AMap SDK's com.amap.api.maps.AMap: the map of a MapView. Keeps the camera, markers, lines and areas,
// draws them on its view, turns taps into marker/POI/line clicks and tells its listeners (on the main thread).
package com.amap.api.maps;

import android.app.ActivityThread;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import standin.maps.Geo;
import standin.maps.MapSurface;
import standin.maps.Overlays;
import standin.maps.Places;

public final class AMap implements Overlays, MapSurface.Scene {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    static final float MIN_ZOOM = 3f, MAX_ZOOM = 19f;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnPOIClickListener {
        void onPOIClick(Poi poi);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private MapSurface view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<CircleOptions> circles = new ArrayList<>();
    private final List<PolygonOptions> polygons = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private int centerX = -1, centerY = -1;
    private OnCameraChangeListener cameraListener;
    private OnMarkerClickListener markerListener;
    private OnMapLoadedListener loadedListener;
    private OnMapLongClickListener longClickListener;
    private OnMapClickListener clickListener;
    private OnPOIClickListener poiListener;
    private OnPolylineClickListener polylineListener;
    private AMapGestureListener gestureListener;
    private LocationSource locationSource;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private Location myLocation;
    private String language;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean loaded;
    private boolean loadedTold;

    AMap() {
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
        if (centerX >= 0) {
            c.centerX = centerX;
            c.centerY = centerY;
        }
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

    /** Metres one screen pixel covers at the camera target. */
    public float getScalePerPixel() {
        return (float) geoCamera().metresPerPixel();
    }

    /** Shows the camera target at this screen point instead of the view's centre. */
    public void setPointToCenter(int x, int y) {
        centerX = x;
        centerY = y;
        invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    /**
     * The camera jumps to its new place at once and the callback is told it finished, where the
     * AMap SDK animates the move over time.
     */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        Geo.Camera c = geoCamera();
        update.move.apply(c);
        float zoom = (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, c.zoom));
        setCamera(new CameraPosition(new LatLng(c.lat, c.lon), zoom, (float) c.tilt, (float) (((c.bearing % 360) + 360) % 360)));
        if (callback != null) main.post(callback::onFinish);
    }

    private void setCamera(CameraPosition position) {
        if (position.equals(camera)) {
            return; // the camera stays where it is: no change to report
        }
        camera = position;
        invalidate();
        main.post(() -> {
            if (cameraListener != null) {
                cameraListener.onCameraChange(position);
                cameraListener.onCameraChangeFinish(position);
            }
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

    public void addCircle(CircleOptions options) {
        circles.add(options);
        invalidate();
    }

    public void addPolygon(PolygonOptions options) {
        polygons.add(options);
        invalidate();
    }

    /** The markers whose positions are on screen now. */
    public List<Marker> getMapScreenMarkers() {
        Geo.Camera c = geoCamera();
        List<Marker> onScreen = new ArrayList<>();
        for (Marker m : markers) {
            if (m.getPosition() == null) continue;
            double[] xy = c.toScreen(m.getPosition().latitude, m.getPosition().longitude);
            if (xy[0] >= 0 && xy[0] <= c.width && xy[1] >= 0 && xy[1] <= c.height) onScreen.add(m);
        }
        return onScreen;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        circles.clear();
        polygons.clear();
        invalidate();
    }

    public void reloadMap() {
        invalidate();
    }

    /**
     * The type is stored but draw ignores it, so a satellite map looks like a normal one here,
     * unlike the AMap SDK, which shows satellite imagery.
     */
    public void setMapType(int type) {
        mapType = type;
        invalidate();
    }

    public void setMapLanguage(String language) {
        this.language = language;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        invalidate();
    }

    /** A source set while my-location is on is activated at once (after the one it replaces is deactivated). */
    public void setLocationSource(LocationSource source) {
        if (myLocationEnabled && locationSource != null && locationSource != source) locationSource.deactivate();
        locationSource = source;
        if (myLocationEnabled) activateSource();
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) return;
        myLocationEnabled = enabled;
        if (locationSource == null) return;
        if (enabled) {
            activateSource();
        } else {
            locationSource.deactivate();
        }
    }

    private void activateSource() {
        if (locationSource == null) return;
        locationSource.activate(location -> {
            myLocation = location;
            invalidate();
        });
    }

    /** The location the map shows for the device: from its location source, else the host's last known one. */
    public Location getMyLocation() {
        if (!myLocationEnabled) return null;
        if (myLocation != null || locationSource != null) return myLocation;
        LocationManager lm = (LocationManager) (view != null ? view.getContext() : ActivityThread.currentApplication()).getSystemService(Context.LOCATION_SERVICE);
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

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        loadedListener = listener;
        if (loaded && !loadedTold && listener != null) main.post(this::tellLoaded);
    }

    /** The map loads once: its listener hears of it once, also when it is set after the load. */
    private void tellLoaded() {
        if (loaded && !loadedTold && loadedListener != null) {
            loadedTold = true;
            loadedListener.onMapLoaded();
        }
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnPOIClickListener(OnPOIClickListener listener) {
        poiListener = listener;
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        polylineListener = listener;
    }

    public void setAMapGestureListener(AMapGestureListener listener) {
        gestureListener = listener;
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
        main.post(() -> {
            loaded = true;
            tellLoaded();
        });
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
        sorted.removeIf(m -> m.getPosition() == null); // a marker given no position yet isn't on the map
        sorted.sort(Comparator.comparingDouble(Marker::getZIndex).reversed());
        return sorted;
    }

    @Override
    public void draw(MapSurface surface, Canvas canvas) {
        Geo.Camera c = geoCamera();
        double pixelsPerMetre = 1 / c.metresPerPixel();
        for (PolygonOptions p : polygons) {
            surface.drawShape(canvas, screenLine(c, p.getPoints()), true, p.getFillColor(), p.getStrokeColor(), p.getStrokeWidth());
        }
        for (CircleOptions o : circles) {
            double[] xy = c.toScreen(o.getCenter().latitude, o.getCenter().longitude);
            surface.drawCircle(canvas, xy[0], xy[1], o.getRadius() * pixelsPerMetre, o.getFillColor(), o.getStrokeColor(), o.getStrokeWidth());
        }
        for (Polyline l : polylines) {
            surface.drawShape(canvas, screenLine(c, l.getPoints()), false, 0, l.getColor(), l.getWidth());
        }
        List<Marker> sorted = markersTopFirst();
        for (int i = sorted.size() - 1; i >= 0; i--) {
            Marker m = sorted.get(i);
            double[] xy = c.toScreen(m.getPosition().latitude, m.getPosition().longitude);
            surface.drawMarker(canvas, m.getIcons().isEmpty() ? null : m.getIcons().get(0).getBitmap(), xy[0], xy[1], m.getAnchorU(), m.getAnchorV(), m.getAlpha());
        }
        if (myLocationEnabled && (myLocationStyle == null || myLocationStyle.isMyLocationShowing())) {
            Location l = getMyLocation();
            if (l != null) {
                double[] xy = c.toScreen(l.getLatitude(), l.getLongitude());
                BitmapDescriptor icon = myLocationStyle == null ? null : myLocationStyle.getMyLocationIcon();
                if (icon != null && icon.getBitmap() != null) {
                    surface.drawMarker(canvas, icon.getBitmap(), xy[0], xy[1], 0.5f, 0.5f, 1f);
                } else {
                    surface.drawCircle(canvas, xy[0], xy[1], 8, 0xff2f6fd3, Color.WHITE, 3f);
                }
            }
        }
    }

    @Override
    public void gesture(int kind, float a, float b) {
        if (gestureListener != null) {
            switch (kind) {
                case DOWN: gestureListener.onDown(a, b); break;
                case UP: gestureListener.onUp(a, b); break;
                case SINGLE_TAP: gestureListener.onSingleTap(a, b); break;
                case DOUBLE_TAP: gestureListener.onDoubleTap(a, b); break;
                case LONG_PRESS: gestureListener.onLongPress(a, b); break;
                case SCROLL: gestureListener.onScroll(a, b); break;
                case FLING: gestureListener.onFling(a, b); break;
                default: break;
            }
        }
        Geo.Camera c = geoCamera();
        if (kind == SCROLL && uiSettings.scrollGestures) {
            moveCamera(CameraUpdateFactory.scrollBy(a, b));
        } else if (kind == DOUBLE_TAP && uiSettings.zoomGestures) {
            moveCamera(CameraUpdateFactory.zoomTo(camera.zoom + 1));
        } else if (kind == LONG_PRESS && longClickListener != null) {
            double[] ll = c.fromScreen(a, b);
            longClickListener.onMapLongClick(new LatLng(ll[0], ll[1]));
        } else if (kind == SINGLE_TAP) {
            tap(c, a, b);
        } else if (kind == UP && gestureListener != null) {
            main.post(gestureListener::onMapStable);
        }
    }

    private void tap(Geo.Camera c, float x, float y) {
        for (Marker m : markersTopFirst()) {
            double[] xy = c.toScreen(m.getPosition().latitude, m.getPosition().longitude);
            if (m.isClickable() && MapSurface.hits(m.getIcons().isEmpty() ? null : m.getIcons().get(0).getBitmap(), xy[0], xy[1], m.getAnchorU(), m.getAnchorV(), x, y)) {
                if (markerListener != null) markerListener.onMarkerClick(m);
                return;
            }
        }
        for (Polyline l : polylines) {
            if (MapSurface.distanceToLine(screenLine(c, l.getPoints()), x, y) <= Math.max(12, l.getWidth())) {
                if (polylineListener != null) polylineListener.onPolylineClick(l);
                return;
            }
        }
        double[] ll = c.fromScreen(x, y);
        // POIs come from a local place list within 24 pixels of the tap, where the AMap SDK uses
        // the POIs shown on its base map.
        Places.Place place = Places.nearest(ll[0], ll[1], 24 * c.metresPerPixel());
        if (place != null && poiListener != null) {
            poiListener.onPOIClick(new Poi(place.name, new LatLng(place.lat, place.lon), place.id));
        } else if (clickListener != null) {
            clickListener.onMapClick(new LatLng(ll[0], ll[1]));
        }
    }
}
