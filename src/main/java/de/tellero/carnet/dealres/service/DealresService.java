/*
 * Builds request bodies, sends them through the Retrofit interface via ServiceBase.call, and turns
 * the reply into a value or null. Each method is synchronized on the service, so the three
 * requests never overlap on one instance. A non-successful response is logged with its HTTP code
 * and returns null, which the manager treats as an error.
 */
package de.tellero.carnet.dealres.service;

import android.text.TextUtils;

import de.tellero.carnet.app.backend.CancelJobsContext;
import de.tellero.carnet.app.backend.ServiceBase;
import de.tellero.carnet.app.backend.model.BackendResponse;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.dealres.model.DealresModel;
import de.tellero.carnet.dealres.model.DearlresResponse;
import de.tellero.carnet.dealres.model.SaveVWCollectRequest;
import de.tellero.carnet.dealres.model.SaveVWCollectResponse;
import de.tellero.carnet.dealres.model.UpdateOrDeleteVWCollectRequest;
import de.tellero.carnet.dealres.model.UpdateOrDeleteVWCollectResponse;
import de.tellero.carnet.dealres.model.VWSearchRequest;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;

public class DealresService extends ServiceBase {

    private final DealresServiceRestApi dealresServiceRestApi;

    @Inject
    public DealresService(DealresServiceRestApi dealresServiceRestApi, CancelJobsContext cancelJobsContext) {
        super(cancelJobsContext);
        this.dealresServiceRestApi = dealresServiceRestApi;
    }

    /**
     * Removes every occurrence of the city suffix 市, for example "上海市" becomes "上海".
     * TextUtils.isEmpty guards replace, so a null or empty city is sent unchanged.
     */
    public synchronized List<DealresModel> VWSearch(String userid, String city, String isCollect, String key) {
        VWSearchRequest vwSearchRequest = new VWSearchRequest();
        if (!TextUtils.isEmpty(city)) {
            vwSearchRequest.setCity(city.replace("市", ""));
        } else {
            vwSearchRequest.setCity(city);
        }

        vwSearchRequest.setIsCollect(isCollect);
        vwSearchRequest.setKey(key);
        vwSearchRequest.setUserId(userid);
        Call<DearlresResponse> dearlresResponseCall=dealresServiceRestApi.requestVWSearch(vwSearchRequest);
        BackendResponse<DearlresResponse> response = call(dearlresResponseCall);

        // On success only the data list from the body is returned. It may still be null, and the
        // manager checks for that.
        if (response.isSuccessful()) {
            return response.body().getData();
        } else {
            L.e("Could not fetch MBB identity token. HTTP error: %s",
                    response.getResponseCode());
            return null;
        }

    }

    /**
     * Returns the whole response body so the caller can compare its code with "0"; null means the
     * HTTP call was not successful.
     */
    public synchronized SaveVWCollectResponse SaveVWCollect(String userid, String dealer_code) {
        SaveVWCollectRequest saveVWCollectRequest = new SaveVWCollectRequest();

        saveVWCollectRequest.setUserId(userid);
        saveVWCollectRequest.setDealerCode(dealer_code);

        Call<SaveVWCollectResponse> saveVWCollectResponseCall = dealresServiceRestApi.requestSaveVWCollect(saveVWCollectRequest);
        BackendResponse<SaveVWCollectResponse> response = call(saveVWCollectResponseCall);

        if (response.isSuccessful()) {
            return response.body();
        } else {
            L.e("Could not fetch MBB identity token. HTTP error: %s", response.getResponseCode());
            return null;
        }

    }

    /**
     * Follows the same pattern as SaveVWCollect, with cmdType sent unchanged alongside the dealer
     * code and user id.
     */
    public synchronized UpdateOrDeleteVWCollectResponse UpdateOrDeleteVWCollect(String userid, String dealer_code, String cmdType) {
        UpdateOrDeleteVWCollectRequest updateOrDeleteVWCollectRequest = new UpdateOrDeleteVWCollectRequest();
        updateOrDeleteVWCollectRequest.setCmdType(cmdType);
        updateOrDeleteVWCollectRequest.setDealerCode(dealer_code);
        updateOrDeleteVWCollectRequest.setUserId(userid);
        Call<UpdateOrDeleteVWCollectResponse> saveVWCollectResponseCall = dealresServiceRestApi.requestUpdateOrDeleteVWCollect(updateOrDeleteVWCollectRequest);
        BackendResponse<UpdateOrDeleteVWCollectResponse> response = call(saveVWCollectResponseCall);

        if (response.isSuccessful()) {
            return response.body();
        } else {
            L.e("Could not fetch MBB identity token. HTTP error: %s", response.getResponseCode());
            return null;
        }

    }
}
