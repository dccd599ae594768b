/*
 * Implements every SearchViewCallback event as a no-op that only writes a verbose log line naming
 * the unhandled callback. A listener can extend it and override just the events it cares about,
 * and the rest stay harmless.
 */
package de.tellero.carnet.oldapp.cnsearch.ui;

import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.CnGooglePlaceGeoModel;
import de.tellero.carnet.oldapp.utils.L;

import java.util.List;

public class SearchViewCallbackAdapter implements SearchViewCallback {
    @Override
    public void onSearchLoading() {
        L.v("Unhandled callback for onSearchLoading()");
    }

    @Override
    public void onSearchItemSelected(CnGeoModel selectedItem) {
        L.v("Unhandled callback for onSearchItemSelected()");
    }

    @Override
    public void onSearchGoogleResults(List<CnGooglePlaceGeoModel> listOfResults, String searchTerm) {
        L.v("Unhandled callback for onSearchGoogleResults()");
    }

    @Override
    public void onSearchError(CnSearchView.SearchViewError error, String searchTerm) {
        // Only the method name is logged. The error value and the search term are ignored here.
        L.v("Unhandled callback for onSearchError():");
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
