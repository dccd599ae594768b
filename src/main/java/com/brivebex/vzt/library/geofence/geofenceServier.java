/*
 * Retrofit service for the gateway's SOAP endpoints, where each call posts a serialized envelope
 * as the request body. The geofence create and get calls share one service path and differ only in
 * the response class the reply is parsed into. Trip statistics go to a separate path.
 */
package com.brivebex.vzt.library.geofence;

import com.brivebex.vzt.library.bean.xmlBaseBean.Envelope;
import com.brivebex.vzt.library.drivingData.DrivingDataResponse;
import com.brivebex.vzt.library.drivingData.GetTripEvn;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface geofenceServier {

    /**
     * Relative path, resolved against the base URL of the Retrofit instance that builds this
     * interface.
     */
    String CREATE_GEOFENCE = "HTIWebGateway/GateWay/GeofenceService";
    String DRIVING_DATA = "HTIWebGateway/GateWay/TripStatisticsService";

    @POST(CREATE_GEOFENCE)
    Call<CreateGeofenceResponse> createGeofence(@Body Envelope body);

    @POST(DRIVING_DATA)
    Call<DrivingDataResponse> getDrivingData(@Body GetTripEvn tripEnv);

    @POST(CREATE_GEOFENCE)
    Call<GetGeofenceResponseEnv> getGeofence(@Body Envelope getGeofenceListEnv);

    Call<DrivingDataResponse> deleteDrivingData();

}
