/*
 * Retrofit interface with one form-encoded POST that sends grant type, username and password and
 * maps the response to a Token.
 */
package de.tellero.carnet.app.backend;

import de.tellero.carnet.app.backend.model.Token;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginRestApi {

    @FormUrlEncoded
    @POST("core/auth/v1/{brand}/{country}/token")
    Call<Token> getAuthorizationToken(
            @Field("grant_type") String grantType,
            @Field("username") String email,
            @Field("password") String password
    );


}
