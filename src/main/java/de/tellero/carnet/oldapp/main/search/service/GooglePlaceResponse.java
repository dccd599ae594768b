/*
 * Holds the list of places returned by a text search; results is null until set, not an empty
 * list.
 */
package de.tellero.carnet.oldapp.main.search.service;

import de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlaceGeoModel;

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
