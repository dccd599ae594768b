/*
 * Declares Retrofit endpoints for a vehicle's trip statistics: listing the trips of one type,
 * deleting all trips of a type, and deleting one trip by its numeric id. Each method returns an
 * unexecuted Call.
 */
package de.tellero.carnet.oldapp.tripstatistics.service;

import de.tellero.carnet.oldapp.tripstatistics.model.TripDataList;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

@SuppressWarnings("unused")
public interface RemoteTripStatisticsRestApi {

    /**
     * Accepts the trip-data XML type as well as two error XML types; vin and tripType fill the
     * matching path segments.
     */
    @Headers("Accept: application/vnd.vwg.mbb.tripdata_v1_0_0+xml, application/vnd.volkswagenag.com-error-v1+xml,application/vnd.vwg.mbb.genericError_v1_0_2+xml")
    @GET("/bs/tripstatistics/v1/{brand}/{country}/vehicles/{vin}/tripdata/{triptype}?type=list")
    Call<TripDataList> getTripStatistics(@Path("vin") String vin, @Path("triptype") String tripType);

    /**
     * Only error media types are accepted because a successful delete yields no body, which
     * matches Call<Void>.
     */
    @Headers({
            "Accept: application/vnd.volkswagenag.com-error-v1+xml,application/vnd.vwg.mbb.genericError_v1_0_2+xml",
            "Accept-Language: de-DE",
            "Accept-charset: UTF-8"})
    @DELETE("/bs/tripstatistics/v1/{brand}/{country}/vehicles/{vin}/tripdata/{triptype}?all")
    Call<Void> deleteAllTripStatisticsOfType(@Path("vin") String vin, @Path("triptype") String tripType);

    @Headers({
            "Accept: application/vnd.volkswagenag.com-error-v1+xml,application/vnd.vwg.mbb.genericError_v1_0_2+xml",
            "Accept-Language: de-DE",
            "Accept-charset: UTF-8"})
    @DELETE("/bs/tripstatistics/v1/{brand}/{country}/vehicles/{vin}/tripdata/{triptype}/tripid/{id}")
    Call<Void> deleteTripWithTypeAndID(@Path("vin") String vin, @Path("triptype") String tripType, @Path("id") long id);

}
