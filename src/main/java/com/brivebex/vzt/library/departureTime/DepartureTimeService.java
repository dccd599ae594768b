/*
 * Retrofit interface for the departure-time gateway. Every call POSTs to the same relative path,
 * so the operation is chosen by the envelope body, and each method names the reply type to
 * deserialize.
 */
package com.brivebex.vzt.library.departureTime;

import com.brivebex.vzt.library.bean.xmlBaseBean.Envelope;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DepartureTimeService {

    /**
     * Relative to the base URL of the Retrofit instance that creates this service.
     */
    String GET_DEPARTURE_TIME = "HTIWebGateway/GateWay/RemoteDepartureTimeServiceV2_0";

    @POST(GET_DEPARTURE_TIME)
    Call<DepartureTimeListResponse> getDepartureTime(@Body Envelope envelope);


    @POST(GET_DEPARTURE_TIME)
    Call<UpdateResponseEvn> updateDepartureTime(@Body Envelope envelope);


    @POST(GET_DEPARTURE_TIME)
    Call<UpdateProfileResponseEnv> updateProfile(@Body Envelope envelope);


    /**
     * The only method that takes a concrete envelope type instead of the generic Envelope.
     */
    @POST(GET_DEPARTURE_TIME)
    Call<GetJobStatusResponseEnv> getJobStatus(@Body GetJobStatusRequestEnv envelope);
}
