/*
 * Captures an AMap camera position and projection plus a pixel margin, and derives from them a
 * default geofence radius in meters and the camera center. The map-taking constructor fills all
 * three through init. Parceling keeps only the camera position and margin, so an instance rebuilt
 * from a Parcel has no projection and radiusInMeter returns 0.
 */
package de.tellero.carnet.oldapp.alerts.geofence.model;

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

import de.tellero.carnet.oldapp.alerts.geofence.tools.Tools;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.LayoutUtils;
import de.tellero.carnet.oldapp.utils.MapUtils;

public class CnMapProperties implements Parcelable {

    /**
     * Margin in dp between the left map edge and the sampled ellipse boundary point. init converts
     * it to pixels once.
     */
    private static final int BOUNDARY_MARGIN = 20; // dp
    /**
     * Lower bound for calculateRadius, so a closely zoomed map still yields at least 100 m.
     */
    private static final int DEFAULT_BOUNDARY_RADIUS = 100; // Meter

    private int marginInPixel;
    private CameraPosition currentCameraPosition;
    private Projection currentProjection;

    public static final Parcelable.Creator<CnMapProperties> CREATOR = new Parcelable.Creator<CnMapProperties>() {
        @Override
        public CnMapProperties createFromParcel(Parcel in) {
            return new CnMapProperties(in);
        }

        @Override
        public CnMapProperties[] newArray(int size) {
            return new CnMapProperties[size];
        }
    };

    public CnMapProperties() {

    }

    public void initMapProperties(AMap googleMap, Activity activity) {

    }

    public CnMapProperties(AMap googleMap, Context context) {
        init(googleMap, context);
    }

    /**
     * Reads in the same order writeToParcel writes: the camera position first, then the margin
     * int. Changing the order on either side corrupts the restored values.
     */
    protected CnMapProperties(Parcel in) {
        this.currentCameraPosition = in.readParcelable(CameraPosition.class.getClassLoader());
        this.marginInPixel = in.readInt();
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

    private void init(AMap googleMap, Context context) {
        // With a null map nothing is set, so the projection and camera stay null. radiusInMeter
        // then returns 0 and getCameraCenter returns (0, 0).
        if (googleMap == null) {
            L.w("Google Maps must nut be null");
            return;
        }

        currentProjection = googleMap.getProjection();
        currentCameraPosition = googleMap.getCameraPosition();

        if (context == null) {
            L.w("Context must not be null");
        }

        marginInPixel = (int) LayoutUtils.convertDPToPixel(context, BOUNDARY_MARGIN);
    }

    /*
     * Calculate the ellipse radius as the distance in meters between a point
     * near the left map edge and the map midpoint
     */
    private int calculateRadius() {
        if (currentProjection == null)
            return 0;

        VisibleRegion visibleRegion = currentProjection.getVisibleRegion();

        Point farRight = currentProjection.toScreenLocation(visibleRegion.farRight);
        Point nearLeft = currentProjection.toScreenLocation(visibleRegion.nearLeft);

        /*
         * Screen coordinates are relative to top and left,
         * so half of them gives the midpoint
         */
        Point mapMidPoint = new Point(farRight.x / 2, (nearLeft.y / 2));
        // Worked example: with farRight.x = 1080, nearLeft.y = 1920 and a 60 px margin, the
        // midpoint is (540, 960) and the boundary point is (nearLeft.x + 60, 960). The radius is
        // therefore the ground distance along that horizontal line.
        Point ellipseBoundaryMidPoint = new Point(nearLeft.x + marginInPixel, mapMidPoint.y);

        LatLng convertedEllipseBoundaryPoint = currentProjection.fromScreenLocation(ellipseBoundaryMidPoint);
        LatLng convertedMapMidPoint = currentProjection.fromScreenLocation(mapMidPoint);

        // Both screen points are converted to map coordinates and then to the Google LatLng type
        // that MapUtils takes. The distance is truncated to whole meters (437.8 becomes 437), and
        // any result below 100 is raised to 100 on return.
        int radius = (int) MapUtils.getDistanceBetweenTwoPointsInMeter(Tools.GetGoogleLatLng(convertedEllipseBoundaryPoint),
                Tools.GetGoogleLatLng(convertedMapMidPoint));


        // The ellipse radius should never be smaller than the default radius
        return radius < DEFAULT_BOUNDARY_RADIUS ? DEFAULT_BOUNDARY_RADIUS : radius;

    }

    public int radiusInMeter() {
        return calculateRadius();
    }

    public LatLng getCameraCenter() {
        // Falls back to (0, 0) when no camera position was captured, e.g. after the no-argument
        // constructor.
        return currentCameraPosition != null ? currentCameraPosition.target : new LatLng(0, 0);
    }
}
