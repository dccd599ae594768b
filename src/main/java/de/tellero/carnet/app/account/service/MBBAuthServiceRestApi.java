/*
 * Declares the Retrofit calls to the MBB OAuth endpoints for token exchange, token refresh,
 * revocation and client registration. Each method returns a Call that sends nothing until it is
 * executed or enqueued. The token, refresh and revoke calls are form-encoded, so each @Field
 * becomes one form field and any @FieldMap entries are added to the same form. Registration
 * instead sends its request object as a JSON body. Overloads that differ only by the X-Client-Id
 * header post the same form, so choosing one only decides whether that header is sent.
 */
package de.tellero.carnet.app.account.service;

import de.tellero.carnet.app.account.model.ClientRegistrationRequest;
import de.tellero.carnet.app.account.model.ClientRegistrationResponse;
import de.tellero.carnet.app.account.model.TokenResponse;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface MBBAuthServiceRestApi {

  /**
   * The refresh token travels in a field named token, not refresh_token, together with a
   * grant_type and scope chosen by the caller.
   */
  @FormUrlEncoded
  @POST("mbbcoauth/mobile/oauth2/v1/token")
  Call<TokenResponse> refreshToken(@Field("grant_type") String grant_type, @Field("scope") String scopeString,
                                   @Field("token") String refreshToken);

  @FormUrlEncoded
  @POST("mbbcoauth/mobile/oauth2/v1/token")
  Call<TokenResponse> refreshToken(@Header("X-Client-Id") String header_client_id,
                                   @Field("grant_type") String grant_type, @Field("scope") String scopeString,
                                   @Field("token") String refreshToken);

  @FormUrlEncoded
  @POST("mbbcoauth/mobile/oauth2/v1/revoke")
  Call<ResponseBody> revokeTokens(@Header("X-Client-Id") String header_client_id, @Field("token_type_hint") String token_type_hint, @Field("token") String mbb_token);

  /**
   * Here grant_type and scope come from the map rather than from declared fields;
   * VWProfileConfiguration.getStaticBodyParamsForMbbAuthServer builds a map with exactly those two
   * entries.
   */
  @FormUrlEncoded
  @POST("mbbcoauth/mobile/oauth2/v1/token")
  Call<TokenResponse> requestToken(@Header("X-Client-Id") String header_client_id, @Field("token") String idToken, @FieldMap Map<String, String> staticParams);

  @FormUrlEncoded
  @POST("mbbcoauth/mobile/oauth2/v1/token")
  Call<TokenResponse> requestToken(@Field("token") String idToken, @FieldMap Map<String, String> staticParams);

  @Headers({
          "Content-Type: application/json",
          "Accept: application/json"
  })
  @POST("mbbcoauth/mobile/register/v1")
  Call<ClientRegistrationResponse> registerClient(@Body ClientRegistrationRequest clientRegistrationRequest);
}
