/*
 * Declares two ways to obtain an MBB identity token. One is a GET on the token-mapper service,
 * keyed by the MBB user id and carrying a caller-supplied Authorization header. The other is a
 * form POST to as/token.oauth2 that sends the ID token in the password field, with client_id,
 * client_secret, grant_type and username taken from a map such as
 * VWProfileConfiguration.getStaticBodyParamsForTokenMapper.
 */
package de.tellero.carnet.app.account.service;

import de.tellero.carnet.app.account.model.TokenMapperResponse;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface TokenMapperRestApi {
  @GET("services/tokenmapper-service/{mbbUserId}")
  Call<ResponseBody> getMbbIdentityTokenTokenMapper1(@Header("Authorization") String authorization_header, @Path("mbbUserId") String mbbUserId);

  @FormUrlEncoded
  @Headers({"Content-Type:application/x-www-form-urlencoded"})
  @POST("as/token.oauth2")
  Call<TokenMapperResponse> getMbbIdentityTokenPingFederate(@Field("password") String id_token, @Field("access_token_manager_id") String access_token_manager_id, @FieldMap Map<String, String> staticParams);


  /**
   * Sends the same form as the previous overload, but with an mbbapp1 field in place of
   * access_token_manager_id.
   */
  @FormUrlEncoded
  @Headers({"Content-Type:application/x-www-form-urlencoded"})
  @POST("as/token.oauth2")
  Call<TokenMapperResponse> getMbbIdentityTokenPingFederate(@Field("password") String IdToken,@FieldMap Map<String, String> staticParams,@Field("mbbapp1") String mbbapp1);
}
