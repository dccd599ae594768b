/*
 * Feeds a list view with place search results, turning each GooglePlaceGeoModel into a recycled
 * GooglePlaceListItemView row. Callers pass a whole result list through one of the init methods,
 * which replace the stored list and trigger a redraw. The list view then reads rows through
 * getCount, getItem and getView. The activity and unitSpec fields are not set in this class and
 * must be filled before getView runs, as GoogleSearchResultListAdapter_ does.
 */
package de.tellero.carnet.oldapp.main.search.adapter;

import android.app.Activity;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.oldapp.main.search.ui.GooglePlaceListItemView;
import de.tellero.carnet.oldapp.main.search.ui.GooglePlaceListItemView_;

import java.util.ArrayList;
import java.util.List;

public class GoogleSearchResultListAdapter extends BaseAdapter {
    Activity activity;
    UnitSpec unitSpec;
    private List<GooglePlaceGeoModel> listOfGooglePlaceGeoModels = new ArrayList<GooglePlaceGeoModel>();
    /**
     * Defaults to true. The one-argument init leaves it at whatever was last set, so distances
     * stay shown until the two-argument init turns them off.
     */
    private boolean isLastParkingPositionAvailable = true;

    public void initWithSearchMapResultList(List<GooglePlaceGeoModel> listOfSearchMapGooglePlaceResult) {
        this.listOfGooglePlaceGeoModels = listOfSearchMapGooglePlaceResult;
        notifyDataSetChanged();
    }

    /**
     * Stores the caller's list object itself rather than a copy, so later changes to that list
     * appear once the view is notified again.
     */
    public void initWithSearchMapResultList(List<GooglePlaceGeoModel> listOfSearchMapGooglePlaceResult, boolean isLastParkingPositionAvailable) {
        this.listOfGooglePlaceGeoModels = listOfSearchMapGooglePlaceResult;
        this.isLastParkingPositionAvailable = isLastParkingPositionAvailable;
        notifyDataSetChanged();
    }


    /**
     * A recycled convertView is cast to GooglePlaceListItemView_, so every row handed back must
     * have been built here. The distance is formatted through unitSpec only while the flag is
     * true; otherwise the row is bound with a null pair.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GooglePlaceListItemView googlePlaceListItemView;
        if (null == convertView) {
            googlePlaceListItemView = GooglePlaceListItemView_.build(activity);
        } else {
            googlePlaceListItemView = (GooglePlaceListItemView_) convertView;
        }
        GooglePlaceGeoModel googlePlace = getItem(position);
        if (isLastParkingPositionAvailable) {
            final Pair<String, String> distanceAndUnit = unitSpec.distanceWithUnitFor(googlePlace.getDistance());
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


    /**
     * The id is just the position, so ids shift whenever a new list is passed in.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
