package de.tellero.carnet.app.alerts.geofence.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.VisibleRegion;
import com.google.android.m4b.maps.GoogleMap;

import de.tellero.carnet.app.alerts.geofence.tools.Tools;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.LayoutUtils;
import de.tellero.carnet.app.utils.MapUtils;

/**
 * Only the camera position and margin go into a Parcel. After unparcelling there is no projection,
 * so radiusInMeter() returns 0.
 */
public class MapProperties implements Parcelable {

    private static final int BOUNDARY_MARGIN = 20;
    private static final int DEFAULT_BOUNDARY_RADIUS = 100;

    private int marginInPixel;
    private Projection currentProjection;
    private CameraPosition currentCameraPosition;


    /**
     * Constructor
     */
    public  MapProperties() {}

    /**
     * This is the only place that sets the projection and camera. The constructors set only the
     * margin.
     */
    public void initMapProperties(final AMap aMap, Activity context){
        currentProjection = aMap.getProjection();
        currentCameraPosition = aMap.getCameraPosition();
    }

    /**
     * Constructor
     *
     * @param googleMap The map object is {@link AMap}.
     * @param context   The context for accessing the display device is {@link Context}.
     */
    public MapProperties(final AMap googleMap, final Context context) {
        init(googleMap, context);
    }

    /**
     * The flag is ignored; this behaves like the two-argument constructor.
     */
    public MapProperties(final AMap googleMap, final Context context, boolean IsNull) {
        init(googleMap, context);
    }

    /**
     * Sets nothing, so the margin stays 0, the radius is 0 and the camera centre is (0,0).
     */
    public MapProperties(final GoogleMap googleMap, final Context context) {
    }
    protected MapProperties(Parcel in) {
        // The read order must match writeToParcel: camera position first, then margin.
        currentCameraPosition = in.readParcelable(CameraPosition.class.getClassLoader());
        marginInPixel = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(currentCameraPosition, flags);
        dest.writeInt(marginInPixel);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<MapProperties> CREATOR = new Creator<MapProperties>() {
        @Override
        public MapProperties createFromParcel(Parcel in) {
            return new MapProperties(in);
        }

        @Override
        public MapProperties[] newArray(int size) {
            return new MapProperties[size];
        }
    };

    /**
     * Initialize.
     *
     * @param googleMap
     * @param context
     *
     */
    private void init(final AMap googleMap, final Context context) {
        if (googleMap == null) {
            L.w("Google Maps must nut be null");
            return;
        }
        if (context == null) {
            L.w("Context must not be null");
        }
        // Turns the 20 dp boundary margin into pixels for the current display.
        marginInPixel = (int) LayoutUtils.convertDPToPixel(context, BOUNDARY_MARGIN);
    }

    /**
     * @return the distance in meters between the screen center and the left edge with margin, at least the default radius.
     */
    private int calculateRadius() {
        if (currentProjection == null) {
            // Without a projection this returns 0, not the 100 m minimum.
            return 0;
        }
        VisibleRegion visibleRegion = currentProjection.getVisibleRegion();
        //Calculate the radius position
        Point topRight = currentProjection.toScreenLocation(visibleRegion.farRight);
        Point bottomLeft = currentProjection.toScreenLocation(visibleRegion.nearLeft);
        // Screen centre is half the far-right x and half the near-left y, e.g. (540, 960) on 1080
        // × 1920.
        Point center = new Point((topRight.x / 2), (bottomLeft.y / 2));
        // The edge point sits on the same row as the centre, shifted in from the left edge by the
        // margin, e.g. (60, 960).
        Point edge = new Point((bottomLeft.x + marginInPixel), center.y);
        LatLng edgeLatLng = currentProjection.fromScreenLocation(edge);
        LatLng centerLatLng = currentProjection.fromScreenLocation(center);
        int radius = (int) MapUtils.getDistanceBetweenTwoPointsInMeter(
                Tools.GetGoogleLatLng(edgeLatLng), Tools.GetGoogleLatLng(centerLatLng));

        // The radius is never less than 100 m once a projection exists.
        if (radius < DEFAULT_BOUNDARY_RADIUS)
            return DEFAULT_BOUNDARY_RADIUS;

        return radius;
    }

    /**
     * Get the radius of the visibility range through the current screen with margins.
     * <p/>
     * Computed will get calculate radius or the default value if it below the default value.
     *
     * @return int returning the radius (meter).
     */
    public int radiusInMeter() {
        return calculateRadius();
    }

    /**
     * Get the LatLng of visible region  in center map.
     *
     * @return LatLng returning the mCameraPosition LatLng.
     */
    public LatLng getCameraCenter() {
        if (currentCameraPosition != null) {
            return currentCameraPosition.target;
        }
        // Without a camera position the centre falls back to (0,0).
        return new LatLng(0, 0);
    }
}
