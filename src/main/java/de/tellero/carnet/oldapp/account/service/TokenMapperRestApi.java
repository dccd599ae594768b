/*
 * Retrofit declarations for the token mapper, which returns the MBB identity token in exchange for
 * VW profile credentials.
 */
package de.tellero.carnet.oldapp.account.service;

import de.tellero.carnet.oldapp.account.model.TokenMapperResponse;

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

    /**
     * Places the user id in the path and returns the raw response body, unparsed.
     */
    @GET("services/tokenmapper-service/{mbbUserId}")
    Call<ResponseBody> getMbbIdentityTokenTokenMapper1(@Header("Authorization")String authorizationHeader,
                                                       @Path("mbbUserId")String mbbUserId);

    /**
     * Form post carrying the VW profile access token in the password field and the access token
     * manager id; the map adds the remaining form fields from the caller.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("as/token.oauth2")
    Call<TokenMapperResponse> getMbbIdentityTokenPingFederate(@Field("password") String password,
                                                              @Field("access_token_manager_id") String tokenManagerId,
                                                              @FieldMap Map<String, String> formParameters);
}
