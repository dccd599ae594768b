/*
 * Retrofit endpoints for the security PIN flow. requestSecurityPinAuthentication fetches the
 * challenges for a vehicle operation, completeSecurityPinAuthentication posts the hashed answer in
 * exchange for a SecurityToken, and getSecurityPinDefinedStatus reports whether a user has a PIN.
 */
package de.tellero.carnet.oldapp.security.spin;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface RolesAndRightsRestApi {

    /**
     * The leading slash makes Retrofit resolve each path from the host root of the base URL,
     * ignoring any base path.
     */
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    @POST("/rolesrights/authorization/v2/{brand}/{country}/security-pin-auth-completed")
    Call<SecurityToken> completeSecurityPinAuthentication(@Body SecurityPinAuthentication securityPinAuthentication);

    /**
     * Asks for XML, which matches the Simple XML mapping of SecurityPinDefined.
     */
    @Headers({
            "Accept: application/vnd.vwg.rolesAndRightsSecurityPinDefined_v1_0_0+xml, application/vnd.vwg.mbb.genericError_v1_0_1",
            "Accept-Charset: UTF-8"
    })
    @GET("/rolesrights/securitypin/v1/{brand}/{country}/users/{user}/checked-if-defined")
    Call<SecurityPinDefined> getSecurityPinDefinedStatus(@Path("user") String user);

    @GET("/rolesrights/securitypin/v1/{brand}/{country}/checked-if-defined")
    Call<SecurityPinDefined> getSecurityPinDefinedStatus();

    /**
     * The service and operation segments take the strings that SecuredOperationRequest maps from
     * its enums.
     */
    @Headers({
            "Accept: application/json"
    })
    @GET("/rolesrights/authorization/v2/{brand}/{country}/vehicles/{vin}/services/{service}/operations/{operation}/security-pin-auth-requested")
    Call<SecurityPinAuthenticationInfo> requestSecurityPinAuthentication(@Path("vin") String vin,@Path("service") String service, @Path("operation") String operation);

}
