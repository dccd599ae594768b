/*
 * Shows the current vehicle's alias and the distance between a tracked position and the vehicle's
 * last parking position. The distance is refreshed when the distance-unit preference changes and
 * when the device reports a new location. While attached, the view listens to the event bus and to
 * CnLocationManager. Each update reads the parking position from DataSyncManager and passes both
 * points to bindDistance. Positions are held in the model as com.amap.api LatLng values and
 * converted to the Google maps LatLng type only for UnitSpec.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui;

import android.content.Context;
import android.location.Location;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.m4b.maps.model.LatLng;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.UnitSpec;
import de.tellero.carnet.app.main.CnLocationManager;
import de.tellero.carnet.app.main.LocationChangedCallback;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.pref.event.PreferenceChange;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.utils.MapUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplitViewParkingPositionView extends LinearLayout implements LocationChangedCallback {

    LinearLayout simpleItemContainer;
    TextView simpleItemName;
    TextView simpleItemInfo;
    UnitSpec unitSpec;
    DataSyncManager dataSyncManager;
    CnLocationManager locationManager;

    String noValueString;
    private GeoModel geoModel;

    public SplitViewParkingPositionView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
        // Location updates arrive only between attach and detach; the detach hook removes this
        // listener and the bus registration so a removed view stops updating.
        locationManager.addLocationChangedListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        locationManager.removeLocationChangedListener(this);
    }

    void initView() {
        simpleItemName.setTextColor(ContextCompat.getColor(getContext(), R.color.t3));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PreferenceChange.Distance event) {
        // Ignored until bind has stored a model. Otherwise it recomputes the same distance so the
        // text switches to the newly chosen unit.
        if (geoModel != null) {
            LatLng temp = dataSyncManager.getCurrentVehicle().getLastParkingPosition().getLatLngOrDefault();
            bindDistance(geoModel.getLatLng(), new com.amap.api.maps.model.LatLng(temp.latitude, temp.longitude));
        }
    }

    /**
     * Stores geoModel for later updates; its position is one end of the distance and the parking
     * position the other. When the vehicle has no available parking position, the info line is
     * hidden instead of showing a distance.
     */
    public void bind(Vehicle vehicle, GeoModel geoModel, View.OnClickListener onclick) {
        this.geoModel = geoModel;
        simpleItemName.setText(vehicle.getMetadata().getAlias(getContext()));
        simpleItemContainer.setOnClickListener(onclick);
        if (vehicle.getLastParkingPosition().isAvailable()) {
            LatLng temp = vehicle.getLastParkingPosition().getLatLngOrDefault();
            bindDistance(geoModel.getLatLng(), new com.amap.api.maps.model.LatLng(temp.latitude, temp.longitude));
        } else {
            simpleItemInfo.setVisibility(GONE);
        }

    }

    /**
     * Converts both points to the LatLng type UnitSpec accepts and shows the result as value and
     * unit separated by a space, so ("850", "m") gives "850 m".
     */
    void bindDistance(com.amap.api.maps.model.LatLng start, com.amap.api.maps.model.LatLng end) {
        Pair<String, String> distanceAndUnit = unitSpec.distanceWithUnitFor(
                new LatLng(start.latitude, start.longitude),
                new LatLng(end.latitude, end.longitude));
        simpleItemInfo.setText(distanceAndUnit.first + " " + distanceAndUnit.second);
    }

    @Override
    public void onLocationChanged(Location location) {
        // A null location, or a view not yet bound, is ignored. Otherwise the device position
        // overwrites the model's position, so from then on the row shows the distance from the
        // device to the parked vehicle.
        if (location != null && geoModel != null) {
            // Update current device location
            LatLng deviceLatLng = MapUtils.getLatLngFromLocation(location);
            geoModel.setLatLng(new com.amap.api.maps.model.LatLng(deviceLatLng.latitude, deviceLatLng.longitude));
            LatLng parkingLatLng = dataSyncManager.getCurrentVehicle().getLastParkingPosition().getLatLngOrDefault();
            bindDistance(geoModel.getLatLng(), new com.amap.api.maps.model.LatLng(parkingLatLng.latitude, parkingLatLng.longitude));
        }

    }
}
