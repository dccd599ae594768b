/*
 * Retrofit declaration of the three dealer endpoints. Each posts its request object as a JSON body
 * and returns a Call that DealresService executes through ServiceBase.call. The leading slash in
 * each path makes Retrofit resolve it against the host of the base URL, dropping any path segment
 * the base URL has.
 */
package de.tellero.carnet.dealres.service;

import de.tellero.carnet.dealres.model.DearlresResponse;
import de.tellero.carnet.dealres.model.SaveVWCollectRequest;
import de.tellero.carnet.dealres.model.SaveVWCollectResponse;
import de.tellero.carnet.dealres.model.UpdateOrDeleteVWCollectRequest;
import de.tellero.carnet.dealres.model.UpdateOrDeleteVWCollectResponse;
import de.tellero.carnet.dealres.model.VWSearchRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface DealresServiceRestApi {

    /**
     * The search reply wraps the dealer list, and DealresService unwraps it with getData.
     */
    @POST("/CarNet/sys/vwdealerinfo/search")
    @Headers({"Content-Type: application/json"})
    Call<DearlresResponse> requestVWSearch(@Body VWSearchRequest vwSearchRequest);


    @POST("/CarNet/sys/vwdealerinfo/saveSearch")
    @Headers({"Content-Type: application/json"})
    Call<SaveVWCollectResponse> requestSaveVWCollect(@Body SaveVWCollectRequest saveVWCollectRequest);


    @POST("/CarNet/sys/vwdealerinfo/updateOrDeleteCollect")
    @Headers({"Content-Type: application/json"})
    Call<UpdateOrDeleteVWCollectResponse> requestUpdateOrDeleteVWCollect(@Body UpdateOrDeleteVWCollectRequest updateOrDeleteVWCollectRequest);
}
