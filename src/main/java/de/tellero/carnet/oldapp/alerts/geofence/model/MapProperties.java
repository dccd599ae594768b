/*
 * Takes the camera position and projection from an AMap to propose a default geofence centre and
 * radius. initMapProperties reads both from the map, while the map-taking constructors only
 * compute the pixel margin. As a result, radiusInMeter returns 0 until initMapProperties has run.
 * Only the camera position and the margin are written to a Parcel, so a restored instance also
 * returns 0 until initMapProperties is called again.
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
import com.google.android.m4b.maps.GoogleMap;

import de.tellero.carnet.oldapp.alerts.geofence.tools.Tools;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.LayoutUtils;
import de.tellero.carnet.oldapp.utils.MapUtils;

public class MapProperties implements Parcelable {
	private static final int BOUNDARY_MARGIN = 20;
	private static final int DEFAULT_BOUNDARY_RADIUS = 100;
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
    private CameraPosition currentCameraPosition;
    private Projection currentProjection;
	private int marginInPixel;

    public MapProperties(){}

    public void initMapProperties(AMap googleMap,Activity context){
       currentProjection = googleMap.getProjection();

        currentCameraPosition = googleMap.getCameraPosition();

    }

	public MapProperties(AMap googleMap, Context context) {
		init(googleMap, context);
	}

	public MapProperties(AMap googleMap, Context context, boolean IsNull) {
		init(googleMap, context);
	}

	public MapProperties(GoogleMap googleMap, Context context) {
	}

	protected MapProperties(Parcel in) {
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

	private void init(AMap googleMap, Context context) {
        if (googleMap == null) {
			L.w("Google Maps must nut be null");
			return;
		}
		if (context == null) {
			L.w("Context must not be null");
		}

		// BOUNDARY_MARGIN of 20 is converted by LayoutUtils into a pixel offset from the left
		// screen edge, which calculateRadius uses.
		marginInPixel = (int) LayoutUtils.convertDPToPixel(context, BOUNDARY_MARGIN);
	}

	private int calculateRadius() {
        if(currentProjection == null){
            return 0;
        }
		VisibleRegion visibleRegion = currentProjection.getVisibleRegion();

		Point topRightCorner1 = currentProjection.toScreenLocation(visibleRegion.farRight);
		Point bottomLeftCorner1 = currentProjection.toScreenLocation(visibleRegion.nearLeft);
		// Half of the far-right x and half of the near-left y give the screen centre, and
		// boundaryPoint lies on the same row, marginInPixel in from the left. For example, a
		// far-right x of 1080, a near-left y of 1920 and a margin of 60 give a centre of (540,
		// 960) and a boundary of (60, 960).
		Point cameraPoint = new Point(topRightCorner1.x / 2, bottomLeftCorner1.y / 2);

		Point boundaryPoint = new Point(bottomLeftCorner1.x + marginInPixel, cameraPoint.y);

		LatLng boundaryLatLng = currentProjection.fromScreenLocation(boundaryPoint);
		LatLng cameraLatLng = currentProjection.fromScreenLocation(cameraPoint);

		// AMap coordinates are converted before the distance is measured. A distance under 100 m
		// is raised to DEFAULT_BOUNDARY_RADIUS, so 80 m becomes 100.
		int distanceInMeter = (int) MapUtils.getDistanceBetweenTwoPointsInMeter(Tools.GetGoogleLatLng(boundaryLatLng), Tools.GetGoogleLatLng(cameraLatLng));

		return distanceInMeter >= DEFAULT_BOUNDARY_RADIUS ? distanceInMeter : DEFAULT_BOUNDARY_RADIUS;
	}

	public int radiusInMeter() {
		return calculateRadius();
	}

	public LatLng getCameraCenter() {
        if (currentCameraPosition!= null){
            return currentCameraPosition.target;
        }

		// Without a camera position, the centre falls back to latitude 0, longitude 0.
		return new LatLng(0,0);
	}
}
