/*
 * Enables a navigate button and attaches a click handler that opens an external navigation app.
 * The route runs either from the device's current position to a given destination or along the
 * route currently held by the route manager. Both setup methods disable the button when the
 * location manager has no current location. Both read positions when clicked rather than when set
 * up, so a click uses the latest device position or route. Coordinates are converted from the AMap
 * LatLng type to the m4b LatLng type that MapUtils takes.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.amap.api.maps.model.LatLng;

import de.tellero.carnet.app.main.CnLocationManager;
import de.tellero.carnet.app.main.cnroute.RouteManager;
import de.tellero.carnet.app.main.cnroute.RouteMapObject;
import de.tellero.carnet.app.main.splitview.map.model.TravelType;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.MapUtils;

import org.androidannotations.annotations.Bean;

public class MoreNavigateToHereButton extends MoreButton {

	/**
	 * Both managers are assigned by the subclass's init_, which runs only after this constructor
	 * returns, so they must not be used from the constructor.
	 */
	@Bean
	CnLocationManager locationManager;

	@Bean
	RouteManager routeManager;

	public MoreNavigateToHereButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * A null destination disables the button and returns without checking the location.
	 */
	public void useLocationToCreateRouteIntent(final LatLng destination) {
		if (destination == null) {
			L.w("Trying to init Navigate to here button with null reference!");
			setEnabled(false);
			return;
		}
		if (!locationManager.hasCurrentLocation()) {
			L.i("Disable NavigateToHere Button, no current location available");
			setEnabled(false);
		} else {
			setEnabled(true);
			setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					MapUtils.startNavigationApp(
							MoreNavigateToHereButton.this.getContext(),
                            new com.google.android.m4b.maps.model.LatLng(locationManager.getCurrentDevicePosition().latitude,
                                            locationManager.getCurrentDevicePosition().longitude),
                            new com.google.android.m4b.maps.model.LatLng(destination.latitude, destination.longitude),
							TravelType.CAR);
				}
			});
		}
	}

	public void useRouteManagerCreateRouteIntent() {
		if (!locationManager.hasCurrentLocation()) {
			L.i("Disable NavigateToHere Button, no current location available");
			setEnabled(false);
		} else {
			setEnabled(true);
			setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					RouteMapObject routeObject = routeManager.getRouteObject();
					if (routeObject == null) {
						L.e("routeobject for GoogleMapsIntent was null");
						return;
					}
					// A missing origin or destination stays null after conversion instead of
					// throwing.
					com.google.android.m4b.maps.model.LatLng tempOriginLatLng = routeObject.getOriginLatLng() == null ? null
							: new com.google.android.m4b.maps.model.LatLng(
							routeObject.getOriginLatLng().latitude, routeObject.getOriginLatLng().longitude);
					com.google.android.m4b.maps.model.LatLng tempDestinationLatLng = routeObject.getDestinationLatLng() == null ? null
							: new com.google.android.m4b.maps.model.LatLng(
							routeObject.getDestinationLatLng().latitude, routeObject.getDestinationLatLng().longitude);
					// A route that is valid for calculation starts navigation from its origin with
					// its travel type. Otherwise a known destination is passed on its own, and
					// with neither, only an error is logged.
					if (routeObject.isValidForRouteCalculation()) {
						MapUtils.startNavigationApp(MoreNavigateToHereButton.this.getContext(), tempOriginLatLng,
								tempDestinationLatLng, routeObject.getTravelType());
					} else if (routeObject.getDestinationLatLng() != null) {
						MapUtils.startNavigationApp(getContext(), tempDestinationLatLng);
					} else {
						L.e("No Valid Route for GoogleMapsIntent");
					}
				}
			});
		}
	}
}
