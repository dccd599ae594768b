/*
 * Retrofit interface for the push service's register and unregister endpoints. Every method
 * returns Call<Void>, so callers learn only the HTTP status. {platform}, {appId} and {token} come
 * from @Path arguments, while {brand} and {country} have no argument in this interface.
 */
package de.tellero.carnet.app.push;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PushServiceRestApi {

    /**
     * Token-path registration; the PushRegistration body is serialized by the Gson converter.
     */
    @POST("pns/client/v1/{brand}/{country}/register/{platform}/{appId}/{token}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<Void> registerPush(@Path("platform") String platform, @Path("appId") String appId, @Path("token") String token,
                            @Header("Authorization") String auth, @Body PushRegistration pushRegistration);

    @DELETE("pns/client/v1/{brand}/{country}/unregister/{platform}/{appId}/{token}")
    @Headers({"Accept: application/json"})
    Call<Void> unregisterPush(@Path("platform") String platform, @Path("appId") String appId, @Path("token") String token,
                              @Header("Authorization") String auth);

    /**
     * Also sends app name, version, device token and app id as headers; the X-App-Id parameter is
     * named appId2 because appId already names the path argument.
     */
    @DELETE("pns/client/v1/{brand}/{country}/unregister/{platform}/{appId}/{token}")
    @Headers({"Accept: application/json"})
    Call<Void> unregisterPush(@Path("platform") String platform, @Path("appId") String appId, @Path("token") String token,
                              @Header("Authorization") String auth ,
                              @Header("X-App-Name") String appName,
                              @Header("X-App-Version") String appVersion,
                              @Header("X-DeviceToken") String deviceToken,
                              @Header("X-App-Id") String appId2);




    /**
     * Platform and app id are fixed in the path, and only the Authorization header is sent.
     */
    @POST("pns/sender/v1/{brand}/{country}/push/Baidu/YOUR_BAIDU_APP_ID")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<Void> registerPushNew(
                               @Header("Authorization")String auth);

    /**
     * Channel-id registration as used by registerDevice(String, String): device token and app id
     * travel in headers instead of a body.
     */
    @POST("pns/client/v1/{brand}/{country}/register/{platform}/{appId}/{token}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<Void> registerPush(@Path("platform") String platform, @Path("appId") String appId, @Path("token") String token,
                                 @Header("Authorization") String auth,
                                     @Header("X-DeviceToken") String xDeviceToken,
                                     @Header("X-App-Id") String xAppId);

}
