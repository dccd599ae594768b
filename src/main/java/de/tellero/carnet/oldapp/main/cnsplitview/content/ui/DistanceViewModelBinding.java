/*
 * Keeps a TextView showing the distance from the device to a destination up to date. init
 * registers a location listener and seeds the current position. Each location update, setTextView
 * or setDestination then calls updateTextView, which formats the distance through unitSpec and
 * hides the view whenever the position or destination is unknown. dispose removes the listener and
 * drops the view.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui;

import android.location.Location;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;

import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.main.CnLocationManager;
import de.tellero.carnet.oldapp.main.LocationChangedCallback;
import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.utils.MapUtils;
import de.tellero.carnet.oldapp.utils.Preconditions;

/**
 * A class used in conjunction with a cnviewmodel that supports geolocation, subscribes to location updates and updates the textview on changed DeviceLocation
 */
public class DistanceViewModelBinding {

    /**
     * locationManager and unitSpec are not assigned here and must be set before init and before
     * any text update.
     */
    CnLocationManager locationManager;

    UnitSpec unitSpec;

    private LatLng currentDevicePosition;

    private LatLng destination;
    private TextView textView;

    void init() {
        locationManager.addLocationChangedListener(listener);
        currentDevicePosition = locationManager.getCurrentDevicePosition();
    }

    private final LocationChangedCallback listener = new LocationChangedCallback() {
        @Override
        public void onLocationChanged(Location location) {
            // Converts the platform Location into this map library's LatLng before refreshing the
            // text.
            currentDevicePosition = new LatLng(MapUtils.getLatLngFromLocation(location).latitude,
                    MapUtils.getLatLngFromLocation(location).longitude);
            updateTextView();
        }
    };


    public void setTextView(TextView paramNumberTextView) {
        // A null view is rejected here; only dispose clears it.
        Preconditions.checkArgumentNotNull(paramNumberTextView, "Argument >textView< must not be null!");

        textView = paramNumberTextView;
        updateTextView();
    }

    public void setDestination(CnGeoModel geoModel) {
        // A null model clears the destination, which hides the text.
        if (geoModel == null) {
            setDestination((LatLng) null);
        } else {
            setDestination(geoModel.getLatLng());
        }
    }

    public void setDestination(LatLng mDestination) {
        this.destination = mDestination;
        updateTextView();
    }

    void updateTextView() {
        // Without a view, for example after dispose, updates are dropped.
        if (textView == null) {/* nothing to do!*/
            return;
        }

        if (currentDevicePosition == null || destination == null) {
            textView.setVisibility(View.GONE);
            return;
        }

        String distanceText = "";

        Pair<String, String> distanceAndUnit = unitSpec.distanceWithUnitFor(
                new com.google.android.m4b.maps.model.LatLng(
                        currentDevicePosition.latitude,
                        currentDevicePosition.longitude),
                new com.google.android.m4b.maps.model.LatLng(destination.latitude, destination.longitude));
        String first = distanceAndUnit.first;
        String second = distanceAndUnit.second;
        try {
            Double dObj = Double.valueOf(first);
            // Values above 10 are truncated, not rounded: "12.7" shows as "12", while "3.4" and
            // exactly "10.0" keep their decimals. Text that is not a number is left as it was.
            if (dObj > 10) {
                //如果小于10之前有小数点 ,大于10只要整数 去掉小数点后一位
                first = "" + (int) dObj.doubleValue();
            }
        } catch (Exception e) {
        }

        distanceText += first + " " + second;
        textView.setText(distanceText);
        Log.e("test",distanceText+"wmz11" );
        textView.setVisibility(View.VISIBLE);
    }

    public void dispose() {
        locationManager.removeLocationChangedListener(listener);
        // Clearing the view makes later updateTextView calls return at once.
        textView = null;
    }
}
