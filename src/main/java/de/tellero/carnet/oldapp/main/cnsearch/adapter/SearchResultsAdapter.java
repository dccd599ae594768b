/*
 * Backs a list widget with mixed CnGeoModel search results, one row view per model.
 * setCombinedGeoModelList replaces the list and deleteAllSearchResults empties it. Both log an
 * error but still go ahead when called off the main thread, then notify the widget. getView builds
 * or reuses a SearchResultListItemView_ using the activity field, which SearchResultsAdapter_
 * sets.
 */
package de.tellero.carnet.oldapp.main.cnsearch.adapter;

import android.app.Activity;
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

public class SearchResultsAdapter extends BaseAdapter {
  Activity activity;

  private List<CnGeoModel> combinedGeoModelList = new ArrayList<>();

  public void setCombinedGeoModelList(List<CnGeoModel> listOfGeoModels) {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      L.e("Update Main Search View NOT from UI thread!");
    }

    // Keeps the caller's list object itself rather than a copy.
    this.combinedGeoModelList = listOfGeoModels;
    notifyDataSetChanged();
  }

  public void deleteAllSearchResults() {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      L.e("Update Main Search View NOT from UI thread!");
    }
    // Clears in place the list last passed in, so the caller's list object is emptied as well.
    combinedGeoModelList.clear();
    notifyDataSetChanged();
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    SearchResultListItemView searchResultListItemView;

    if (convertView == null) {
      searchResultListItemView = SearchResultListItemView_.build(activity);
    } else {
      // This cast works only for recycled rows that SearchResultListItemView_.build created.
      searchResultListItemView = (SearchResultListItemView_) convertView;
      // Only recycled rows are re-enabled, so a row disabled in an earlier use does not carry that
      // state to a new position.
      searchResultListItemView.setEnabled(true);
    }

    CnGeoModel geoModel = getItem(position);
    searchResultListItemView.bind(geoModel);

    return searchResultListItemView;
  }

  @Override
  public int getCount() {
    return combinedGeoModelList.size();
  }

  @Override
  public CnGeoModel getItem(int position) {
    return combinedGeoModelList.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }
}
