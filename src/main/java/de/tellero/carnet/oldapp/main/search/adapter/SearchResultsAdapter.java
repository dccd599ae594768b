/*
 * Backs the main search list with a mixed list of GeoModel entries, each shown as a
 * SearchResultListItemView row. setCombinedGeoModelList swaps in a whole list and
 * deleteAllSearchResults empties it, and both notify the view to redraw. The list view then reads
 * rows through getCount, getItem and getView. The activity field must be set before getView builds
 * a row, as SearchResultsAdapter_ does.
 */
package de.tellero.carnet.oldapp.main.search.adapter;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.search.ui.SearchResultListItemView;
import de.tellero.carnet.oldapp.main.search.ui.SearchResultListItemView_;
import de.tellero.carnet.oldapp.utils.L;

import java.util.ArrayList;
import java.util.List;

public class SearchResultsAdapter extends BaseAdapter {
    Activity activity;
    private List<GeoModel> combinedGeoModelList = new ArrayList<GeoModel>();

    public void setCombinedGeoModelList(List<GeoModel> combinedGeoModelList) {
        // This check only logs when the call comes from another thread; the update still goes
        // ahead.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            L.e("Update Main Search View NOT from UI thread!");
        }
        this.combinedGeoModelList = combinedGeoModelList;
        notifyDataSetChanged();
    }

    public void deleteAllSearchResults() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            L.e("Update Main Search View NOT from UI thread!");
        }
        // Empties the stored list object in place, so that list must be mutable. It is the same
        // object last passed to setCombinedGeoModelList.
        this.combinedGeoModelList.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SearchResultListItemView searchResultListItemView;
        if (convertView == null) {
            searchResultListItemView = SearchResultListItemView_.build(activity);
        } else {
            searchResultListItemView = ((SearchResultListItemView_) convertView);
            // A recycled row is re-enabled before binding, so an earlier disabled state does not
            // carry over to a new position. Freshly built rows are left as built.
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
    public GeoModel getItem(int position) {
        return combinedGeoModelList.get(position);
    }


    /**
     * The id is only the position, so ids do not follow an item when the list is replaced.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


}
