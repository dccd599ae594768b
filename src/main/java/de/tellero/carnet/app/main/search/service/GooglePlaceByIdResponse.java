/*
 * Body of a place details reply; GooglePlacesService hands back its single result, which may be
 * null.
 */
package de.tellero.carnet.app.main.search.service;

import de.tellero.carnet.app.main.search.model.googleplaces.GooglePlaceGeoModel;

public class GooglePlaceByIdResponse {

    GooglePlaceGeoModel result;

    public GooglePlaceGeoModel getResult() {
        return result;
    }

    public void setResult(GooglePlaceGeoModel result) {
        this.result = result;
    }
}
