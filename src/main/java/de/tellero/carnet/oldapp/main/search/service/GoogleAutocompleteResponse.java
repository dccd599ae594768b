/*
 * Holds the predictions returned by the autocomplete endpoint; the list is null until set, so
 * callers may receive null rather than an empty list.
 */
package de.tellero.carnet.oldapp.main.search.service;

import de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlaceAutocompleteGeoModel;

import java.util.List;

public class GoogleAutocompleteResponse {

    private List<GooglePlaceAutocompleteGeoModel> predictions;

    public List<GooglePlaceAutocompleteGeoModel> getPredictions() {
        return predictions;
    }

    public void setPredictions(List<GooglePlaceAutocompleteGeoModel> predictions) {
        this.predictions = predictions;
    }
}
