/*
 * Callback interface through which the search view reports loading, item selection, Google place
 * results, errors, delete-icon clicks and cancellation to its host.
 */
package de.tellero.carnet.app.cnsearch.ui;

import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;

import java.util.List;

public interface SearchViewCallback {

    void onSearchLoading();

    void onSearchItemSelected(GeoModel geoModel);

    void onSearchGoogleResults(List<GooglePlaceGeoModel> listOfResults, String searchTerm);

    void onSearchError(SearchView.SearchViewError reason, String description);

    void onSearchDeleteIconClick();

    void onSearchCancel();

    void onDealersSearchDeleteIconClick();
}
