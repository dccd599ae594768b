/*
 * Declares the Retrofit endpoints for Places text search, autocomplete and place details, each
 * returning a Call that the caller must execute.
 */
package de.tellero.carnet.oldapp.main.search.service;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GooglePlacesRestApiService {

    String BASE_URL = "https://maps.googleapis.com";
    String API_KEY = "YOUR_GOOGLE_PLACES_API_KEY";

    /**
     * location is a "latitude,longitude" string, and radius is the search radius around that
     * point. The key is sent as a query parameter on every call.
     */
    @GET("/maps/api/place/textsearch/json")
    public Call<GooglePlaceResponse> getSearchResults(
            @Query("key") String key,
            @Query("query") String query,
            @Query("location") String location,
            @Query("radius") long radius);

    @GET("/maps/api/place/autocomplete/json")
    public Call<GoogleAutocompleteResponse> getAutoCompleteSearchResults(
            @Query("key") String key,
            @Query("input") String query,
            @Query("location") String location,
            @Query("radius") long radius);

    @GET("/maps/api/place/details/json")
    public Call<GooglePlaceByIdResponse> getGooglePlaceById(@Query("key") String key, @Query("placeid") String placeId);

}
