/*
 * Backs the search results list with a single GeoModel list, rendering entries through
 * SearchResultListItemView and notifying observers whenever the list is replaced or cleared.
 */
package de.tellero.carnet.app.cnsearch.ui;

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

public class SearchListAdapter extends BaseAdapter {
	private List<GeoModel> combinedGeoModelList = new ArrayList<GeoModel>();

	public List<GeoModel> getCombinedGeoModelList() {
		// Returns the live list, not a copy.
		return combinedGeoModelList;
	}

	public void setCombinedGeoModelList(final List<GeoModel> listOfGeoModelList) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			// Off the main thread this only logs an error; the update still proceeds.
			L.e("Update Search View NOT from UI thread!");
		}
		synchronized (this) {
			// Elements are copied into the adapter's own list. Passing that same list leaves it
			// empty, and passing null throws after the old entries are gone.
			combinedGeoModelList.clear();
			combinedGeoModelList.addAll(listOfGeoModelList);
			notifyDataSetChanged();
		}
	}

	public void clearSearchResults() {
		synchronized (this) {
			combinedGeoModelList.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		SearchResultListItemView searchResultListItemView;

		if (convertView == null) {
			searchResultListItemView = SearchResultListItemView_.build(parent.getContext());
		} else {
			// A recycled row is cast to SearchResultListItemView_ and re-enabled, so it never
			// carries over a disabled state.
			searchResultListItemView = (SearchResultListItemView_) convertView;
			searchResultListItemView.setEnabled(true);
		}

		final GeoModel geoModel = getItem(position);

		searchResultListItemView.bind(geoModel);

		return searchResultListItemView;
	}

	@Override
	public int getCount() {
		return combinedGeoModelList.size();
	}

	@Override
	public GeoModel getItem(final int position) {
		return combinedGeoModelList.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// Ids are positions, so they change whenever the list does.
		return position;
	}

	/**
	 * True only for exactly one CONTACT entry. An empty list or two contacts both give false.
	 */
	public boolean isOnlyOneContact() {
		int contactNum = 0;

		for (int i = 0; i < getCount(); i++) {
			if (combinedGeoModelList.get(i).getType()
					== de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.CONTACT) {
				contactNum++;
			}
		}

		if (contactNum == 1) {
			return true;
		}

		return false;
	}

}
