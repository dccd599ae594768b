/*
 * Runs Google Places lookups synchronously and turns each Retrofit call into a plain result. Every
 * public method builds a call with the fixed API key, executes it on the calling thread, and
 * unwraps the response body. Any exception during the request is logged and turned into an empty
 * list or null, so the request itself never throws to the caller. Because execute blocks until the
 * response arrives, these methods belong on a background thread.
 */
package de.tellero.carnet.oldapp.main.search.service;

import com.google.android.m4b.maps.model.LatLng;

import de.tellero.carnet.oldapp.backend.CancelJobsContext;
import de.tellero.carnet.oldapp.backend.ServiceBase;
import de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlaceAutocompleteGeoModel;
import de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.oldapp.utils.L;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

public class GooglePlacesService extends ServiceBase {

    private GooglePlacesRestApiService googlePlacesRestApiService;

    @Inject
    public GooglePlacesService(GooglePlacesRestApiService googlePlacesRestApiService, CancelJobsContext cancelJobsContext) {
        super(cancelJobsContext);
        this.googlePlacesRestApiService = googlePlacesRestApiService;
    }

    public List<GooglePlaceAutocompleteGeoModel> getAutoCompleteSearchResults(String searchTerm, LatLng center, long radius){
        // The location string is built before the try block, so a null center throws out of this
        // method instead of being caught.
        Call<GoogleAutocompleteResponse> call = googlePlacesRestApiService.getAutoCompleteSearchResults(GooglePlacesRestApiService.API_KEY, searchTerm, getLocationStringFrom(center), radius);

        try {
            Response<GoogleAutocompleteResponse> response = call.execute();
            // body() is null for an unsuccessful HTTP response; the resulting NullPointerException
            // lands in the catch below and yields an empty list.
            GoogleAutocompleteResponse autocompleteResponse = response.body();
            return autocompleteResponse.getPredictions();
        } catch (Exception e) {
            L.e("Error on Google Autocomplete call: " + e.getMessage());
        }
        return new ArrayList<>();
    }

    public List<GooglePlaceGeoModel> getSearchResults(String searchTerm, LatLng center, long radius){
        Call<GooglePlaceResponse> call = googlePlacesRestApiService.getSearchResults(GooglePlacesRestApiService.API_KEY, searchTerm, getLocationStringFrom(center), radius);

        try {
            Response<GooglePlaceResponse> response = call.execute();
            GooglePlaceResponse googlePlaceResponse = response.body();
            return googlePlaceResponse.getResults();
        } catch (Exception e) {
            L.e("Error on Google Places call: " + e.getMessage());
        }
        return new ArrayList<>();
    }

    public GooglePlaceGeoModel getGooglePlaceById(String placeId) {
        Call<GooglePlaceByIdResponse> call = googlePlacesRestApiService.getGooglePlaceById(GooglePlacesRestApiService.API_KEY, placeId);

        try {
            Response<GooglePlaceByIdResponse> response = call.execute();
            GooglePlaceByIdResponse googlePlaceResponse = response.body();
            return googlePlaceResponse.getResult();
        } catch (Exception e) {
            L.e("Error on Google Places call: " + e.getMessage());
        }
        // Null signals any failure, including a network error or an unsuccessful response.
        return null;
    }

    private String getLocationStringFrom(LatLng center) {
        // Formats the center as "latitude,longitude" using Java's default double-to-string
        // conversion, e.g. (52.5, 13.4) becomes "52.5,13.4".
        return center.latitude + "," + center.longitude;
    }
}
