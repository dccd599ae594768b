/*
 * Callbacks a host implements to receive search view events: loading, cancel, clear-icon clicks,
 * errors with their query, a selected result and Google Places results with their query.
 */
package de.tellero.carnet.oldapp.cnsearch.ui;

import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.CnGooglePlaceGeoModel;

import java.util.List;

public interface SearchViewCallback {

    void onSearchLoading();

    void onSearchCancel();

    void onSearchDeleteIconClick();

    void onSearchError(CnSearchView.SearchViewError type, String query);

    void onSearchItemSelected(CnGeoModel geoModel);

    void onSearchGoogleResults(List<CnGooglePlaceGeoModel> googlePlaceGeoModelList, String query);
}
