/*
 * Parcelable snapshot of an AMap view: the camera position, the projection and a screen margin in
 * pixels, all taken by the (map, context) constructor. From the projection it derives a suggested
 * radius in meters, measured from just inside the left edge to the screen center, with 100 as the
 * minimum. Only the camera position and the margin go into a Parcel. A copy restored from a Parcel
 * therefore has no projection, and radiusInMeter on it returns 0. getCameraCenter falls back to
 * (0, 0) when no camera position was captured.
 */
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

import de.tellero.carnet.app.alerts.geofence.tools.Tools;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.LayoutUtils;
import de.tellero.carnet.app.utils.MapUtils;

public class CnMapProperties implements Parcelable {

    /**
     * Lower bound for the radius returned by calculateRadius.
     */
    private final static int DEFAULT_BOUNDARY_RADIUS = 100;

    /**
     * Margin in dp from the left screen edge to where the radius measurement starts; init converts
     * it to pixels.
     */
    private final static int BOUNDARY_MARGIN = 20;

    private CameraPosition currentCameraPosition;

    /**
     * Not written to the Parcel, so only an instance built from a live map has it.
     */
    private Projection currentProjection;

    private int marginInPixel;

    public static final Creator<CnMapProperties> CREATOR = new Creator<CnMapProperties>() {
        @Override
        public CnMapProperties createFromParcel(final Parcel in) {
            return new CnMapProperties(in);
        }

        @Override
        public CnMapProperties[] newArray(final int size) {
            return new CnMapProperties[size];
        }
    };

    public CnMapProperties() {

    }

    public void initMapProperties(final AMap map, final Activity context) {
    }

    public CnMapProperties(final AMap map, final Context context) {
        init(map, context);
    }

    protected CnMapProperties(final Parcel in) {
        currentCameraPosition = in.readParcelable(CameraPosition.class.getClassLoader());
        marginInPixel = in.readInt();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeParcelable(currentCameraPosition, flags);
        dest.writeInt(marginInPixel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private void init(final AMap map, final Context context) {

        // With no map, the method returns early and every field keeps its default, so the radius
        // is 0 and the camera center is (0, 0).
        if (map == null) {
            L.w("Google Maps must nut be null");
            return;
        }
        if (context == null) {
            L.w("Context must not be null");
        }

        currentProjection = map.getProjection();
        currentCameraPosition = map.getCameraPosition();
        marginInPixel = (int) LayoutUtils.convertDPToPixel(context, BOUNDARY_MARGIN);
    }

    private int calculateRadius() {

        if (currentProjection == null)
            return 0;

        final VisibleRegion visibleRegion = currentProjection.getVisibleRegion();

        final Point farRight = currentProjection.toScreenLocation(visibleRegion.farRight);// right top

        final Point nearLeft = currentProjection.toScreenLocation(visibleRegion.nearLeft);// left near

        // farRight is the top-right screen corner and nearLeft the bottom-left, so halving their x
        // and y gives the screen center. For example, a 1080x1920 view gives (540, 960).
        final Point mapCenter = new Point(farRight.x / 2, nearLeft.y / 2);

        // Both points lie on the center's horizontal line: one is marginInPixel in from the left
        // edge, the other is the center itself. Their distance is the radius.
        final LatLng startLatLng = currentProjection.fromScreenLocation(new Point(nearLeft.x + marginInPixel, mapCenter.y));
        final LatLng endLatLng = currentProjection.fromScreenLocation(new Point(mapCenter.x, mapCenter.y));

        final int radius = (int) MapUtils.getDistanceBetweenTwoPointsInMeter(Tools.GetGoogleLatLng(startLatLng), Tools.GetGoogleLatLng(endLatLng));

        // Small distances are raised to the minimum. For example, 60 becomes 100, while 350 stays
        // 350.
        return radius >= DEFAULT_BOUNDARY_RADIUS ? radius : DEFAULT_BOUNDARY_RADIUS;
    }

    public int radiusInMeter() {
        return calculateRadius();
    }

    public LatLng getCameraCenter() {
        if (currentCameraPosition != null) {
            return currentCameraPosition.target;
        } else {
            return new LatLng(0, 0);
        }
    }
}
