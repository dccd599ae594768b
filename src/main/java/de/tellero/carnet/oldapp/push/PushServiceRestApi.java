/*
 * Retrofit endpoints for push registration and unregistration, resolved against the base URL that
 * createRestApi ends with a slash.
 */
package de.tellero.carnet.oldapp.push;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PushServiceRestApi {

    @Headers({
        "Content-Type: application/json",
        "Accept: application/json"
    })
    @POST("pns/client/v1/{brand}/{country}/register/{platform}/{appId}/{token}")
    Call<Void> registerPush(@Path("platform") String platform,
        @Path("appId") String appId,
        @Path("token") String token,
        @Header("Authorization") String accessToken,
        @Body PushRegistration pushRegistration);

    /**
     * Takes no arguments, so every path segment apart from {brand} and {country} is fixed.
     */
    @Headers({
        "Content-Type: application/json",
        "Accept: application/json"
    })
    @POST("pns/sender/v1/{brand}/{country}/push/Baidu/YOUR_BAIDU_APP_ID")
    Call<Void> registerPushNew();

    /**
     * Same path shape as registerPush, but sent as a DELETE with no body.
     */
    @DELETE("pns/client/v1/{brand}/{country}/unregister/{platform}/{appId}/{token}")
    @Headers({"Accept: application/json"})
    Call<Void> unregisterPush(@Path("platform") String platform,
        @Path("appId") String appId,
        @Path("token") String token,
        @Header("Authorization") String accessToken);
}
