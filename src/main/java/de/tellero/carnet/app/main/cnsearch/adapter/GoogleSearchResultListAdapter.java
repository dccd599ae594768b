/*
 * ListView adapter that draws GooglePlaceGeoModel entries as GooglePlaceListItemView rows. A
 * distance label appears only while the last-parking-position flag is set. Callers replace the
 * whole list through initWithSearchMapResultList, which also refreshes the list view. unitSpec and
 * activity must be assigned, as the subclass does, before getView runs.
 */
package de.tellero.carnet.app.main.cnsearch.adapter;

import android.app.Activity;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.tellero.carnet.app.base.ui.UnitSpec;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.main.cnsearch.ui.GooglePlaceListItemView;
import de.tellero.carnet.app.main.cnsearch.ui.GooglePlaceListItemView_;

import java.util.ArrayList;
import java.util.List;

public class GoogleSearchResultListAdapter extends BaseAdapter {

	/**
	 * Turns a place's distance into a value and unit pair. It is read only while
	 * isLastParkingPositionAvailable is true.
	 */
	UnitSpec unitSpec;
	/**
	 * Used to build new row views when no recycled view is offered.
	 */
	Activity activity;

	// initialize with empty list
	private List<GooglePlaceGeoModel> listOfGooglePlaceGeoModels = new ArrayList<>();
	/**
	 * Starts true. The one-argument init leaves it unchanged.
	 */
	private boolean isLastParkingPositionAvailable = true;


	public void initWithSearchMapResultList(List<GooglePlaceGeoModel> listOfSearchMapGooglePlaceResult) {

		// Keeps the caller's list object itself, so later edits to it show up on the next refresh.
		// A null list makes getCount throw.
		listOfGooglePlaceGeoModels = listOfSearchMapGooglePlaceResult;
		notifyDataSetChanged();
	}

	public void initWithSearchMapResultList(List<GooglePlaceGeoModel> listOfSearchMapGooglePlaceResult,
			boolean isLastParkingPositionAvailable) {

		listOfGooglePlaceGeoModels = listOfSearchMapGooglePlaceResult;
		this.isLastParkingPositionAvailable = isLastParkingPositionAvailable;
		notifyDataSetChanged();
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		GooglePlaceListItemView googlePlaceListItemView = null;
		if (convertView == null) {
			googlePlaceListItemView = GooglePlaceListItemView_.build(activity);
		} else {
			// The cast holds because every row this adapter creates comes from
			// GooglePlaceListItemView_.build.
			googlePlaceListItemView = (GooglePlaceListItemView_) convertView;
		}

		GooglePlaceGeoModel googlePlace = getItem(position);

		// Without a last parking position the row is bound with a null pair, so no distance is
		// passed.
		if (isLastParkingPositionAvailable) {
			Pair<String, String> distanceAndUnit = unitSpec.distanceWithUnitFor(googlePlace.getDistance());
			googlePlaceListItemView.bind(googlePlace, distanceAndUnit);

		} else { // no last parking position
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
		// Ids are positions, so they do not identify a place once the list is replaced.
		return position;
	}
}
