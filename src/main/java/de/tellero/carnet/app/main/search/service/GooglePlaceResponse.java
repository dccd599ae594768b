/*
 * Body of a text search reply; GooglePlacesService returns these results, or an empty list when
 * the field is null.
 */
package de.tellero.carnet.app.main.search.service;

import de.tellero.carnet.app.main.search.model.googleplaces.GooglePlaceGeoModel;

import java.util.List;

public class GooglePlaceResponse {

    private List<GooglePlaceGeoModel> results;

    public List<GooglePlaceGeoModel> getResults() {
        return results;
    }

    public void setResults(List<GooglePlaceGeoModel> results) {
        this.results = results;
    }
}
