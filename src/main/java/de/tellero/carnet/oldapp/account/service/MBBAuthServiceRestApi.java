/*
 * Retrofit declarations for the MBB OAuth server: a client registration with a JSON body, and two
 * form posts to the same token path, one exchanging an identity token and one refreshing. Paths
 * are relative to the base URL of the Retrofit instance that builds this interface.
 */
package de.tellero.carnet.oldapp.account.service;

import de.tellero.carnet.oldapp.account.model.ClientRegistrationRequest;
import de.tellero.carnet.oldapp.account.model.ClientRegistrationResponse;
import de.tellero.carnet.oldapp.account.model.TokenResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface MBBAuthServiceRestApi {

    @POST("mbbcoauth/mobile/register/v1")
    @Headers({ "Content-Type: application/json", "Accept: application/json" } )
    Call<ClientRegistrationResponse> registerClient(@Body ClientRegistrationRequest body);

    /**
     * The identity token goes in the token field; the map adds further form fields supplied by the
     * caller.
     */
    @FormUrlEncoded
    @POST("mbbcoauth/mobile/oauth2/v1/token")
    Call<TokenResponse> requestToken(@Field("token")String identityToken,
                                     @FieldMap Map<String, String> formParameters);

    /**
     * Same path as requestToken, but here the token field carries the refresh token.
     */
    @FormUrlEncoded
    @POST("mbbcoauth/mobile/oauth2/v1/token")
    Call<TokenResponse> refreshToken(@Field("grant_type")String grantType,
                                     @Field("scope")String scope,
                                     @Field("token")String refreshToken);
}
