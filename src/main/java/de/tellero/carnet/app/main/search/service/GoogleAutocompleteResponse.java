/*
 * Body of an autocomplete reply, read into a list of predictions; GooglePlacesService returns an
 * empty list when this list is null.
 */
package de.tellero.carnet.app.main.search.service;

import de.tellero.carnet.app.main.search.model.googleplaces.GooglePlaceAutocompleteGeoModel;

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
