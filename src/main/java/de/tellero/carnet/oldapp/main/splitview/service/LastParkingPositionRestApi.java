/*
 * Retrofit declaration for the vehicle position request, which is identified by the vin path value
 * and deserialized into LastParkingPosition.
 */
package de.tellero.carnet.oldapp.main.splitview.service;

import de.tellero.carnet.oldapp.main.splitview.model.LastParkingPosition;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface LastParkingPositionRestApi {

    /**
     * Asks for the versioned car finder XML media type in UTF-8, which matches the Simple XML
     * mapping of LastParkingPosition.
     */
    @Headers({
    	"Accept: application/vnd.vwg.mbb.carfinderservice_v1_0_0+xml",
            "Accept-charset: UTF-8"
    })
    @GET("/bs/cf/v1/{brand}/{country}/vehicles/{vin}/position")
    Call<LastParkingPosition> getVehicleLocation(@Path("vin") String vin);

}
