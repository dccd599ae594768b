/*
 * Retrofit interface for the speed-alert gateway. All three calls POST a SOAP Envelope to the same
 * relative path and differ only in the response envelope type the converter parses the reply into.
 */
package com.brivebex.vzt.library.speedAlert;

import com.brivebex.vzt.library.bean.xmlBaseBean.Envelope;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SpeedAlertService {
    /**
     * Relative to the Retrofit base URL; the envelope body picks the operation, not the path.
     */
    String GET_SPEED_ALERT = "HTIWebGateway/EnterpriseGatewayServices/SpeedAlertMethodService";

    @POST(GET_SPEED_ALERT)
    Call<GetSpeedAlertResponseEnv> getSpeedAlert(@Body Envelope body);

    @POST(GET_SPEED_ALERT)
    Call<UpdateSpeedAlertResponseEnv> updateSpeedAlert(@Body Envelope body);

    @POST(GET_SPEED_ALERT)
    Call<DeleteSpeedAlertResponseEnv> deleteSpeedAlert(@Body Envelope body);
}
