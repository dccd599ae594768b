/*
 * Receives what SearchView reports: loading starts, Google Places text-search results, a picked
 * item, errors with optional detail text, cancels, and clear-icon taps made while the field is
 * unfocused.
 */
package de.tellero.carnet.oldapp.search.ui;

import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlaceGeoModel;

import java.util.List;

public interface SearchViewCallback  {
    void onSearchGoogleResults(List<GooglePlaceGeoModel> googlePlaces, String searchTerm);

    void onSearchLoading();

    void onSearchError(SearchView.SearchViewError error, String details);

    void onSearchCancel();

    void onSearchItemSelected(GeoModel selectedGeoModel);
    
    void onSearchDeleteIconClick();
}
