/*
 * ListView adapter over one combined list of GeoModel results. setCombinedGeoModelList copies the
 * given items into the adapter's own list and notifies the list, and clearSearchResults empties
 * it. Both changes happen under the adapter's lock. getView reuses or builds a
 * SearchResultListItemView row and binds the item at that position.
 */
package de.tellero.carnet.app.search.ui;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.main.search.ui.SearchResultListItemView;
import de.tellero.carnet.app.main.search.ui.SearchResultListItemView_;
import de.tellero.carnet.app.utils.L;

import java.util.ArrayList;
import java.util.List;

public class SearchListAdapter
        extends BaseAdapter {

    private List<GeoModel> combinedGeoModelList = new ArrayList<>();

    public void setCombinedGeoModelList(final List<GeoModel> listOfGeoModelList) {
        // An off-main-thread call is only logged; the update still goes ahead.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            L.e("Update Search View NOT from UI thread!");
        }
        synchronized (this) {
            // Copies the elements, so later changes to the caller's list do not reach the adapter.
            // A null argument throws from addAll after clear, leaving the list empty and not
            // notified.
            this.combinedGeoModelList.clear();
            this.combinedGeoModelList.addAll(listOfGeoModelList);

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
        final SearchResultListItemView searchResultListItemView;
        if (convertView == null) {
            searchResultListItemView = SearchResultListItemView_.build(parent.getContext());
        } else {
            // Recycled rows are cast to SearchResultListItemView_, so every row must come from
            // build(). setEnabled(true) keeps a disabled state from a previous item from carrying
            // over.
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
        // The id is just the position, so ids are not stable when the list changes.
        return position;
    }
}
