/*
 * Declares the one GET request for a vehicle's media information, selected by VIN and refined
 * through query parameters, with an Accept header that lists XML media types for both the normal
 * and the error body.
 */
package de.tellero.carnet.app.renderservice.service;

import de.tellero.carnet.app.renderservice.model.Alignment;
import de.tellero.carnet.app.renderservice.model.MediaURLResponse;
import de.tellero.carnet.app.renderservice.model.Size;
import de.tellero.carnet.app.renderservice.model.SteeringWheelPosition;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RenderServiceRestApi {

    /**
     * The token is sent unchanged as the Authorization header value, so any scheme prefix must
     * already be part of the string; enum and boolean parameters become query values through
     * Retrofit's string conversion, e.g. interior=false.
     */
    @GET("media/info/v1/{brand}/{country}/vehicles/{vin}")
    @Headers(
            {
                    "Accept: application/vnd.vwg.mbb.mediaInformationService_v1_1_4+xml, application/vnd.volkswagenag.com-error-v1+xml," +
                            "application/vnd.vwg.mbb.genericError_v1_0_2+xml"
            })
    Call<MediaURLResponse> getImages(@Header("Authorization") String accessToken, @Path("vin") String vin, @Query("alignment") Alignment align, @Query("object") de.tellero.carnet.app.renderservice.model.Object object, @Query("size") Size size, @Query("interior") boolean interior, @Query("steeringWheelPosition") SteeringWheelPosition steeringWheelPosition);
}
