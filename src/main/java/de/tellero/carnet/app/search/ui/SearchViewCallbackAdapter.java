/*
 * Gives each SearchViewCallback method a body that only writes a verbose log line. A host can
 * extend it and override just the events it handles; any other event is logged and otherwise
 * ignored.
 */
package de.tellero.carnet.app.search.ui;

import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.main.search.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.utils.L;

import java.util.List;

public class SearchViewCallbackAdapter implements SearchViewCallback {
    @Override
    public void onSearchLoading() {
        L.v("Unhandled callback for onSearchLoading()");
    }

    @Override
    public void onSearchItemSelected(GeoModel selectedItem) {
        L.v("Unhandled callback for onSearchItemSelected()");
    }

    @Override
    public void onSearchGoogleResults(List<GooglePlaceGeoModel> listOfResults, String searchTerm) {
        L.v("Unhandled callback for onSearchGoogleResults()");
    }

    @Override
    public void onSearchError(SearchView.SearchViewError error, String searchTerm) {
        // The logged text does not include the error kind or the search term.
        L.v("Unhandled callback for onSearchError()" + ":");
    }

    @Override
    public void onSearchDeleteIconClick() {
        L.v("Unhandled callback for onSearchDeleteIconClick()");
    }

    @Override
    public void onSearchCancel() {
        L.v("Unhandled callback for onSearchCancel()");
    }
}
