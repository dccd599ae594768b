/*
 * Configures a button that hands a destination to an external navigation app, in one of two ways
 * chosen by which setup method the caller invokes. useLocationToCreateRouteIntent fixes a single
 * destination at setup time, while useRouteManagerCreateRouteIntent reads the route manager's
 * current route only when tapped. Both require the location manager to report a current location
 * at setup time; otherwise the button is disabled. routeManager and locationManager are not set
 * here and must be assigned before either setup method runs.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.m4b.maps.model.LatLng;

import de.tellero.carnet.oldapp.main.LocationManager;
import de.tellero.carnet.oldapp.main.route.RouteManager;
import de.tellero.carnet.oldapp.main.route.RouteMapObject;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.MapUtils;

public class MoreNavigateToHereButton extends MoreButton {
    RouteManager routeManager;
    LocationManager locationManager;

    public MoreNavigateToHereButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * A null destination or a missing current location disables the button and returns without
     * touching the click listener. A listener from an earlier call stays attached, but a disabled
     * view does not react to taps.
     */
    public void useLocationToCreateRouteIntent(LatLng destination) {
        if (destination == null) {
            L.w("Trying to init Navigate to here button with null reference!");
            setEnabled(false);
            return;
        }
        if (!locationManager.hasCurrentLocation()) {
            L.i("Disable NavigateToHere Button, no current location available");
            setEnabled(false);
            return;
        }
        setEnabled(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MapUtils.startNavigationApp(getContext(), destination);
            }
        });
    }

    /**
     * The location check here runs once, at setup. The route itself is looked up at click time, so
     * the button follows route changes made after setup.
     */
    public void useRouteManagerCreateRouteIntent() {
        if (!locationManager.hasCurrentLocation()) {
            L.i("Disable NavigateToHere Button, no current location available");
            setEnabled(false);
            return;
        }
        setEnabled(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteMapObject routeObject = routeManager.getRouteObject();

                if (routeObject == null) {
                    L.e("routeobject for GoogleMapsIntent was null");
                    return;
                }

                // A route valid for calculation passes origin, destination and travel type.
                // Otherwise, a route that at least has a destination falls back to the
                // destination-only call, and with neither the tap does nothing.
                if (routeObject.isValidForRouteCalculation()) {
                    MapUtils.startNavigationApp(getContext(),
                            routeObject.getOriginLatLng(),
                            routeObject.getDestinationLatLng(),
                            routeObject.getTravelType());
                } else if (routeObject.getDestinationLatLng() != null) {
                    MapUtils.startNavigationApp(getContext(), routeObject.getDestinationLatLng());
                } else {
                    L.e("No Valid Route for GoogleMapsIntent");
                }
            }
        });
    }
}
