/*
 * Lets SearchView report to its host: search loading, the chosen location, Places text results,
 * errors, and the clear and cancel taps.
 */
package de.tellero.carnet.app.search.ui;

import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.main.search.model.googleplaces.GooglePlaceGeoModel;

import java.util.List;

public interface SearchViewCallback {
    void onSearchLoading();

    void onSearchItemSelected(GeoModel selectedItem);

    void onSearchGoogleResults(List<GooglePlaceGeoModel> listOfResults, String searchTerm);

    void onSearchError(SearchView.SearchViewError error, String searchTerm);

    void onSearchDeleteIconClick();

    void onSearchCancel();
}
