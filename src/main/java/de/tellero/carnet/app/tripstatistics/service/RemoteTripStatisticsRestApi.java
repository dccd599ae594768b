/*
 * Retrofit definitions for reading and deleting the trip statistics of a vehicle, identified by
 * VIN and a trip type string. The list request asks for a trip data XML media type and returns a
 * TripDataList. Both deletes accept only error media types and return no body. One delete clears
 * every trip of a type, and the other removes a single trip by its numeric ID.
 */
package de.tellero.carnet.app.tripstatistics.service;

import de.tellero.carnet.app.tripstatistics.model.TripDataList;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface RemoteTripStatisticsRestApi {

    @GET("/bs/tripstatistics/v1/{brand}/{country}/vehicles/{vin}/tripdata/{triptype}?type=list")
    @Headers({"Accept: application/vnd.vwg.mbb.tripdata_v1_0_0+xml, application/vnd.volkswagenag.com-error-v1+xml,application/vnd.vwg.mbb.genericError_v1_0_2+xml" })
    Call<TripDataList> getTripStatistics(@Path("vin") String vin, @Path("triptype") String tripType);

    @Headers({"Accept: application/vnd.volkswagenag.com-error-v1+xml,application/vnd.vwg.mbb.genericError_v1_0_2+xml",
			"Accept-Language: de-DE",
			"Accept-charset: UTF-8"
	})
    @DELETE("/bs/tripstatistics/v1/{brand}/{country}/vehicles/{vin}/tripdata/{triptype}?all")
    Call<Void> deleteAllTripStatisticsOfType(@Path("vin") String vin, @Path("triptype") String tripType);

    @Headers({"Accept: application/vnd.volkswagenag.com-error-v1+xml,application/vnd.vwg.mbb.genericError_v1_0_2+xml",
			"Accept-Language: de-DE",
			"Accept-charset: UTF-8"
    })
    @DELETE("/bs/tripstatistics/v1/{brand}/{country}/vehicles/{vin}/tripdata/{triptype}/tripid/{id}")
    Call<Void> deleteTripWithTypeAndID(@Path("vin") String vin, @Path("triptype") String tripType, @Path("id") long id);
}
