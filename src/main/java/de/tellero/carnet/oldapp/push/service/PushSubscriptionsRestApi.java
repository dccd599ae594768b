/*
 * Declares the Retrofit endpoints for reading and replacing the push-channel subscription list,
 * both on the same path and exchanged as the vendor subscriptions XML media type.
 */
package de.tellero.carnet.oldapp.push.service;

import de.tellero.carnet.oldapp.push.model.Subscriptions;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PushSubscriptionsRestApi {
    /**
     * Accept lists the subscriptions type together with a generic error type, so the server may
     * answer a failure with an error document instead.
     */
    @GET("/fns/subscription/v2/myVW/channels/PUSH/subscriptions")
    @Headers({
            "Accept: application/vnd.vwg.mbb.subscriptions_v2_0_1+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml",
            "Accept-Charset: UTF-8"
    })
    Call<Subscriptions> retrieveSubscriptions();

    @POST("/fns/subscription/v2/myVW/channels/PUSH/subscriptions")
    @Headers({
            "Accept: application/vnd.vwg.mbb.subscriptions_v2_0_1+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml",
            "Accept-Charset: UTF-8",
            "Content-Type: application/vnd.vwg.mbb.subscriptions_v2_0_1+xml"
    })
    Call<Subscriptions> saveSubscriptions(@Body Subscriptions subscriptions);
}
