/*
 * ListView adapter that draws GeoModel search results as SearchResultListItemView rows. The list
 * is replaced by setCombinedGeoModelList or emptied by deleteAllSearchResults, and both refresh
 * the view. Both log an error when called off the main thread but carry on anyway.
 */
package de.tellero.carnet.app.main.cnsearch.adapter;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.cnsearch.ui.SearchResultListItemView;
import de.tellero.carnet.app.main.cnsearch.ui.SearchResultListItemView_;
import de.tellero.carnet.app.utils.L;

import java.util.ArrayList;
import java.util.List;

public class SearchResultsAdapter extends BaseAdapter {

	/**
	 * Used to build new row views. It must be set before getView runs.
	 */
	Activity activity;

	/**
	 * Starts as an empty list, so the adapter shows no rows before the first set call.
	 */
	private List<GeoModel> combinedGeoModelList = new ArrayList<>();


	public void setCombinedGeoModelList(List<GeoModel> listOfGeoModels) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			L.e("Update Main Search View NOT from UI thread!");
		}
		// Keeps the caller's list object rather than a copy. A null list makes getCount throw.
		this.combinedGeoModelList = listOfGeoModels;
		notifyDataSetChanged();
	}

	public void deleteAllSearchResults() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			L.e("Update Main Search View NOT from UI thread!");
		}
		// Empties the stored list in place. After setCombinedGeoModelList, that is the caller's
		// own list, which is emptied too.
		combinedGeoModelList.clear();
		notifyDataSetChanged();
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		SearchResultListItemView searchResultListItemView = null;
		if (convertView == null) {
			searchResultListItemView = SearchResultListItemView_.build(activity);
		} else {
			// The cast holds because every row this adapter creates comes from
			// SearchResultListItemView_.build.
			searchResultListItemView = (SearchResultListItemView_) convertView;

			// A recycled row is re-enabled, so a disabled state does not carry over to another
			// result.
			searchResultListItemView.setEnabled(true);
		}

		GeoModel geoModel = getItem(position);

		searchResultListItemView.bind(geoModel);
		return searchResultListItemView;
	}

	@Override
	public int getCount() {
		return combinedGeoModelList.size();
	}

	@Override
	public GeoModel getItem(int position) {
		return combinedGeoModelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they do not follow a result across list replacements.
		return position;
	}

}
