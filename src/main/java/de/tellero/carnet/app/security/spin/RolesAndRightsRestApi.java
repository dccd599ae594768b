/*
 * Retrofit interface for the roles-and-rights backend. It checks whether a security PIN is
 * defined, and it runs the two-step S-PIN authorization. In the first step a challenge is
 * requested for one vehicle operation; in the second a hashed response is posted back in exchange
 * for a security token.
 */
package de.tellero.carnet.app.security.spin;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface RolesAndRightsRestApi {

    /**
     * This variant asks for an XML body, which matches the Simple XML mapping of
     * SecurityPinDefined.
     */
    @Headers({
            "Accept: application/vnd.vwg.rolesAndRightsSecurityPinDefined_v1_0_0+xml, application/vnd.vwg.mbb.genericError_v1_0_1",
            "Accept-Charset: UTF-8"
    })
    @GET("/rolesrights/securitypin/v1/{brand}/{country}/users/{user}/checked-if-defined")
    Call<SecurityPinDefined> getSecurityPinDefinedStatus(@Path("user") String mbbUserId);

    @GET("/rolesrights/securitypin/v1/{brand}/{country}/checked-if-defined")
    Call<SecurityPinDefined> getSecurityPinDefinedStatus();

    /**
     * The service and operation path values are the codes produced by SecuredOperationRequest.
     */
    @Headers("Accept: application/json")
    @GET("/rolesrights/authorization/v2/{brand}/{country}/vehicles/{vin}/services/{service}/operations/{operation}/security-pin-auth-requested")
    Call<SecurityPinAuthenticationInfo> requestSecurityPinAuthentication(@Path("vin") String vin, @Path("service") String service, @Path("operation") String operation);

    /**
     * The body pairs the server's token and challenge with the locally computed hash.
     */
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    @POST("/rolesrights/authorization/v2/{brand}/{country}/security-pin-auth-completed")
    Call<SecurityTokenResponse> completeSecurityPinAuthentication(@Body SecurityPinAuthentication securityPinAuthentication);

}
