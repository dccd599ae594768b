/*
 * Feeds a list of place search results to a list widget, building or reusing one row view per
 * position and binding it to the place at that position. Callers replace the whole list through
 * initWithSearchMapResultList, which triggers a redraw. getView then reads the stored flag to
 * decide whether the row gets a formatted distance and unit pair from unitSpec or null. The
 * activity and unitSpec fields must be set before the first getView call;
 * GoogleSearchResultListAdapter_ fills them.
 */
package de.tellero.carnet.oldapp.main.cnsearch.adapter;

import android.app.Activity;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.CnGooglePlaceGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.ui.GooglePlaceListItemView;
import de.tellero.carnet.oldapp.main.cnsearch.ui.GooglePlaceListItemView_;

import java.util.ArrayList;
import java.util.List;

public class GoogleSearchResultListAdapter extends BaseAdapter {
  Activity activity;

  UnitSpec unitSpec;

  private List<CnGooglePlaceGeoModel> listOfGooglePlaceGeoModels = new ArrayList<>();
  /**
   * Starts true, so the one-argument init keeps whatever flag value was set last.
   */
  private boolean isLastParkingPositionAvailable = true;

  public void initWithSearchMapResultList(List<CnGooglePlaceGeoModel> listOfSearchMapGooglePlaceResult) {
    // Keeps the caller's list object itself, so later changes to it show up on the next redraw.
    this.listOfGooglePlaceGeoModels = listOfSearchMapGooglePlaceResult;
    notifyDataSetChanged();
  }

  public void initWithSearchMapResultList(List<CnGooglePlaceGeoModel> listOfSearchMapGooglePlaceResult, boolean isLastParkingPositionAvailable) {
    this.listOfGooglePlaceGeoModels = listOfSearchMapGooglePlaceResult;
    this.isLastParkingPositionAvailable = isLastParkingPositionAvailable;
    notifyDataSetChanged();
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    GooglePlaceListItemView googlePlaceListItemView;

    if (convertView == null) {
      googlePlaceListItemView = GooglePlaceListItemView_.build(activity);
    } else {
      // This cast works only for recycled rows that GooglePlaceListItemView_.build created.
      googlePlaceListItemView = (GooglePlaceListItemView_) convertView;
    }

    CnGooglePlaceGeoModel googlePlace = getItem(position);

    if (isLastParkingPositionAvailable) {
      Pair<String, String> distanceAndUnit = unitSpec.distanceWithUnitFor(googlePlace.getDistance());
      googlePlaceListItemView.bind(googlePlace, distanceAndUnit);
    } else {
      // A null pair tells the row there is no distance to show.
      googlePlaceListItemView.bind(googlePlace, null);
    }

    return googlePlaceListItemView;
  }

  @Override
  public int getCount() {
    return listOfGooglePlaceGeoModels.size();
  }

  @Override
  public CnGooglePlaceGeoModel getItem(int position) {
    return listOfGooglePlaceGeoModels.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The ID is just the position, so IDs do not follow a place when the list is replaced.
    return position;
  }
}
