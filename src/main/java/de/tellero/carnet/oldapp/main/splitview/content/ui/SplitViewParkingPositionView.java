/*
 * Row showing the current vehicle's name and its distance from the user to the parked car. bind
 * stores the user's GeoModel, sets the name and click listener, and either shows the distance or
 * hides the info text. After attach, the view listens for distance-unit preference events and
 * location updates. Both re-run bindDistance against the parking position of the vehicle held by
 * dataSyncManager. The injected fields are filled by SplitViewParkingPositionView_, and the views
 * must be found before bind.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui;

import android.content.Context;
import android.location.Location;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.m4b.maps.model.LatLng;
import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.main.LocationChangedCallback;
import de.tellero.carnet.oldapp.main.LocationManager;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.pref.event.PreferenceChange;
import de.tellero.carnet.oldapp.state.vehicle.Vehicle;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.utils.MapUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplitViewParkingPositionView extends LinearLayout implements LocationChangedCallback {


    LinearLayout simpleItemContainer;
    TextView simpleItemName;
    TextView simpleItemInfo;

    String noValueString;

    UnitSpec unitSpec;
    DataSyncManager dataSyncManager;
    LocationManager locationManager;

    /**
     * The user's position; null until bind. Both the event handler and the location callback do
     * nothing while it is null.
     */
    private GeoModel geoModel;

    public SplitViewParkingPositionView(Context context) {
        super(context);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister and listener removal in onDetachedFromWindow, so a detached
        // row receives no updates. locationManager must already be injected here.
        EventBus.getDefault().register(this);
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
        if (geoModel != null) {
            // Recomputes the text in the newly chosen unit, measuring to the parking position of
            // the vehicle held by dataSyncManager.
            bindDistance(geoModel.getLatLng(), dataSyncManager.getCurrentVehicle().getLastParkingPosition().getLatLngOrDefault());
        }
    }


    public void bind(Vehicle vehicle, GeoModel geoModel, OnClickListener clickListener) {
        this.geoModel = geoModel;
        simpleItemName.setText(vehicle.getMetadata().getAlias(getContext()));
        simpleItemContainer.setOnClickListener(clickListener);

        // Without a known parking position no distance can be computed, so the info text is
        // hidden.
        if (vehicle.getLastParkingPosition().isAvailable()) {
            bindDistance(geoModel.getLatLng(), vehicle.getLastParkingPosition().getLatLngOrDefault());
        } else{
            simpleItemInfo.setVisibility(View.GONE);
        }

    }


    void bindDistance(LatLng from, LatLng  to){
        // unitSpec returns the number and unit separately; they are joined with one space, so
        // ("1.2", "km") is shown as "1.2 km".
        Pair<String, String> distanceWithUnit = unitSpec.distanceWithUnitFor(from, to);
        simpleItemInfo.setText(distanceWithUnit.first + " " + distanceWithUnit.second);
    }


    @Override
    public void onLocationChanged(Location location) {
        if (location != null && geoModel != null) {
            // The new fix is written back into geoModel, so later preference changes also measure
            // from it.
            geoModel.setLatLng(MapUtils.getLatLngFromLocation(location));
            bindDistance(geoModel.getLatLng(),dataSyncManager.getCurrentVehicle().getLastParkingPosition().getLatLngOrDefault());
        }
    }
}
