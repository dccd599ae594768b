/*
 * Retrofit interface declaring the request that fetches a vehicle's position by VIN.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.service;

import de.tellero.carnet.oldapp.main.splitview.model.LastParkingPosition;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface CnLastParkingPositionRestApi {

    /**
     * The Accept header asks for the car finder XML media type in UTF-8.
     */
    @GET("/bs/cf/v1/{brand}/{country}/vehicles/{vin}/position")
    @Headers({"Accept: application/vnd.vwg.mbb.carfinderservice_v1_0_0+xml", "Accept-charset: UTF-8"})
    Call<LastParkingPosition> getVehicleLocation(@Path("vin") String vin);

}
