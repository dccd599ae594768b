/*
 * Declares the form-encoded OAuth calls to the as/ token and revoke endpoints: exchanging an
 * authorization code for tokens, refreshing, revoking, and trading an ID token for an MBB identity
 * token. The Authorization header these methods take matches the Basic value built by
 * VWProfileConfiguration.getAuthorizationHeader(stage). Under the OAuth code grant, redirect_uri
 * must equal the redirect used when the code was issued, for example
 * VWProfileConfiguration.getRedirectUrl().
 */
package de.tellero.carnet.app.account.service;

import de.tellero.carnet.app.account.model.TokenMapperResponse;
import de.tellero.carnet.app.account.model.TokenResponse;
import de.tellero.carnet.app.account.model.VWProfileTokenResponse;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface VWProfileAuthServiceRestApi {

  /**
   * requestTokens1 and requestTokens send identical requests and differ only in the type the JSON
   * response is mapped to.
   */
  @FormUrlEncoded
  @Headers({
          "Accept: application/json",
          "Content-Type:application/x-www-form-urlencoded"
  })
  @POST("as/token.oauth2")
  Call<TokenResponse> requestTokens1(@Header("Authorization") String authorization_header, @Field("client_id") String client_id,
                                    @Field("grant_type") String grant_type, @Field("code") String authorizationCode,
                                    @Field("redirect_uri") String redirect_uri);

  @FormUrlEncoded
  @Headers({
          "Accept: application/json",
          "Content-Type:application/x-www-form-urlencoded"
  })
  @POST("as/token.oauth2")
  Call<VWProfileTokenResponse> requestTokens(@Header("Authorization") String authorization_header, @Field("client_id") String client_id,
                                            @Field("grant_type") String grant_type, @Field("code") String authorizationCode,
                                            @Field("redirect_uri") String redirect_uri);


  @FormUrlEncoded
  @Headers({"Accept: application/json"})
  @POST("as/token.oauth2")
  Call<TokenResponse> refreshTokens(@Header("Authorization") String authorization_header, @Field("grant_type") String grant_type,
                                    @Field("refresh_token") String refreshToken);

  /**
   * Returns the raw response body, since no response model is mapped for revocation.
   */
  @FormUrlEncoded
  @POST("as/revoke_token.oauth2")
  Call<ResponseBody> revokeTokens(@Header("Authorization") String authorization_header, @Field("client_id") String client_id, @Field("token") String vwp_token);

  /**
   * Sends the same request as TokenMapperRestApi.getMbbIdentityTokenPingFederate with
   * access_token_manager_id, but through this API's base URL.
   */
  @FormUrlEncoded
  @POST("as/token.oauth2")
  Call<TokenMapperResponse> requestMBBIdentityToken(@Field("password") String id_token, @Field("access_token_manager_id") String access_token_manager_id, @FieldMap Map<String, String> staticParams);
}
