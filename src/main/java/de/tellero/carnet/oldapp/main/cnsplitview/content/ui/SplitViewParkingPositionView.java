/*
 * Shows the vehicle's alias and the distance from a stored position to its last parking position,
 * and keeps that distance current. The distance is recomputed on bind, when the distance
 * preference changes, and when the location manager reports a new device position. Each path
 * converts between the two LatLng types before calling bindDistance. unitSpec, locationManager and
 * dataSyncManager are not set here and must be assigned before the view is attached, since
 * attaching registers with the location manager.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui;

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
import de.tellero.carnet.oldapp.main.CnLocationManager;
import de.tellero.carnet.oldapp.main.LocationChangedCallback;
import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.pref.event.PreferenceChange;
import de.tellero.carnet.oldapp.state.vehicle.Vehicle;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.utils.MapUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplitViewParkingPositionView
    extends LinearLayout
    implements LocationChangedCallback {

  UnitSpec unitSpec;
  CnLocationManager locationManager;
  DataSyncManager dataSyncManager;
  String noValueString;

  LinearLayout simpleItemContainer;
  TextView simpleItemName;
  TextView simpleItemInfo;

  /**
   * Null until bind; the event and location handlers do nothing while it is null.
   */
  private CnGeoModel geoModel;

  public SplitViewParkingPositionView(Context context) {
    super(context);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    EventBus.getDefault().register(this);
    // Paired with the removal in onDetachedFromWindow, so location updates only arrive while the
    // view is attached.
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
      // Uses the current vehicle from dataSyncManager, not the one given to bind.
      LatLng parkingPosition = dataSyncManager.getCurrentVehicle().getLastParkingPosition().getLatLngOrDefault();
      bindDistance(geoModel.getLatLng(),new com.amap.api.maps.model.LatLng(parkingPosition.latitude,parkingPosition.longitude));
    }
  }

  /**
   * @param vehicle {@link Vehicle}
   * @param geoModel {@link CnGeoModel}
   * @param callback to handle clicks
   */
  public void bind(Vehicle vehicle, CnGeoModel geoModel, View.OnClickListener callback) {
    this.geoModel = geoModel;

    simpleItemName.setText(vehicle.getMetadata().getAlias(this.getContext()));
    simpleItemContainer.setOnClickListener(callback);

    // Without a parking position the distance text is hidden and no distance is computed.
    if (vehicle.getLastParkingPosition().isAvailable()) {
      LatLng parkingPosition = vehicle.getLastParkingPosition().getLatLngOrDefault();
      bindDistance(geoModel.getLatLng(), new com.amap.api.maps.model.LatLng(parkingPosition.latitude,parkingPosition.longitude));
    } else {
      simpleItemInfo.setVisibility(View.GONE);
    }
  }

  void bindDistance(com.amap.api.maps.model.LatLng start, com.amap.api.maps.model.LatLng end) {
    // The pair is value then unit, joined with a space, so a pair of "1.2" and "km" shows as "1.2
    // km".
    Pair<String, String> distanceAndUnit = unitSpec.distanceWithUnitFor(new LatLng(start.latitude,start.longitude),new LatLng(end.latitude,end.longitude));

    simpleItemInfo.setText(distanceAndUnit.first + " " + distanceAndUnit.second);
  }

  @Override
  public void onLocationChanged(Location location) {

    if (location != null && geoModel != null) {
      LatLng devicePosition = MapUtils.getLatLngFromLocation(location);
      // The device position overwrites the start point inside the CnGeoModel passed to bind, so
      // that object changes for anyone else holding it too.
      geoModel.setLatLng(new com.amap.api.maps.model.LatLng(devicePosition.latitude,devicePosition.longitude));
      LatLng parkingPosition = dataSyncManager.getCurrentVehicle().getLastParkingPosition().getLatLngOrDefault();
      bindDistance(geoModel.getLatLng(), new com.amap.api.maps.model.LatLng(parkingPosition.latitude,parkingPosition.longitude));
    }
  }
}
