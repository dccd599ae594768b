package de.tellero.carnet.app.vehicle.lock.service;

import de.tellero.carnet.app.vehicle.lock.model.ActionResponse;
import de.tellero.carnet.app.vehicle.lock.model.LockUnlockAction;
import de.tellero.carnet.app.vehicle.lock.model.RequestStatusResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Both calls exchange XML. Each Accept header also lists two error media types, so error bodies in
 * those formats are accepted as well.
 */
public interface LockUnlockRestApi {
    String BASE_PATH = "/bs/rlu/v1/{brand}/{country}";

    /**
     * @param vin               vehicle identification number
     * @param securitytoken     security token obtained with the S-PIN
     * @param lockUnlockCommand lock or unlock action to perform
     * @return ActionResponse
     */
    @POST(BASE_PATH + "/vehicles/{vin}/actions")
    @Headers({
            "Accept: application/vnd.vwg.mbb.RemoteLockUnlock_v1_0_0+xml," +
                    "application/vnd.volkswagenag.com-error-v1+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml",
            "Content-Type: application/vnd.vwg.mbb.RemoteLockUnlock_v1_0_0+xml",
            "Accept-charset: UTF-8"
    })
    Call<ActionResponse> startLockUnlock(@Path("vin") String vin,
                                         @Header("x-mbbSecToken") String securitytoken,
                                         @Body LockUnlockAction lockUnlockCommand);

    /**
     * GET /vehicles/{vin}/requests/{id}/status
     * @param vin        vehicle identification number
     * @param actionId   id of action given after previous operation subscription
     * @return RequestStatusResponse
     */
    @GET(BASE_PATH + "/vehicles/{vin}/requests/{id}/status")
    @Headers({
            "Accept: application/vnd.vwg.mbb.RemoteLockUnlock_v1_0_0+xml, application/vnd.volkswagenag.com-error-v1+xml," +
                    " application/vnd.vwg.mbb.genericError_v1_0_2+xml",
            "Accept-charset: UTF-8"
    })
    Call<RequestStatusResponse> pollLockUnlock(@Path("vin") String vin, @Path("id") String actionId);
}
