/*
 * Retrofit interface for the token endpoint: a form-encoded POST of grant type, username and
 * password that returns an unexecuted Call producing a Token.
 */
package de.tellero.carnet.oldapp.backend;

import de.tellero.carnet.oldapp.backend.model.Token;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginRestApi {
    /**
     * The password field is sent exactly as passed in; no encryption happens here.
     */
    @FormUrlEncoded
    @POST("core/auth/v1/{brand}/{country}/token")
    Call<Token> getAuthorizationToken(

            @Field("grant_type")
            String grantType,

            @Field("username")
            String username,

            @Field("password")
            String encryptedPassword);



}
