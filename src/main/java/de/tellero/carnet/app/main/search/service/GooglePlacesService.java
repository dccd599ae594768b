package de.tellero.carnet.app.main.search.service;

import com.google.android.m4b.maps.model.LatLng;

import de.tellero.carnet.app.backend.CancelJobsContext;
import de.tellero.carnet.app.backend.ServiceBase;
import de.tellero.carnet.app.backend.model.BackendResponse;
import de.tellero.carnet.app.main.search.model.googleplaces.GooglePlaceAutocompleteGeoModel;
import de.tellero.carnet.app.main.search.model.googleplaces.GooglePlaceGeoModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Blocking calls to the places service (text search, autocomplete, details). A failed call gives
 * an empty list or null, never an exception; callers run it off the main thread.
 */
public class GooglePlacesService extends ServiceBase {

    private final GooglePlacesRestApiService googlePlacesRestApiService;

    @Inject
    public GooglePlacesService(GooglePlacesRestApiService googlePlacesRestApiService, CancelJobsContext cancelJobsContext) {
        super(cancelJobsContext);
        this.googlePlacesRestApiService = googlePlacesRestApiService;
    }

    public List<GooglePlaceGeoModel> getSearchResults(String query, LatLng center, long radius) {
        BackendResponse<GooglePlaceResponse> response = call(googlePlacesRestApiService.getSearchResults(
                GooglePlacesRestApiService.API_KEY, query, asLocation(center), radius));
        if (response.isSuccessful() && response.body() != null && response.body().getResults() != null) {
            return response.body().getResults();
        }
        return new ArrayList<>();
    }

    public List<GooglePlaceAutocompleteGeoModel> getAutoCompleteSearchResults(String query, LatLng center, long radius) {
        BackendResponse<GoogleAutocompleteResponse> response = call(googlePlacesRestApiService.getAutoCompleteSearchResults(
                GooglePlacesRestApiService.API_KEY, query, asLocation(center), radius));
        if (response.isSuccessful() && response.body() != null && response.body().getPredictions() != null) {
            return response.body().getPredictions();
        }
        return new ArrayList<>();
    }

    /**
     * The place with this id, or null when it can't be fetched.
     */
    public GooglePlaceGeoModel getGooglePlaceById(String placeId) {
        BackendResponse<GooglePlaceByIdResponse> response = call(googlePlacesRestApiService.getGooglePlaceById(
                GooglePlacesRestApiService.API_KEY, placeId));
        if (response.isSuccessful() && response.body() != null) {
            return response.body().getResult();
        }
        return null;
    }

    /**
     * "lat,lng" as the service expects it, with a dot as decimal separator in every locale.
     */
    static String asLocation(LatLng center) {
        return center == null ? null : String.format(Locale.US, "%f,%f", center.latitude, center.longitude);
    }
}
