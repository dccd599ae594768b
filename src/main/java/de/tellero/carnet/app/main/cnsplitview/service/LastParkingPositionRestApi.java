/*
 * Retrofit interface that requests a vehicle's last known position by VIN, with fixed headers
 * asking for an XML representation in UTF-8, deserialized into LastParkingPosition.
 */
package de.tellero.carnet.app.main.cnsplitview.service;

import de.tellero.carnet.app.main.splitview.model.LastParkingPosition;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface LastParkingPositionRestApi {

    @GET("/bs/cf/v1/{brand}/{country}/vehicles/{vin}/position")
    @Headers({"Accept: application/vnd.vwg.mbb.carfinderservice_v1_0_0+xml", "Accept-charset: UTF-8"})
    Call<LastParkingPosition> getVehicleLocation(@Path("vin") String vin);

}
