/*
 * Retrofit interface for the two remote lock and unlock calls. startLockUnlock posts the action
 * XML with the security token in the x-mbbSecToken header and returns a request id. pollLockUnlock
 * reads that request's status by vin and id. The Accept headers list error media types next to the
 * action type so error bodies can be negotiated too.
 */
package de.tellero.carnet.oldapp.vehicle.lock.service;

import de.tellero.carnet.oldapp.vehicle.lock.model.ActionResponse;
import de.tellero.carnet.oldapp.vehicle.lock.model.LockUnlockAction;
import de.tellero.carnet.oldapp.vehicle.lock.model.RequestStatusResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface LockUnlockRestApi {

    @Headers({
        "Accept: application/vnd.vwg.mbb.RemoteLockUnlock_v1_0_0+xml,application/vnd.volkswagenag.com-error-v1+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml",
        "Content-Type: application/vnd.vwg.mbb.RemoteLockUnlock_v1_0_0+xml",
        "Accept-charset: UTF-8"
    })
    @POST("/bs/rlu/v1/{brand}/{country}/vehicles/{vin}/actions")
    Call<ActionResponse> startLockUnlock(@Path("vin") String vin, @Header("x-mbbSecToken") String secToken, @Body LockUnlockAction action);

    /**
     * No security token is sent when polling.
     */
    @Headers({
        "Accept: application/vnd.vwg.mbb.RemoteLockUnlock_v1_0_0+xml, application/vnd.volkswagenag.com-error-v1+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml",
        "Accept-charset: UTF-8"
    })
    @GET("/bs/rlu/v1/{brand}/{country}/vehicles/{vin}/requests/{id}/status")
    Call<RequestStatusResponse> pollLockUnlock(@Path("vin") String vin, @Path("id") String id);
}
