/*
 * Backs the search results list with one combined list of CnGeoModel entries. The list view reads
 * it through getCount, getItem and getView; getView reuses recycled item views and binds the model
 * at that position. setCombinedGeoModelList and clearSearchResults change the same list in place
 * under the adapter's lock and then notify the list so it redraws.
 */
package de.tellero.carnet.oldapp.cnsearch.ui;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.ui.SearchResultListItemView;
import de.tellero.carnet.oldapp.main.cnsearch.ui.SearchResultListItemView_;
import de.tellero.carnet.oldapp.utils.L;

import java.util.ArrayList;
import java.util.List;

public class SearchListAdapter extends BaseAdapter {

    /**
     * The list object is never replaced; updates copy entries into it, and getCombinedGeoModelList
     * returns this live list, not a copy.
     */
    private List<CnGeoModel> combinedGeoModelList = new ArrayList<>();

    public void setCombinedGeoModelList(List<CnGeoModel> listOfGeoModelList) {
        // The check does not stop the update: the list is replaced and observers are notified on
        // either thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            L.e("Update Search View NOT from UI thread!");
        }
        // Both mutators lock on the adapter, so a clear and an addAll from two callers cannot
        // interleave.
        synchronized (this) {
            // The list is cleared before the copy, so a null argument leaves it empty and then
            // throws NullPointerException from addAll.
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

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchResultListItemView searchResultListItemView;
        if (convertView == null) {
            searchResultListItemView = SearchResultListItemView_.build(parent.getContext());
        } else {
            // A recycled view is cast to SearchResultListItemView_, so convertView must come from
            // this adapter; it is re-enabled in case it was disabled while showing another row.
            searchResultListItemView = (SearchResultListItemView_) convertView;
            searchResultListItemView.setEnabled(true);
        }

        CnGeoModel geoModel = getItem(position);
        searchResultListItemView.bind(geoModel);

        return searchResultListItemView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCount() {
        return combinedGeoModelList.size();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CnGeoModel getItem(int position) {
        return combinedGeoModelList.get(position);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever the list contents change.
        return position;
    }

    public List<CnGeoModel> getCombinedGeoModelList() {

        return combinedGeoModelList;
    }
}
