/*
 * Retrofit declarations for the VW profile authorization server: an authorization code token
 * request, a refresh and a revoke, all form-encoded posts with the client Authorization header
 * passed on each call. The token and refresh calls share one path and differ in grant type and
 * fields.
 */
package de.tellero.carnet.oldapp.account.service;

import de.tellero.carnet.oldapp.account.model.TokenResponse;
import de.tellero.carnet.oldapp.account.model.VWProfileTokenResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface VWProfileAuthServiceRestApi {

    /**
     * Parsed as a plain TokenResponse, unlike requestTokens, whose VWProfileTokenResponse also
     * carries the user email.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("as/token.oauth2")
    Call<TokenResponse> refreshTokens(@Header("Authorization")String authorizationHeader, @Field("grant_type") String grantType,
                                      @Field("refresh_token")String refreshToken);

    @FormUrlEncoded
    @Headers({ "Accept: application/json", "Content-Type:application/x-www-form-urlencoded" })
    @POST("as/token.oauth2")
    Call<VWProfileTokenResponse> requestTokens(@Header("Authorization")String authorizationHeader,
                                               @Field("client_id")String clientId,
                                               @Field("grant_type")String grantType,
                                               @Field("code")String authorizationCode,
                                               @Field("redirect_uri")String redirectUri);

    /**
     * Revokes a single token given by value and returns the raw response body, unparsed.
     */
    @FormUrlEncoded
    @POST("as/revoke_token.oauth2")
    Call<ResponseBody> revokeTokens(@Header("Authorization")String authorizationHeader,
                                    @Field("client_id")String clientId,
                                    @Field("token")String token);
}
