/*
 * Shows the combined search results, a mixed list of GeoModel items, in a list widget. A caller
 * replaces or clears the list, each time followed by notifyDataSetChanged, and getView binds one
 * SearchResultListItemView per item. Both mutators log an error when called off the main looper
 * but still go ahead with the update.
 */
package de.tellero.carnet.app.main.search.adapter;

import android.app.Activity;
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

public class SearchResultsAdapter extends BaseAdapter {

    Activity activity;

    /**
     * After setCombinedGeoModelList this holds the caller's own list, so deleteAllSearchResults
     * empties that caller's list as well.
     */
    private List<GeoModel> combinedGeoModelList = new ArrayList<>();

    public void setCombinedGeoModelList(final List<GeoModel> listOfGeoModels) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            L.e("Update Main Search View NOT from UI thread!");
        }
        this.combinedGeoModelList = listOfGeoModels;
        notifyDataSetChanged();
    }

    public void deleteAllSearchResults() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            L.e("Update Main Search View NOT from UI thread!");
        }
        this.combinedGeoModelList.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SearchResultListItemView searchResultListItemView;

        if (convertView == null) {
            searchResultListItemView = SearchResultListItemView_.build(activity);
        } else {
            searchResultListItemView = (SearchResultListItemView_) convertView;
            // A recycled row is re-enabled before rebinding, so a disabled state left from its
            // previous item does not carry over.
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
        // Ids are positions only, matching getCount's index range from 0 to size minus 1.
        return position;
    }
}
