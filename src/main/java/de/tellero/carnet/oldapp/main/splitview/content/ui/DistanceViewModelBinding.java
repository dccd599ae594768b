/*
 * Shows the distance from the device's current position to a destination in a TextView, and hides
 * the view while either point is unknown. init registers a location listener and seeds the device
 * position. Each location update, setDestination call and setTextView call then recomputes the
 * text through updateTextView. locationManager and unitSpec must be assigned before init runs, and
 * dispose removes the listener and drops the view reference.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui;

import android.location.Location;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.google.android.m4b.maps.model.LatLng;

import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.main.LocationChangedCallback;
import de.tellero.carnet.oldapp.main.LocationManager;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.utils.MapUtils;
import de.tellero.carnet.oldapp.utils.Preconditions;

public class DistanceViewModelBinding {

  /**
   * Assigned from outside before init, and used by both init and dispose, so it must be non-null
   * by then.
   */
  LocationManager locationManager;
  UnitSpec unitSpec;

  private TextView textView;

  private LatLng destination;

  private LatLng currentDevicePosition;

  /**
   * Held in a final field so dispose unregisters the same instance that init registered.
   */
  private final LocationChangedCallback listener = new LocationChangedCallback() {
    @Override
    public void onLocationChanged(final Location location) {
      currentDevicePosition = MapUtils.getLatLngFromLocation(location);
      updateTextView();
    }
  };

  void init() {
    locationManager.addLocationChangedListener(listener);
    // May still be null here, in which case the text stays hidden until the first location
    // callback arrives.
    currentDevicePosition = locationManager.getCurrentDevicePosition();
  }

  public void setTextView(final TextView textView) {
    Preconditions.checkArgumentNotNull(textView, "Argument >textView< must not be null!");
    this.textView = textView;
    updateTextView();
  }


  /**
   * A null model clears the destination through the LatLng overload, which hides the text. The
   * cast picks that overload, since a bare null would be ambiguous between the two.
   */
  public void setDestination(final GeoModel destination) {
    if (destination == null) {
      setDestination((LatLng) null);
    } else {
      setDestination(destination.getLatLng());
    }
  }

  public void setDestination(final LatLng destination) {
    this.destination = destination;
    updateTextView();
  }

  /**
   * Returns early without a view, so position or destination changes made before setTextView are
   * only stored, and they are shown once the view is set.
   */
  void updateTextView() {
    if (textView == null) {
      return;
    }
    if (currentDevicePosition == null || destination == null) {
      textView.setVisibility(View.GONE);
      return;
    }

    // unitSpec returns the number and the unit as separate strings, which are joined with one
    // space: a pair (n, u) becomes "n u".
    final Pair<String, String> distanceAndUnit =
        unitSpec.distanceWithUnitFor(currentDevicePosition, destination);

    String number = distanceAndUnit.first;
    String unit = distanceAndUnit.second;

    textView.setText(number + " " + unit);
    textView.setVisibility(View.VISIBLE);
  }

  /**
   * After this, updateTextView returns early because textView is null. Location updates no longer
   * reach this binding, so a later setTextView would show the last stored position.
   */
  public void dispose() {
    locationManager.removeLocationChangedListener(listener);
    textView = null;
  }
}
