/*
 * Holds the single place returned by the place-details lookup by ID; result stays null until set.
 */
package de.tellero.carnet.oldapp.main.search.service;

import de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlaceGeoModel;

public class GooglePlaceByIdResponse {

    GooglePlaceGeoModel result;

    public GooglePlaceGeoModel getResult() {
        return result;
    }

    public void setResult(GooglePlaceGeoModel result) {
        this.result = result;
    }
}
