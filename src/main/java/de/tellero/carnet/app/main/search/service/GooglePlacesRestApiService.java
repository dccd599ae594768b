/*
 * Retrofit declarations of three GET calls to the places service: text search, place details and
 * autocomplete. Each takes the key as a query parameter. Search and autocomplete also take a
 * "lat,lng" location string and a radius; GooglePlacesService builds the location string from a
 * LatLng.
 */
package de.tellero.carnet.app.main.search.service;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GooglePlacesRestApiService {

    String API_KEY = "YOUR_GOOGLE_PLACES_API_KEY";

    String BASE_URL = "https://maps.googleapis.com";

    @GET("/maps/api/place/textsearch/json")
    Call<GooglePlaceResponse> getSearchResults(@Query("key") String apiKey, @Query("query") String query, @Query("location") String location, @Query("radius") long radius);

    @GET("/maps/api/place/details/json")
    Call<GooglePlaceByIdResponse> getGooglePlaceById(@Query("key") String apiKey, @Query("placeid") String placeId);

    @GET("/maps/api/place/autocomplete/json")
    Call<GoogleAutocompleteResponse> getAutoCompleteSearchResults(@Query("key") String apiKey, @Query("input") String query, @Query("location") String location, @Query("radius") long radius);
}
