/*
 * No-op implementation of SearchViewCallback that logs unhandled events at verbose level. A host
 * can extend it and override only the callbacks it needs.
 */
package de.tellero.carnet.app.cnsearch.ui;

import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;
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
    public void onSearchError(SearchView.SearchViewError reason, String description) {
        // Logs only a fixed message; the reason and description arguments are dropped.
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

    /**
     * Unlike the other methods, this one does not log, so an unhandled dealers delete-icon click
     * leaves no trace.
     */
    @Override
    public void onDealersSearchDeleteIconClick() {

    }
}
