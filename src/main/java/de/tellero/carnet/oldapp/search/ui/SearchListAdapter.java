/*
 * Adapts search results for a list view from one internal list that each update replaces
 * completely. Replacing and clearing both lock on the adapter and then call notifyDataSetChanged,
 * so the list view is told of every change. Rows reuse recycled item views and bind each GeoModel,
 * and item ids are simply positions.
 */
package de.tellero.carnet.oldapp.search.ui;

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

public class SearchListAdapter extends BaseAdapter {

    /**
     * Owned by the adapter: the setter copies the caller's elements in rather than keeping the
     * caller's list.
     */
    private List<GeoModel> combinedGeoModelList = new ArrayList<>();

    public void setCombinedGeoModelList(List<GeoModel> listOfGeoModelList) {
        // Only logs when called off the main thread; the update still goes ahead.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            L.e("Update Search View NOT from UI thread!");
        }

        synchronized (SearchListAdapter.this) {
            combinedGeoModelList.clear();
            combinedGeoModelList.addAll(listOfGeoModelList);

            notifyDataSetChanged();
        }
    }

    public void clearSearchResults() {
        synchronized (SearchListAdapter.this) {
            combinedGeoModelList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchResultListItemView listItemView;

        if (convertView == null) {
            listItemView = SearchResultListItemView_.build(parent.getContext());
        } else {
            // A recycled row is assumed to be a SearchResultListItemView_ built earlier, and it is
            // enabled again before being rebound.
            listItemView = (SearchResultListItemView_)convertView;
            listItemView.setEnabled(true);
        }

        GeoModel model = getItem(position);
        listItemView.bind(model);

        return listItemView;
    }

    @Override
    public int getCount() {
        return combinedGeoModelList.size();
    }

    @Override
    public GeoModel getItem(int position) {
        // A position outside 0 to getCount()-1 throws IndexOutOfBoundsException.
        return combinedGeoModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so after a replacement the same id can refer to a
        // different item.
        return position;
    }
}
