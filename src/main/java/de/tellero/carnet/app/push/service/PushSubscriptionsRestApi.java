/*
 * Declares a Retrofit interface for the PUSH-channel subscriptions at a single endpoint path. The
 * GET call reads the current subscriptions, and the POST call sends a Subscriptions body as XML
 * and gets one back. Both accept either the subscriptions XML media type or a generic error type,
 * in UTF-8.
 */
package de.tellero.carnet.app.push.service;

import de.tellero.carnet.app.push.model.Subscriptions;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PushSubscriptionsRestApi
{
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
    Call<Subscriptions> saveSubscriptions(@Body Subscriptions data);
}
