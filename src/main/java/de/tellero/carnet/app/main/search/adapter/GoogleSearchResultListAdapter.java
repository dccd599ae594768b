/*
 * Feeds a list widget with Google place search results, one row view per GooglePlaceGeoModel. A
 * caller hands over a list through initWithSearchMapResultList, which stores it and triggers a
 * redraw. getView then reuses or builds a row view and binds it to the item at that position. The
 * activity and unitSpec fields must be set before getView runs, since rows are built from the
 * activity and distances are formatted through unitSpec.
 */
package de.tellero.carnet.app.main.search.adapter;

import android.app.Activity;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.tellero.carnet.app.base.ui.UnitSpec;
import de.tellero.carnet.app.main.search.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.main.search.ui.GooglePlaceListItemView;
import de.tellero.carnet.app.main.search.ui.GooglePlaceListItemView_;

import java.util.ArrayList;
import java.util.List;

public class GoogleSearchResultListAdapter extends BaseAdapter {

    Activity activity;

    UnitSpec unitSpec;

    /**
     * Starts empty so getCount returns 0 before any results arrive; both init methods store the
     * caller's list object itself.
     */
    private List<GooglePlaceGeoModel> listOfGooglePlaceGeoModels = new ArrayList<>();
    /**
     * Defaults to true, and the one-argument init leaves it unchanged, so only the two-argument
     * init can switch distance display off.
     */
    private boolean isLastParkingPositionAvailable = true;

    public void initWithSearchMapResultList(List<GooglePlaceGeoModel> listOfSearchMapGooglePlaceResult) {
        this.listOfGooglePlaceGeoModels = listOfSearchMapGooglePlaceResult;
        notifyDataSetChanged();
    }

    public void initWithSearchMapResultList(List<GooglePlaceGeoModel> listOfSearchMapGooglePlaceResult, boolean isLastParkingPositionAvailable) {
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
            googlePlaceListItemView = (GooglePlaceListItemView_) convertView;
        }

        GooglePlaceGeoModel googlePlace = getItem(position);

        // When false, rows are bound with null instead of a distance and unit pair, so unitSpec is
        // not consulted.
        if (isLastParkingPositionAvailable) {
            Pair<String, String> distanceAndUnit = unitSpec.distanceWithUnitFor(googlePlace.getDistance());
            googlePlaceListItemView.bind(googlePlace, distanceAndUnit);
        } else {
            googlePlaceListItemView.bind(googlePlace, null);
        }

        return googlePlaceListItemView;
    }

    @Override
    public int getCount() {
        return listOfGooglePlaceGeoModels.size();
    }

    @Override
    public GooglePlaceGeoModel getItem(int position) {
        return listOfGooglePlaceGeoModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they refer to different items after the list is replaced.
        return position;
    }
}
