/*
 * Row that opens an external navigation app, either to a single point or along the route held by
 * CnRouteManager. Both setup methods disable the button when CnLocationManager reports no current
 * location, and otherwise enable it and install a click listener. Points arrive as AMap LatLng
 * values and are converted field by field to the m4b LatLng type that MapUtils takes.
 * locationManager and routeManager are not assigned here and must be set before either method is
 * called.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.LatLng;

import de.tellero.carnet.oldapp.main.CnLocationManager;
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager;
import de.tellero.carnet.oldapp.main.cnroute.RouteMapObject;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.MapUtils;

public class MoreNavigateToHereButton extends MoreButton {

	CnLocationManager locationManager;

	CnRouteManager routeManager;

	public MoreNavigateToHereButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOrientation(VERTICAL);
	}

	/**
	 * A null destination or a missing current location disables the view but leaves any earlier
	 * listener in place.
	 */
	public void useLocationToCreateRouteIntent(final LatLng destination) {

		if (destination == null) {
			L.w("Trying to init Navigate to here button with null reference!");
			this.setEnabled(false);
		} else {
			if (!locationManager.hasCurrentLocation()) {
				L.i("Disable NavigateToHere Button, no current location available");
				this.setEnabled(false);
			} else {
				this.setEnabled(true);
				// The destination is captured when the listener is created. The location check is
				// made only at setup and is not repeated on click.
				this.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						MapUtils.startNavigationApp(getContext(), new com.google.android.m4b.maps.model.LatLng(destination.latitude, destination.longitude));
					}
				});
			}
		}
	}

	public void useRouteManagerCreateRouteIntent() {

		if (!locationManager.hasCurrentLocation()) {
			L.i("Disable NavigateToHere Button, no current location available");
			this.setEnabled(false);
		} else {
			this.setEnabled(true);
			this.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The route is read at click time, so route changes made after setup are used.
					RouteMapObject routeObject = routeManager.getRouteObject();

					if (routeObject == null) {
						L.e("routeobject for GoogleMapsIntent was null");
						return;
					}
					// A missing origin or destination converts to null.
					com.google.android.m4b.maps.model.LatLng tempOriginLatLng = routeObject.getOriginLatLng() == null ? null : new com.google.android.m4b.maps.model.LatLng( routeObject.getOriginLatLng().latitude, routeObject.getOriginLatLng().longitude);
					com.google.android.m4b.maps.model.LatLng tempDestinationLatLng = routeObject.getDestinationLatLng() == null ? null : new com.google.android.m4b.maps.model.LatLng( routeObject .getDestinationLatLng().latitude,	routeObject.getDestinationLatLng().longitude);
					// A route valid for calculation passes origin, destination and travel type.
					// Otherwise a known destination is used alone, and a route with neither only
					// logs.
					if (routeObject.isValidForRouteCalculation()) {
						MapUtils.startNavigationApp(getContext(),tempOriginLatLng, tempDestinationLatLng ,routeObject.getTravelType());
					} else if (routeObject.getDestinationLatLng() != null) {
						MapUtils.startNavigationApp(getContext(),tempDestinationLatLng); 

					} else {
						L.e("No Valid Route for GoogleMapsIntent");
					}
				}
			});
		}
	}

}
