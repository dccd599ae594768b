/*
 * Gives every SearchViewCallback method a default body that only writes a verbose log line. A
 * listener can extend it and override just the callbacks it needs, and any callback it leaves
 * alone shows up in the log instead of failing.
 */
package de.tellero.carnet.oldapp.search.ui;

import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.oldapp.utils.L;

import java.util.List;

public class SearchViewCallbackAdapter implements SearchViewCallback {
  @Override public void onSearchLoading() {
    L.v("Unhandled callback for onSearchLoading()");
  }

  @Override public void onSearchItemSelected(GeoModel selectedItem) {
    L.v("Unhandled callback for onSearchItemSelected()");
  }

  @Override public void onSearchGoogleResults(List<GooglePlaceGeoModel> listOfResults, String searchTerm) {
    L.v("Unhandled callback for onSearchGoogleResults()");
  }

  /**
   * Only the callback name is logged; the error and the search term are not written.
   */
  @Override public void onSearchError(SearchView.SearchViewError error, String searchTerm) {
    L.v("Unhandled callback for onSearchError():");
  }

  @Override public void onSearchDeleteIconClick() {
    L.v("Unhandled callback for onSearchDeleteIconClick()");
  }

  @Override public void onSearchCancel() {
    L.v("Unhandled callback for onSearchCancel()");
  }
}
